/*
 * Shows a full-screen popup after a screenshot is taken, previews the captured image and reports
 * which share or feedback button the user tapped. setScreenshotUrl starts three sources that
 * compete to load the preview. One is a FileObserver waiting for the file to be closed after
 * writing, one is a background thread that keeps trying to decode the file, and one is a 5-second
 * fallback message. Each source posts to the main-thread handler, which stops the observer and
 * shows the image through ImageLoader. The volatile isDecoded flag is shared across these threads
 * so only the first finisher matters. A click sets an action tag, dispatches it to the listener,
 * then runs the slide-out dismiss.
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
import android.view.ViewGroup.LayoutParams;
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

/**
 * 实现截屏后的弹窗功能
 */
public class ScreenshotPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "ScreenshotPopupWindow";
    /**
     * Twice a 12dp side margin in pixels; at density 2 this is 24 * 2 = 48px, so on a 1080px-wide
     * screen layoutWidth becomes 1032.
     */
    private int margin;
    private int layoutWidth;
    private TextView share_link, share_feedback, share_screen;
    private ImageView share_close;
    private View parent, shotLayout;
    private Window window;
    private ImageView screen_shot;
    private View layout;
    private OnScreenshotActionListener listener;
    private Screenshot screenshot;
    private FileCloseObserver fileCloseObserver;
    private Thread bmpDecodeThread;
    private String screenshotUrl;
    private Context context;
    private String currentshotUrl;
    private List<String> filterUrl = new ArrayList<>();
    /**
     * Message codes for the handler below; each code names the event that posted it.
     */
    private static final int DISMISS_FLAG = 0;
    private static final int SCREENSHOT_FLAG = 1;
    private static final int FILECLOSE_FLAG = 2;
    private static final int DECODED_FLAG = 3;
    private static final int BITMAP_FLAG = 4;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String FILE_PREFIX = "file://";
    /**
     * Written by the observer thread, the decode thread and the main thread, so it is volatile to
     * keep every reader on the latest value.
     */
    private volatile boolean isDecoded = false;
    private DisplayImageOptions options;

    public ScreenshotPopupWindow(Context context) {
        super(context);
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        window = ((Activity) context).getWindow();

        // Order matters: initPopup inflates layout, initView looks views up inside it, and
        // initEvent needs those views to be non-null.
        initPopup();
        initView();
        initEvent();
    }

    public void dismissNow() {
        // Skips the slide-out animation but still goes through the handler, so the observer is
        // stopped and state cleared on the handler's thread.
        handler.sendEmptyMessage(DISMISS_FLAG);
    }

    private void dismissAfterAnim() {
        // Clears the helper and both URLs before the real PopupWindow dismiss, so the next
        // setScreenshotUrl starts from empty state.
        this.screenshot = null;
        this.screenshotUrl = null;
        this.currentshotUrl = null;
        super.dismiss();
    }

    public void initPopup() {
        margin = HotelUtils.dip2px(context, 12.0F) * 2;
        layoutWidth = HotelUtils.getScreenWidth() - margin;
        layout = View.inflate(context, R.layout.hotel_screenshot_layout, null);
        options = HotelProductHelper.getImageOptionsDefault();
        setFocusable(true);
        setOutsideTouchable(true);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        // Colour 0 has zero alpha, so the popup's background is fully transparent and only the
        // inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(layout);
        // The activity's decor view is the anchor that show passes to showAtLocation.
        if (parent == null) {
            parent = this.window.getDecorView();
        }
    }

    private void initView() {

        share_link = (TextView) layout.findViewById(R.id.shot_sharelink);
        share_screen = (TextView) layout.findViewById(R.id.shot_sharescreen);
        share_close = (ImageView) layout.findViewById(R.id.shot_close);
        share_feedback = (TextView) layout.findViewById(R.id.shot_feedback);
        screen_shot = (ImageView) layout.findViewById(R.id.shot_screen);
        shotLayout = layout.findViewById(R.id.shot_layout);
    }

    private void initEvent() {
        // Each of the five views gets its own OnClickListenerAgent built on this popup and the
        // package name; onClick tells them apart by view id.
        share_feedback.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        share_link.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        share_screen.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        share_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        shotLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }

    public void show() {
        if (parent == null) {
            parent = this.window.getDecorView();
        }
        // Slides the content up from one full own-height below its final place to rest over 400ms;
        // the animation is started before showAtLocation makes the window visible.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        layout.startAnimation(animation);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {

        // Slides the content up by one own height; the real dismiss is posted after 300ms, before
        // this 400ms animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(400);
        layout.startAnimation(animation);
        // When the popup is not showing or the activity is finishing, no DISMISS_FLAG is posted,
        // so dismissAfterAnim does not run through this path.
        if (isShowing() && !((Activity) context).isFinishing()) {
            handler.sendEmptyMessageDelayed(DISMISS_FLAG, 300);
        }
    }

    public void setScreenshotUrl(String url) {

        this.screenshotUrl = url;
        this.currentshotUrl = url;
        if (!HotelUtils.isEmptyString(screenshotUrl)) {

            if (!screenshotUrl.startsWith(FILE_PREFIX)) {
                screenshotUrl = FILE_PREFIX + screenshotUrl;
            }

            // Reset before the watchers start, so a result left over from an earlier screenshot
            // does not stop the new decode loop or observer event.
            isDecoded = false;
            String filePath = currentshotUrl.startsWith(FILE_PREFIX) ? currentshotUrl.substring(FILE_PREFIX.length()) : currentshotUrl;
            fileCloseObserver = new FileCloseObserver(filePath, handler);
            Log.e(TAG, "fileCloseObserver.startWatching() b");
            fileCloseObserver.startWatching();
            Log.e(TAG, "fileCloseObserver.startWatching() a");

            // Runs alongside the observer; whichever first sees a usable file posts its message.
            bmpDecodeThread = new BitmapDecodeThread(handler, filePath);
            bmpDecodeThread.start();
            // 启动handle,延迟发送消息，在防止当bmpDecodeThread异常退出时，触发下载通知
            handler.sendEmptyMessageDelayed(BITMAP_FLAG, 5000);

        }
    }

    /**
     * Calls itself again each time BitmapFactory returns null, with no delay and no limit, until a
     * bitmap comes back.
     */
    private Bitmap decodeFile(String path) {

        Bitmap bmp = BitmapFactory.decodeFile(path);

        if (bmp == null) {
            bmp = decodeFile(path);
        }
        return bmp;
    }

    /**
     * Tries the reflective display capture at full screen size first, falls back to the decor
     * view's drawing cache, then crops and scales off the main thread, which ends in
     * SCREENSHOT_FLAG.
     */
    private void setScreenshotInternal() {
        screenshot = Screenshot.Builder(context);
        ScreenshotOptions options = screenshot.getScreenshotOptions();
        Bitmap srcBitmap = ReflectScreenshot.takeScreenshot(options.width, options.height);
        if (srcBitmap == null) {
            srcBitmap = screenshot.takeScreenshot();
        }
        new BitmapScaleThread(handler, srcBitmap, options).start();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the popup; every image update and dismiss runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_FLAG:
                    // Setting the flag makes a still-looping decode thread leave its retry loop,
                    // and the pending 5-second fallback is removed.
                    isDecoded = true;
                    removeMessages(BITMAP_FLAG);
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    dismissAfterAnim();
                    break;
                case SCREENSHOT_FLAG:
                    // Shows the scaled bitmap, then releases the decor view drawing cache the
                    // source came from.
                    if (msg.obj instanceof Bitmap) {
                        Bitmap bmp = (Bitmap) msg.obj;
                        screen_shot.setImageBitmap(bmp);
                        if (screenshot != null) {
                            screenshot.destroyDrawingCache();
                        }
                    }
                    break;
                case FILECLOSE_FLAG:
                    removeMessages(BITMAP_FLAG);
                    Log.e(TAG, "handle FILECLOSE_FLAG");
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                        Log.e(TAG, "fileCloseObserver stopWatching");
                    }
                    isDecoded = true;
                    Log.e(TAG, "FILECLOSE_FLAG url:" + screenshotUrl);
                    imageLoader.displayImage(screenshotUrl, screen_shot, options);
                    break;
                case DECODED_FLAG:
                    // The decode thread managed to read the file. The full image is still shown
                    // through ImageLoader, and this case leaves isDecoded false.
                    removeMessages(BITMAP_FLAG);
                    imageLoader.displayImage(screenshotUrl, screen_shot, options);

                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    isDecoded = false;
                    break;
                case BITMAP_FLAG:
                    // Fallback reached 5s after setScreenshotUrl. It stops the decode loop and the
                    // observer, then displays whatever is at the URL.
                    isDecoded = true;
                    if (fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    imageLoader.displayImage(screenshotUrl, screen_shot, options);
                    break;
                default:
                    break;
            }

        }
    };

    public void setListener(OnScreenshotActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The background layout and the close icon only reset the tag. Every click then dispatches
        // and dismisses. For example, tapping shot_feedback sets tag 2, calls
        // onEnterFeedback(currentshotUrl), resets the tag to -1 and starts the slide-out.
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
        }
        dispatchActionEvent(actionTag);
        dismiss();
    }

    private void resetActionTag() {
        actionTag = ActionTag.NOACTION;
    }

    private void setActionTag(int tag) {
        actionTag = tag;
    }

    /**
     * Holds a tag only between setActionTag and dispatchActionEvent; outside onClick it is back to
     * NOACTION.
     */
    private int actionTag = ActionTag.NOACTION;

    interface ActionTag {
        int SHARELINK = 0;
        int SHARESCREEN = 1;
        int FEEDBACK = 2;
        int NOACTION = -1;
    }

    private void dispatchActionEvent(int tag) {

        switch (tag) {
            case ActionTag.FEEDBACK:
                listener.onEnterFeedback(currentshotUrl);
                break;
            case ActionTag.SHARELINK:
                listener.onShareLink(currentshotUrl);
                break;
            case ActionTag.SHARESCREEN:
                listener .onShareScreenshot(currentshotUrl);
                break;
            default:
                ;
        }
        resetActionTag();
    }

    /**
     * The callback interface used to dispatch the ui events on the sharelink .
     */

    public interface OnScreenshotActionListener {

        public void onShareLink(String photourl);

        public void onShareScreenshot(String shopTitle);

        public void onEnterFeedback(String currentshotUrl);
    }

    /**
     * Static, so it holds only the handler, the bitmap and copied sizes, and not the popup.
     */
    static class BitmapScaleThread extends Thread {

        private Bitmap srcBitmap;
        private int dstWidth;
        private int dstHeight;
        private Handler handler;
        private int statusBarHeights;
        private int width;
        private int height;

        public BitmapScaleThread(Handler handler, Bitmap srcBitmap,
                                 ScreenshotOptions options) {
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
            // The scaled bitmap goes back to the handler's thread as msg.obj of SCREENSHOT_FLAG.
            handler.obtainMessage(SCREENSHOT_FLAG, dstBitmap).sendToTarget();

        }

        public Bitmap takeScreenshot() {

            // Drops the top statusBarHeights rows, then scales to the preview size. For example,
            // 1080x1920 with a 72px status bar crops 1080x1848 from y=72 and scales to 120x180dp,
            // which is 240x360 at density 2. The source must be at least width by height, or
            // createBitmap throws IllegalArgumentException.
            Bitmap bmp = Bitmap.createBitmap(srcBitmap, 0, statusBarHeights,
                    width, height - statusBarHeights);
            Bitmap dstBitmp = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight,
                    true);
            return dstBitmp;
        }

    }

    public static class ReflectScreenshot {

        /**
         * Looks up a static screenshot(int, int) method on SurfaceControl or Surface by
         * reflection. Any of the six caught reflection failures returns null so the caller can
         * fall back; other runtime exceptions reach the caller.
         */
        public static Bitmap takeScreenshot(int width, int height) {
            Bitmap srcBitmap = null;
            Class<?> clz = null;
            try {
                // android 4.3以上
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    clz = Class.forName("android.view.SurfaceControl");
                } else {
                    clz = Class.forName("android.view.Surface");
                }
                Method method = clz.getMethod("screenshot", int.class, int.class);
                // The receiver instance is created with newInstance and passed to invoke.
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
     * An inner class so it can read and set the popup's isDecoded flag. The decoded bitmap only
     * proves the file is readable; ImageLoader does the display.
     */
    class BitmapDecodeThread extends Thread {
        private BitmapFactory.Options ops;
        private String url;
        private Handler handler;
        private long timer;

        public BitmapDecodeThread(Handler handler, String url) {
            this.handler = handler;
            this.url = url;
            ops = new BitmapFactory.Options();
            // Decodes at 1/32 of each dimension with 2-byte pixels, so a 1080x1920 capture becomes
            // about 34x60, which keeps the readiness test cheap.
            ops.inSampleSize = 32;
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        @Override
        public void run() {
            super.run();
            // timer starts at 0; subtracting the start time and adding the end time leaves the
            // elapsed milliseconds.
            timer -= System.currentTimeMillis();
            Bitmap bmp = decodeFile(url);
            timer += System.currentTimeMillis();
            Log.e(TAG, "spent time "+timer+" ms");
            // Only posts if no other source has finished and the decode produced a bitmap, then
            // claims the result by setting the flag.
            if (!isDecoded && bmp != null) {
                isDecoded = true;
                handler.sendEmptyMessage(DECODED_FLAG);
            }
        }

        private Bitmap decodeFile(String path) {

            Bitmap bmp = BitmapFactory.decodeFile(path, ops);

            // Retries in a loop, yielding between attempts, until a decode succeeds or another
            // path sets isDecoded.
            while (bmp == null && !isDecoded) {
                Thread.yield();
                bmp = BitmapFactory.decodeFile(path, ops);
            }
            return bmp;
        }

    }

    /**
     * FileObserver delivers onEvent on its own background thread, so this class only sets the
     * shared flag and posts to the handler.
     */
    class FileCloseObserver extends FileObserver {

        private String path;
        private Handler handler;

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
        public void onEvent(int event, String data) {
            Log.e(TAG, "onEvent  " + event);
            // Reacts only to CLOSE_WRITE, and only while no other source has finished.
            if (event == FileObserver.CLOSE_WRITE && !isDecoded) {// 文件写入完成
                isDecoded = true;
                handler.sendEmptyMessage(FILECLOSE_FLAG);
            }

        }

    }

    /**
     * width and height are the full display size in pixels, dstWidth and dstHeight the preview
     * size, and statusBarHeights the rows cropped from the top.
     */
    static class ScreenshotOptions {
        int width;
        int height;

        int dstWidth;
        int dstHeight;

        int statusBarHeights;
    }

    static class Screenshot {

        private View drawingCache;
        private Bitmap srcBitmap;
        private ScreenshotOptions options;

        public static Screenshot Builder(Context context) {
            return new Screenshot(context);
        }

        private Screenshot(Context context) {
            // The preview is fixed at 120x180dp, converted to pixels for this context.
            int dstWidth = HotelUtils.dip2px(context, 120);
            int dstHeight = HotelUtils.dip2px(context, 180);
            drawingCache = ((Activity) context).getWindow().getDecorView().getRootView();
            drawingCache.buildDrawingCache();

            Rect rect = new Rect();
            drawingCache.getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame is the status bar height in pixels, which
            // BitmapScaleThread crops off.
            int statusBarHeights = rect.top;

            DisplayMetrics display = context.getResources().getDisplayMetrics();
            int widths = display.widthPixels;
            int heights = display.heightPixels;
            // The drawing cache must be enabled before getDrawingCache returns the rendered view.
            drawingCache.setDrawingCacheEnabled(true);
            Bitmap srcBmp = drawingCache.getDrawingCache();

            this.srcBitmap = srcBmp;
            this.options = new ScreenshotOptions();

            options.dstHeight = dstHeight;
            options.dstWidth = dstWidth;
            options.statusBarHeights = statusBarHeights;
            options.width = widths;
            options.height = heights;

        }

        public ScreenshotOptions getScreenshotOptions() {
            return options;
        }

        public void destroyDrawingCache() {
            if (drawingCache != null) {
                drawingCache.destroyDrawingCache();
            }
        }

        /**
         * Returns the drawing-cache bitmap captured in the constructor.
         */
        public Bitmap takeScreenshot() {
            return srcBitmap;

        }

    }
}
