/*
 * Shows a full-screen popup that previews a screenshot file and offers share-link,
 * share-screenshot and feedback actions, reporting the chosen one to a listener before sliding
 * out. After setScreenshotUrl, a file observer, a background decode loop and a 5 second timeout
 * race to detect that the file is fully written. The shared volatile isDecoded flag and the
 * handler's messages make sure the image is loaded through ImageLoader once the first of them
 * fires. Dismissal goes through the same handler, so the popup is only torn down after its
 * slide-out animation.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ScreenDeleteWillView1 extends PopupWindow implements View.OnClickListener {
	
	private static final String TAG = "ScreenshotPopupWindow";
	/**
	 * Message codes for the handler; background threads and the file observer post these so that
	 * all view work runs on the handler's thread.
	 */
	private final static int DISMISS_FLAG = 0;
	private final static int SCREENSHOT_FLAG = 1;
	private final static int FILECLOSE_FLAG = 2;
	private final static int DECODED_FLAG = 3;
	private final static int BITMAP_FLAG = 4;
	
	private int margin;
	private int layoutWidth;
	private Window window;
	private View parent;
	private ImageView screen_shot;
	private String screenshotUrl;
	
	private Screenshot screenshot;
	private ImageView share_close;
	private TextView share_link;
	private TextView share_screen;
	private TextView share_feedback;
	private View layout;
	private Context context;
	private List<String> filterUrl = new ArrayList<String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private FileCloseObserver fileCloseObserver;
	private Thread bmpDecodeThread;
	private String FILE_PREFIX = "file://";
	/**
	 * Shared by the handler thread, the decode thread and the file observer thread; the first to
	 * see it false claims the load and sets it true, which also stops the decode retry loop.
	 */
	private volatile boolean isDecoded = false;
	private String currentshotUrl;
	private int actionTag = ActionTag.NOACTION;
	private OnScreenshotActionListener listener;
	private View shotLayout;
	

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the popup, which
	 * must therefore have a Looper.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case SCREENSHOT_FLAG :
				if (msg.obj instanceof Bitmap) {
					Bitmap bmp = (Bitmap)msg.obj;
					screen_shot.setImageBitmap(bmp);
					if(screenshot != null){
						screenshot.destroyDrawingCache();
					}
				}
				break;
				
			case FILECLOSE_FLAG:
				// The file is complete, so the pending 5 second fallback is dropped to avoid
				// displaying the image a second time.
				this.removeMessages(BITMAP_FLAG);
				Log.e(TAG,"handle FILECLOSE_FLAG");
					
				if(fileCloseObserver != null){
					fileCloseObserver.stopWatching();
					fileCloseObserver = null;
					Log.e(TAG,"fileCloseObserver stopWatching");
				}
				isDecoded = true;
				Log.e(TAG,"FILECLOSE_FLAG url:"  + screenshotUrl);
				imageLoader.displayImage(screenshotUrl,screen_shot,options);
				break;
				
			case DECODED_FLAG:
				this.removeMessages(BITMAP_FLAG);
				imageLoader.displayImage(screenshotUrl, screen_shot,options);
				if(fileCloseObserver != null){
					fileCloseObserver.stopWatching();
					fileCloseObserver = null;
				}
				isDecoded = false;
				break;
			
			case DISMISS_FLAG:
				// Setting the flag here ends any decode retry loop still running, since that loop
				// only continues while the flag is false.
				isDecoded = true;
				this.removeMessages(BITMAP_FLAG);
				if(fileCloseObserver != null){
					fileCloseObserver.stopWatching();
					fileCloseObserver = null;
				}
				dismissAfterAnim();
				break;
			
			// Fires 5 seconds after setScreenshotUrl when neither the observer nor the decoder has
			// reported; the image is loaded anyway.
			case BITMAP_FLAG :
				isDecoded = true;
				if(fileCloseObserver != null){
					fileCloseObserver.stopWatching();
					fileCloseObserver = null;
				}
				imageLoader.displayImage(screenshotUrl,screen_shot,options);
				break;
			}
		}
	};

	/**
	 * The context must be an Activity because it is cast to take its window. The layout is
	 * inflated before views are looked up, and views exist before listeners are attached.
	 */
	public ScreenDeleteWillView1(Context context) {
		super(context);
		this.context = context;
		window = ((Activity)context).getWindow();
		initPopup();//加载弹出框的布局                            
		initView();
		initEvent();
	}
	
	/**
	 * Queues DISMISS_FLAG with no delay and starts no slide-out animation, so the popup closes on
	 * the next handler pass.
	 */
	public void dismissNow(){
		handler.sendEmptyMessage(DISMISS_FLAG);
	}
	
	/**
	 * Clears the screenshot state so a later setScreenshotUrl starts fresh, then calls
	 * PopupWindow's own dismiss, bypassing the animated override.
	 */
	private void dismissAfterAnim(){
		screenshot = null;
		screenshotUrl = null;
		currentshotUrl = null;
		super.dismiss();
	}

	public void initPopup() {                           
		margin = HotelUtils.dip2px(context,12) * 2;
		layoutWidth = HotelUtils.getScreenWidth() - margin;
		layout = View.inflate(context, R.layout.hotel_screenshot_layout, null);
		options = HotelProductHelper.getImageOptionsDefault();
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// A fully transparent background is set so the popup has a background drawable, which
		// PopupWindow uses to handle outside touches.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setContentView(layout);
		if(parent == null){
			parent = window.getDecorView();
		}
	}
	
	private void initView(){
		share_link = (TextView) layout.findViewById(R.id.shot_sharelink);
		share_screen = (TextView) layout.findViewById(R.id.shot_sharescreen);
		share_close = (ImageView) layout.findViewById(R.id.shot_close);
		share_feedback = (TextView) layout.findViewById(R.id.shot_feedback);
		screen_shot = (ImageView) layout.findViewById(R.id.shot_screen);
		shotLayout = layout.findViewById(R.id.shot_layout);
	}
	
	private void initEvent(){
		share_link.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		share_screen.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		share_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		share_feedback.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		shotLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	public void show() {
		if(parent == null){
			parent = window.getDecorView();
		}
		// Slides the content up from one full layout height below its place to its final position
		// over 400 ms.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(400);
		layout.startAnimation(animation);
		this.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	@Override
    public void dismiss() {
		// Slides the content upward by its own height; the real dismissal follows through the
		// handler.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(400);
		layout.startAnimation(animation);
		// If the popup is not showing, only the slide-out runs. If the activity is finishing, the
		// popup is dismissed at once. The 300 ms delay lets most of the 400 ms animation
		// play first.
		if (isShowing() && !((Activity) context).isFinishing()) {
			handler.sendEmptyMessageDelayed(DISMISS_FLAG, 300);
		} else if (isShowing()) {
			// dispatchMessage runs handleMessage on the calling thread at once instead of queuing
			// the message.
			handler.dispatchMessage(handler.obtainMessage(DISMISS_FLAG));
		}
    }
	/**
	 * An empty url stores the fields and returns without starting any watcher. Otherwise three
	 * sources race to signal that the file is ready: the observer's close-after-write event, the
	 * decode thread's first successful decode, and the 5 second timeout.
	 */
	public void setScreenshotUrl(String url){
		screenshotUrl = url;
		currentshotUrl = url;
		if(HotelUtils.isEmptyString(screenshotUrl)){
			return;
		} 
		
		// 贴图加载本地路径的方法路径有时不对需要修正保证调用贴图加载的方法正确
		if(!screenshotUrl.startsWith(FILE_PREFIX)){
			screenshotUrl = FILE_PREFIX + screenshotUrl;
		} 
		
		isDecoded = false;
		// Strips the prefix if the caller passed one, because FileObserver and BitmapFactory need
		// a plain file system path.
		String filePath = currentshotUrl.startsWith(FILE_PREFIX) ? currentshotUrl.substring(FILE_PREFIX.length()) : currentshotUrl;
		fileCloseObserver = new FileCloseObserver(filePath, handler);
		Log.e(TAG,"fileCloseObserver.startWatching() b");
		fileCloseObserver.startWatching();
		Log.e(TAG,"fileCloseObserver.startWatching() a");
		bmpDecodeThread = new BitmapDecodeThread(handler, filePath);
		bmpDecodeThread.start();
		// Fallback in case neither the observer nor the decoder ever reports the file as ready.
		handler.sendEmptyMessageDelayed(BITMAP_FLAG, 5000);
	}

	/**
	 * Built with the path alone, so it watches every event type; onEvent runs on FileObserver's
	 * own thread and therefore only posts to the handler.
	 */
	class FileCloseObserver extends FileObserver {
		
		private Handler handler;
		private String path;
		
		public FileCloseObserver(String path, Handler handler) {
			super(path);
			this.path = path;
			this.handler = handler;
		}
		
		public FileCloseObserver(String path, int mask, Handler handler) {
			super(path, mask);
			this.path = path;
			this.handler = handler;
		}
		@Override
		public void onEvent(int event, String path) {
			Log.e(TAG,"onEvent  " + event);
			// 8 == FileObserver.CLOSE_WRITE
			if(event == 8 && !isDecoded){
				// The flag is claimed before posting so the decode thread, which checks the same
				// flag, does not also post DECODED_FLAG.
				isDecoded = true;
				handler.sendEmptyMessage(FILECLOSE_FLAG);
			}
		}
	}
	
	/**
	 * Decodes the file only to learn that it is readable; the resulting bitmap is never shown, as
	 * display goes through ImageLoader.
	 */
	class BitmapDecodeThread extends Thread{
		
		private String url;
		private Handler handler;
		private BitmapFactory.Options ops;
		private long timer;
		
		public BitmapDecodeThread(Handler handler, String url) {
			this.handler = handler;
			this.url = url;
			ops = new BitmapFactory.Options();
			// Sample size 32 reads one pixel in 32 on each side, so a 1080 x 1920 image decodes to
			// about 33 x 60 in two-byte RGB_565, making each attempt cheap.
			ops.inSampleSize = 32;
			ops.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		
		@Override
		public void run() {
			super.run();
			// timer starts at 0, so subtracting the start time and adding the end time leaves the
			// elapsed milliseconds.
			timer -= System.currentTimeMillis();
			Bitmap bmp = decodeFile(url);
			timer += System.currentTimeMillis();
			Log.e(TAG,"spent time " + timer + " ms");
			// Posts only when this thread wins the race; a null bitmap means the loop ended
			// because another source had already set the flag.
			if(!isDecoded && bmp != null){
				isDecoded = true;
				handler.sendEmptyMessage(DECODED_FLAG);
			}
		}
		
		// Retries until the file can be decoded or decoding is no longer needed
		private Bitmap decodeFile(String url){
			Bitmap bmp = BitmapFactory.decodeFile(url,ops);
			while(bmp == null && !isDecoded){
				bmp = BitmapFactory.decodeFile(url,ops);
			}
			return bmp;
		}
		
	}
	
	private Bitmap decodeFile(String url){
		Bitmap bmp = BitmapFactory.decodeFile(url);
		if(bmp == null){
			bmp = decodeFile(url);
		}
		return bmp;
	}
	
	/**
	 * Tries the reflective system capture at full display size first, falls back to the decor
	 * view's drawing cache, then crops and scales on a BitmapScaleThread whose result arrives as
	 * SCREENSHOT_FLAG.
	 */
	private void setScreenshotInternal(){
		screenshot = Screenshot.Builder(context);
		ScreenshotOptions options = screenshot.getScreenshotOptions();
		Bitmap srcBitmap = ReflectScreenshot.takeScreenshot(options.width, options.height);
		if(srcBitmap == null){
			srcBitmap = screenshot.takeScreenshot();
		}
		new BitmapScaleThread(handler, srcBitmap,options).start();
	}
	
	/**
	 * Must be set before a share or feedback button is clicked, since dispatchActionEvent calls
	 * the listener without a null check.
	 */
	public void setListener(OnScreenshotActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Every click, including the close button and the background layout, ends by reporting the
	 * chosen action and dismissing with animation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shot_layout:
		case R.id.shot_close:
			resetActionTag();
			break;
		case R.id.shot_sharelink:
			setActionTag(ActionTag.SHARELINK);
			break;
		case R.id.shot_sharescreen:
			setActionTag(ActionTag.SHARESCREEN);
			break;
		case R.id.shot_feedback:
			setActionTag(ActionTag.FEEDBACK);
			break;
		default:
			resetActionTag();
			break;
		}
		dispatchActionEvent(actionTag);
		dismiss();
	}
	
	private void resetActionTag(){
		actionTag = ActionTag.NOACTION;
	}
	
	private void setActionTag(int actionTag){
		this.actionTag = actionTag;
	}
	
	/**
	 * NOACTION matches no case, so close and background clicks reach no callback; the tag is reset
	 * afterwards so each click starts from NOACTION.
	 */
	private void dispatchActionEvent(int actionTag){
		switch (actionTag) {
		case ActionTag.SHARELINK:
			listener.onShareLink(currentshotUrl);
			break;
		case ActionTag.SHARESCREEN:
			listener.onShareScreenshot(currentshotUrl);
			break;
		case ActionTag.FEEDBACK:
			listener.onEnterFeedback(currentshotUrl);
			break;
		}
		resetActionTag();
	}

	/**
	 * Static, so it holds no reference to the popup; it does the crop and scale off the handler's
	 * thread and posts the result as SCREENSHOT_FLAG.
	 */
	static class BitmapScaleThread extends Thread{

		private int dstWidth;
		private int dstHeight;
		private int statusBarHeights;
		private int width;
		private int height;
		private Bitmap srcBitmap;
		private Handler handler;

		public BitmapScaleThread(Handler handler, Bitmap srcBitmap, ScreenshotOptions options) {
			this.handler = handler;
			this.srcBitmap = srcBitmap;
			dstWidth = options.dstWidth;
			dstHeight = options.dstHeight;
			this.statusBarHeights = options.statusBarHeights;
			this.width = options.width;
			this.height = options.height;
		}

		@Override
		public void run() {
			super.run();
			Bitmap dstBitmap = takeScreenshot();
			handler.obtainMessage(SCREENSHOT_FLAG, dstBitmap).sendToTarget();
		}

		public Bitmap takeScreenshot(){
			// Drops the status bar rows: with a 1080 x 1920 source and a 72 px status bar, it
			// copies the 1080 x 1848 region starting at y = 72, then scales it to the target size.
			Bitmap bmp = Bitmap.createBitmap(srcBitmap, 0, statusBarHeights, width, height - statusBarHeights);
			Bitmap dstBitmp = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
			return dstBitmp;
		}
	}
	
	
	/**
	 * Captures the activity's root view through its drawing cache when built and records the crop
	 * and target sizes; the cache is released by destroyDrawingCache once the scaled copy is
	 * shown.
	 */
	static class Screenshot{
		
		private View drawingCache;
		private ScreenshotOptions options;
		private Bitmap srcBitmap;
		
		public static Screenshot Builder(Context context){
			return new Screenshot(context);
		}
		
		private Screenshot(Context context) {
			int dstWidth = HotelUtils.dip2px(context,120);
			// Target thumbnail size is 120 x 180 dp, converted to pixels by HotelUtils.dip2px.
			int dstHeight = HotelUtils.dip2px(context,180);
			drawingCache = ((Activity)context).getWindow().getDecorView().getRootView();
			drawingCache.buildDrawingCache();
			Rect rect = new Rect();
			drawingCache.getWindowVisibleDisplayFrame(rect);
			// The top of the visible display frame is the height taken by the status bar, which
			// BitmapScaleThread crops off.
			int statusBarHeights = rect.top;
			DisplayMetrics display = context.getResources().getDisplayMetrics();
			int widths = display.widthPixels;
			int heights = display.heightPixels;
			drawingCache.setDrawingCacheEnabled(true);
			Bitmap srcBmp = drawingCache.getDrawingCache();
			srcBitmap = srcBmp;
			options = new ScreenshotOptions();
			options.dstHeight = dstHeight;
			options.dstWidth = dstWidth;
			options.statusBarHeights = statusBarHeights;
			options.width = widths;
			options.height = heights;
		}
		
		public ScreenshotOptions getScreenshotOptions(){
			return options;
		}

		public void destroyDrawingCache() {
			if (drawingCache != null) {
				drawingCache.destroyDrawingCache();
			}
		}

		public Bitmap takeScreenshot() {
			
			return srcBitmap;
		}

	}

	/**
	 * Calls a screenshot(int, int) method by reflection on SurfaceControl for API levels above
	 * JELLY_BEAN_MR1, or on Surface for older ones. Any of the caught reflection failures is
	 * printed and yields null.
	 */
	public static class ReflectScreenshot {

		public static Bitmap takeScreenshot(int width, int height) {
		
			Bitmap srcBitmap = null;
			Class<?> clz;
			try {
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
					clz = Class.forName("android.view.SurfaceControl");
				} else {
					clz = Class.forName("android.view.Surface");
				}
				Method method = clz.getMethod("screenshot", int.class, int.class);
				// The instance passed to invoke comes from newInstance on the same class found by
				// forName.
				srcBitmap = (Bitmap) method.invoke(clz.newInstance(), width, height);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
			return srcBitmap;
		}

	}

	/**
	 * Plain holder filled by Screenshot: the display size and status bar height define the crop,
	 * and dstWidth and dstHeight define the scaled output.
	 */
	static class ScreenshotOptions {

		int statusBarHeights;
		int width;
		int height;
		int dstWidth;
		int dstHeight;

	}

	public interface OnScreenshotActionListener {

		/**
		 * 酒店详情即时贴图,点击分享的回调接口 </br>
		 * 
		 * @param filePath
		 *            当前图片路径 </br>
		 */
		void onShareLink(String filePath);

		/**
		 * 酒店详情即时贴图,点击分享截屏的回调接口 </br>
		 * 
		 * @param filePath
		 *            当前图片路径 </br>
		 */
		void onShareScreenshot(String filePath);

		/**
		 * 酒店详情即时贴图,点击意见反馈的回调接口 </br>
		 * 
		 * @param filePath
		 *            当前图片路径 </br>
		 */
		void onEnterFeedback(String filePath);

	}
	
	/**
	 * NOACTION is the resting value and matches no callback in dispatchActionEvent.
	 */
	interface ActionTag{
		int NOACTION = -1;
		int SHARELINK = 0;
		int SHARESCREEN = 1;
		int FEEDBACK = 2;
	}
}
