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
import android.view.ViewGroup;
import android.view.Window;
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

//PopupWindow
public class ScreenDeleteWillView extends PopupWindow implements
		android.view.View.OnClickListener {
	private static final String TAG = "ScreenshotPopupWindow";
	private Context context;

	/**
	 * Must be set through setListener before any share or feedback button is clicked, because
	 * dispatchActionEvent calls it directly.
	 */
	private OnScreenshotActionListener listener;

	private Window window;
	private View layout;
	private TextView share_link;
	private TextView share_screen;
	private ImageView share_close;
	private TextView share_feedback;
    private String currentshotUrl;

	private View shotLayout;

	/**
	 * margin is 12 dp on each side, so 24 dp in pixels; layoutWidth is the screen width less that.
	 */
	private int layoutWidth;
	private int margin;

	private ImageView screen_shot;
	private View parent;
	private List<String> filterUrl = new ArrayList<>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
    private String screenshotUrl;
    private FileCloseObserver fileCloseObserver;
    private Thread bmpDecodeThread;
    /**
     * Set only by setScreenshotInternal; SCREENSHOT_FLAG uses it to free the drawing cache after
     * the scaled copy is shown.
     */
    private Screenshot screenshot;
    private String FILE_PREFIX = "file://";
    /**
     * Read and written on the main thread, the decode thread and the FileObserver event thread, so
     * it is volatile. True ends the decode retry loop and stops the observer and thread from
     * posting.
     */
    private volatile boolean isDecoded = false;


	/**
	 * Holds an ActionTag value; -1 is NOACTION.
	 */
	private int actionTag = -1;

    private static final int DISMISS_FLAG = 0;
	private static final int SCREENSHOT_FLAG = 1;
    private static final int FILECLOSE_FLAG = 2;
    private static final int DECODED_FLAG = 3;
    private static final int BITMAP_FLAG = 4;
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that created
	 * the popup; every view update from the worker threads arrives through here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
                case DISMISS_FLAG:
                    // Setting the flag lets a still-running decode loop exit; the pending 5-second
                    // fallback is dropped so it cannot load an image into a dismissed popup.
                    isDecoded = true;
                    removeMessages(BITMAP_FLAG);
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    dismissAfterAnim();
                    break;
				case SCREENSHOT_FLAG:
					// The scaled bitmap comes from BitmapScaleThread; the view's drawing cache is
					// released only after the copy is on screen.
					if (msg.obj instanceof Bitmap) {
						Bitmap bmp = (Bitmap) msg.obj;
						screen_shot.setImageBitmap(bmp);
                        if (screenshot != null)
						    screenshot.destroyDrawingCache();
					}
					break;
                case FILECLOSE_FLAG:
                    // Posted by FileCloseObserver once the writer has closed the file, so the
                    // 5-second fallback is no longer needed.
                    removeMessages(BITMAP_FLAG);
                    Log.e(TAG, "handle FILECLOSE_FLAG");
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                        Log.e(TAG, "fileCloseObserver stopWatching");
                    }
                    isDecoded = true;
                    Log.e(TAG, "FILECLOSE_FLAG url:" + screenshotUrl);
                    imageLoader.displayImage(screenshotUrl,
                            screen_shot, options);
                    break;

                // Posted by BitmapDecodeThread after a sampled decode succeeds; that decode only
                // proves the file is readable, and the full image is loaded through ImageLoader
                // instead.
                case DECODED_FLAG:
                    removeMessages(BITMAP_FLAG);
                    imageLoader.displayImage(screenshotUrl,
                            screen_shot, options);
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    isDecoded = false;
                    break;

                // Fallback sent 5000 ms after setScreenshotUrl if no other path removed it; it
                // loads whatever the file holds at that moment.
                case BITMAP_FLAG:
                    isDecoded = true;
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    imageLoader.displayImage(screenshotUrl,
                            screen_shot, options);
                    break;

            }
		}


	};

    /**
     * Skips the slide-out animation and removes the popup on the next handler pass.
     */
    public void dismissNow() {
        handler.sendEmptyMessage(DISMISS_FLAG);
    }

    /**
     * Probes the file until it can be decoded. inSampleSize 32 reads 1/32 of each dimension, so a
     * 1080x1920 image comes back at about 34x60, and RGB_565 uses 2 bytes per pixel, which keeps
     * each attempt cheap.
     */
    class BitmapDecodeThread extends Thread {
        private Handler handler;
        private String url;
        private BitmapFactory.Options ops;
        private long timer;

        public BitmapDecodeThread(Handler handler, String url) {
            this.handler = handler;
            this.url = url;
            ops = new BitmapFactory.Options();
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
            Log.e(TAG, "spent time " + timer + " ms");
            // Posts only when no other path has already marked the image as decoded.
            if (!isDecoded && bmp != null) {
                isDecoded = true;
                handler.sendEmptyMessage(DECODED_FLAG);
            }
        }

        private Bitmap decodeFile(String url) {
            Bitmap bmp = BitmapFactory.decodeFile(url, ops);
            // Decodes again right away for as long as the file cannot be decoded and no other path
            // (observer, fallback or dismiss) has set isDecoded.
            while (bmp == null && !isDecoded) {
                bmp = BitmapFactory.decodeFile(url, ops);
            }
            return bmp;
        }
    }

    /**
     * Clears both URLs and the capture, then calls PopupWindow.dismiss directly, because the
     * overridden dismiss would start another animation and post DISMISS_FLAG again.
     */
    private void dismissAfterAnim() {
        screenshot = null;
        screenshotUrl = null;
        currentshotUrl = null;
        super.dismiss();
    }

	/**
	 * The context must be an Activity because of the casts here and in dismiss. initPopup inflates
	 * the layout that initView searches, and initEvent needs the views that initView found, so the
	 * order matters.
	 */
	public ScreenDeleteWillView(Context context) {
		super(context);
		this.context = context;
		this.window = ((Activity) context).getWindow();
		initPopup();
		initView();
		initEvent();
	}

	public void initPopup() {
		// 12 dp margin on each side.
		this.margin = HotelUtils.dip2px(context, 12) * 2;
		this.layoutWidth = HotelUtils.getScreenWidth() - this.margin;
		layout = View.inflate(context, R.layout.hotel_screenshot_layout, null);
		this.imageLoader = ImageLoader.getInstance();
		this.options = HotelProductHelper.getImageOptionsDefault();

		// Focusable plus outside-touchable with a background drawable lets touches outside and the
		// back key reach the popup; the fully transparent colour keeps the content underneath
		// visible.
		setFocusable(true);
		setOutsideTouchable(true);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(layout);

		// The activity's decor view is the anchor for showAtLocation.
		if (this.parent == null) {
			this.parent = this.window.getDecorView();
		}
	}

	private void initView() {
		this.share_link = (TextView) layout.findViewById(R.id.shot_sharelink);
		this.share_screen = (TextView) layout
				.findViewById(R.id.shot_sharescreen);
		this.share_close = (ImageView) layout.findViewById(R.id.shot_close);
		this.share_feedback = (TextView) layout.findViewById(R.id.shot_feedback);
		this.screen_shot = (ImageView) layout
				.findViewById(R.id.shot_screen);
		this.shotLayout = layout.findViewById(R.id.shot_layout);
	}

	private void initEvent() {
		this.share_feedback.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		this.share_link.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		this.share_screen.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		this.share_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		this.shotLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

	}

	/**
	 * Slides the content up from one own-height below its place (fromY 1 to 0) over 400 ms; the
	 * animation starts before the popup is attached.
	 */
	public void show() {
		if (this.parent == null) {
			this.parent = this.window.getDecorView();
		}

        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        layout.startAnimation(animation);

		showAtLocation(this.parent, Gravity.CENTER, 0, 0);

	}

	@Override
	public void dismiss() {
        // Moves the content from its place up by one own height (toY -1).
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(400);
        layout.startAnimation(animation);

        // The removal message fires after 300 ms, before the 400 ms slide-out ends. When the popup
        // is not showing, no message is sent; when the activity is finishing, it is removed at once.
        if (isShowing() && !((Activity) context).isFinishing())
            handler.sendEmptyMessageDelayed(DISMISS_FLAG, 300);
        else if (isShowing())
            handler.dispatchMessage(handler.obtainMessage(DISMISS_FLAG));
	}

    public void setScreenshotUrl(String url) {
        this.screenshotUrl = url;
        this.currentshotUrl = url;
        if (HotelUtils.isEmptyString(screenshotUrl)) {
            return;
        }
        if (!screenshotUrl.startsWith(FILE_PREFIX)) {
            screenshotUrl = FILE_PREFIX + screenshotUrl;
        }
        // Cleared so the new observer and decode thread are allowed to report.
        isDecoded = false;

        // FileObserver and BitmapFactory take plain file paths, so the prefix is stripped if the
        // caller supplied one.
        String filePath = currentshotUrl.startsWith(FILE_PREFIX) ? currentshotUrl.substring(FILE_PREFIX.length()) : currentshotUrl;
        // The observer starts before the decode thread so a close that happens during the first
        // decode attempt is still seen.
        fileCloseObserver = new FileCloseObserver(filePath, handler);
        Log.e(TAG, "fileCloseObserver.startWatching() b");
        fileCloseObserver.startWatching();
        Log.e(TAG, "fileCloseObserver.startWatching() a");

        bmpDecodeThread = new BitmapDecodeThread(handler, filePath);
        bmpDecodeThread.start();
        handler.sendEmptyMessageDelayed(BITMAP_FLAG, 5000);
    }

    /**
     * Decodes at full size and calls itself again for as long as the result is null.
     */
    private Bitmap decodeFile(String url) {
        Bitmap bmp = BitmapFactory.decodeFile(url);
        if (bmp == null) {
            bmp = decodeFile(url);
        }
        return bmp;
    }

    /**
     * Tries the reflective system capture at full display size first and uses the decor view's
     * drawing cache only if that returns null. Scaling runs off the main thread, and the result
     * comes back as SCREENSHOT_FLAG.
     */
    private void setScreenshotInternal() {
        screenshot = Screenshot.Builder(context);
        ScreenshotOptions options = screenshot.getScreenshotOptions();
        Bitmap srcBitmap = ReflectScreenshot.takeScreenshot(options.width, options.height);
        if (srcBitmap == null) {
            srcBitmap = screenshot.takeScreenshot();
        }
        BitmapScaleThread bitmapScaleThread = new BitmapScaleThread(handler, srcBitmap, options);
        bitmapScaleThread.start();
    }


	/**
	 * Each callback receives currentshotUrl, the path as passed to setScreenshotUrl.
	 */
	public interface OnScreenshotActionListener {

		public void onShareLink(String path);

		public void onShareScreenshot(String path);

        public void onEnterFeedback(String path);
	}

	public void setListener(OnScreenshotActionListener listener) {
		this.listener = listener;
	}

	interface ActionTag {
		// action tag type
		public static final int NOACTION = -1;
		public static final int SHARELINK = 0;
		public static final int SHARESCREEN = 1;
        public static final int FEEDBACK = 2;
	}

	/**
	 * Close, the background layout and unknown ids all map to NOACTION. Dispatch runs before
	 * dismiss, while currentshotUrl is still set, since dismissal clears it 300 ms later.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shot_sharelink:
			setActionTag(ActionTag.SHARELINK);
			break;
		case R.id.shot_sharescreen:
			setActionTag(ActionTag.SHARESCREEN);
			break;
        case R.id.shot_feedback:
            setActionTag(ActionTag.FEEDBACK);
            break;
        case R.id.shot_close:
		case R.id.shot_layout:
            resetActionTag();
			break;
		default:
            resetActionTag();
			break;
		}
		dispatchActionEvent(actionTag);
		dismiss();
	}

	private void resetActionTag() {
		this.actionTag = ActionTag.NOACTION;
	}

	private void setActionTag(int actionTag) {
		this.actionTag = actionTag;
	}

	/**
	 * NOACTION matches no case, so the listener is not called; the tag is reset afterwards either
	 * way.
	 */
	private void dispatchActionEvent(int actionTag) {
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
     * The two-argument constructor passes only the path, so FileObserver watches all event types;
     * onEvent then runs on the observer's own thread, not the main thread.
     */
    class FileCloseObserver extends FileObserver {
        private String path;
        private Handler handler;
        public FileCloseObserver(String path,Handler handler) {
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
            Log.e(TAG, "onEvent  " + event);
            // CLOSE_WRITE means a writer closed the file, so its contents are complete.
            if (event == CLOSE_WRITE && !isDecoded) {
                isDecoded = true;
                handler.sendEmptyMessage(FILECLOSE_FLAG);
            }
        }
    }

    /**
     * Crops the status bar off the top and scales the rest to thumbnail size. With a 1080x1920
     * display, a 63 px status bar and density 3, the crop is 1080x1857 and the result is 360x540
     * (120x180 dp). Static, so the thread keeps no reference to the popup.
     */
    static class BitmapScaleThread extends Thread {
        private Handler handler;
        private Bitmap srcBitmap;
        private int dstWidth;
        private int dstHeight;
        private int statusBarHeights;
        private int width;
        private int height;

        public BitmapScaleThread(Handler handler, Bitmap srcBitmap, ScreenshotOptions options) {
            this.handler = handler;
            this.srcBitmap = srcBitmap;
            this.dstWidth = options.dstWidth;
            this.dstHeight = options.dstHeight;
            this.statusBarHeights = options.statusBarHeights;
            this.width = options.width;
            this.height = options.height;

        }


        @Override
        public void run() {
            super.run();

            Bitmap dstBitmap = takeScreenshot();

            handler.obtainMessage(SCREENSHOT_FLAG, dstBitmap)
                    .sendToTarget();
        }

        /**
         * srcBitmap must cover at least width by height pixels, or createBitmap throws.
         */
        public Bitmap takeScreenshot() {
            Bitmap bmp = Bitmap.createBitmap(srcBitmap, 0, statusBarHeights,
                    width, height - statusBarHeights);
            Bitmap dstBitmp = Bitmap.createScaledBitmap(bmp, dstWidth,
                    dstHeight, true);
            return dstBitmp;
        }
    }

    /**
     * Calls the hidden screenshot(int, int) through reflection; on any of the caught reflection
     * exceptions it prints the trace and returns null, so the caller falls back to the drawing
     * cache.
     */
    public static class ReflectScreenshot {
        public static Bitmap takeScreenshot(int width, int height) {
            Bitmap srcBitmap = null;
            try {
                Class<?> clz;
                // JELLY_BEAN_MR1 is API 17; from API 18 onward the method is looked up on
                // SurfaceControl, before that on Surface.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    clz = Class.forName("android.view.SurfaceControl");
                } else {
                    clz = Class.forName("android.view.Surface");
                }
                Method method = clz.getMethod("screenshot", int.class, int.class);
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
     * Captures the root view's drawing cache and computes the crop and scale sizes when
     * constructed; takeScreenshot returns that cached bitmap.
     */
    static class Screenshot {
        private View drawingCache;
        private ScreenshotOptions options;
        private Bitmap srcBitmap;

        public static Screenshot Builder(Context context) {
            return new Screenshot(context);
        }

        private Screenshot(Context context) {
            // The thumbnail is 120 by 180 dp, converted to pixels for the current density.
            int dstWidth = HotelUtils.dip2px(context, 120);
            int dstHeight = HotelUtils.dip2px(context, 180);
            drawingCache = ((Activity) context).getWindow().getDecorView()
                    .getRootView();
            drawingCache.buildDrawingCache();
            Rect rect = new Rect();
            drawingCache.getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame is taken as the status bar height, which the
            // scale thread crops off.
            int statusBarHeights = rect.top;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int widths = dm.widthPixels;
            int heights = dm.heightPixels;
            // The returned bitmap belongs to the view's cache and is freed by destroyDrawingCache,
            // so the scaled copy must be made before that is called.
            drawingCache.setDrawingCacheEnabled(true);
            Bitmap srcBmp = drawingCache.getDrawingCache();
            srcBitmap = srcBmp;

            ScreenshotOptions options = new ScreenshotOptions();
            options.dstHeight = dstHeight;
            options.dstWidth = dstWidth;
            options.statusBarHeights = statusBarHeights;
            options.width = widths;
            options.height = heights;
            this.options = options;
        }



        public ScreenshotOptions getScreenshotOptions() {
            return options;
        }

        public void destroyDrawingCache() {
            if (drawingCache != null)
                drawingCache.destroyDrawingCache();
        }

        public Bitmap takeScreenshot() {

            return srcBitmap;
        }
    }

    /**
     * dstWidth and dstHeight give the thumbnail size, width and height give the display in pixels,
     * and statusBarHeights gives the rows cropped from the top.
     */
    static class ScreenshotOptions {
        int dstWidth;
        int dstHeight;
        int statusBarHeights;
        int width;
        int height;

    }

}
