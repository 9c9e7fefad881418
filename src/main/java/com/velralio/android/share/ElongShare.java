/*
 * Builds a share panel with WeChat friend, WeChat moments, SMS, QQ and copy targets, shows it as a
 * bottom grid or a centered list, and sends the chosen target to the matching share helper. share
 * and getShareList fill listMap with maps holding "icon", "name" and "type" keys, based on the
 * installed apps and the option flags. popupValueSingleCheckListAutoSelect then gives an adapter
 * and a click listener to the nested ShareLoader, which owns the popup window, its views and a
 * Handler that shows and dismisses the window from posted messages. A click returns to onClick
 * with the item position, which is looked up in listMap to get the share type. With
 * isNeedShareDiffContent on, ShareListener supplies JSON per type, and image-based WeChat shares
 * may first load a thumbnail through loadingBitMap, which caches it and finishes in
 * shareToWeixinWithLoadingBitmap.
 */
package com.velralio.android.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.utils.ConstantsUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the default DialogInterface.OnClickListener for its own ShareLoader, so panel item
 * clicks come back to onClick below unless a single popup installs another listener, as
 * shareToWeixin does.
 */
@SuppressLint("HandlerLeak")
public class ElongShare implements DialogInterface.OnClickListener{
    /**
     * Share type codes stored under the "type" key of each panel item; their values 0 to 4 also
     * index counts, so the two must keep the same order.
     */
    public static final int SHARE_TYPE_WEIXIN_FRIDEND = 0;
    public static final int SHARE_TYPE_WEIXIN_FRIDENDCIRCLE = 1;
    public static final int SHARE_TYPE_SMS = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_COPY = 4;
    public static final String TAG = "ElongShareUtils";
    
    public static final int    VALUE_SELECTOR_SHARE               = 1;
    
    private String title;            // 分享面板标题
    private String content;        // 分享内容
    /**
     * When true, onClick asks shareListener for content per type before the plain-text handling,
     * so shareListener must be set before any click.
     */
    private boolean isNeedShareDiffContent;
    /**
     * URL that bitMapShare was loaded from; onClick compares it with ShareUrlText.imgUrl to reuse
     * the bitmap instead of downloading it again.
     */
    private String bitMapPath; // 已加载的分享图片地址
    private Bitmap  bitMapShare;// 分享用的 Bitmap
    private Context    context;
    private Activity mActivity;
    private ShareListener shareListener;
    private boolean isNewFriendSession = false;// 是否按图文方式分享到微信好友
    private boolean isNeedShowQQShare = false;// 是否显示QQ
    private boolean isNeedCopyShare = false;// 是否显示剪贴板分享

    private boolean isShareToWeiXinMiniProgram = false; //是否分享到微信小程序

    /**
     * True while loadingBitMap is fetching an image; onClick drops every item click until the load
     * completes, fails or is cancelled.
     */
    private boolean isLoadingBitmap = false;

    private ShareLoader    shareLoader;
    ArrayList<ResolveInfo> shareList                  = new ArrayList<ResolveInfo>();
    /**
     * Items backing the panel adapter, each map holding "icon" (drawable id), "name" (label),
     * "type" (share type) and, for SMS, "componentName"; a clicked item's adapter position is its
     * index in this list.
     */
    List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
    /**
     * Adapter over listMap used for both grid and list panels; it is set in the constructor with
     * the grid item layout, so later popups reuse it rather than creating a new one.
     */
    BaseAdapter            gridAdapter;
    public boolean        isShareWithMapi = false;// 分享时是否按类型取用接口返回的分享文案
    /**
     * Page name for click tracking; while it is empty, shareMVTCoutly records nothing.
     */
    private String         MVTCountlyPage = "";

    /**
     * Records a "back" click event for the tracking page when invoked.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            shareMVTCoutly("back");
        }
    };
    
    /**
     * Tracking event names indexed by share type, from index 0 for WeChat friend to index 4 for
     * copy, matching the SHARE_TYPE_* values.
     */
    private static String[] counts = { 
        "wechat",// 微信好友
        "moments",// 朋友圈
        "sms",//短信
        "qqshare",//手机QQ好友
        "copy"// 复制链接
    };
    
    /**
     * Creates the loader with this as its click listener, switches it to grid mode and binds a
     * grid adapter over listMap; listMap is still empty here and getShareList fills it later.
     */
    public ElongShare(Context context) {
        // 创建分享选择面板，默认使用网格样式
        this.context = context;
        shareLoader = ShareLoader.Loader(context, this);
        // The panel type must be set before setAdapter, because ShareLoader.setAdapter attaches
        // the adapter only to the view that matches the current type.
        shareLoader.setSharePanelType(SharePanelType.PANEL_GRID);
        gridAdapter = new SimpleAdapter(context, listMap,
                R.layout.elongshare_share_grid_item, new String[] { "icon", "name" },
                new int[] { R.id.share_list_item_icon, R.id.share_list_item_textview });
        shareLoader.setAdapter(gridAdapter);
    }
    
    // 获取分享列表
    private void getShareList(String titile, String content, Activity mActivity) {
        // Stores the text and host activity that onClick uses later, then appends items in a fixed
        // order: WeChat friend and moments at 0 and 1 when WeChat is installed, then at most one
        // SMS item, then QQ and copy if enabled. Callers clear listMap first, as share(Activity,
        // Bitmap, String) does.
        this.content = content;
        this.title = titile;
        this.mActivity = mActivity;
        // The two WeChat items go to fixed positions 0 and 1; the plain-text branch of onClick
        // depends on index 0 meaning friend.
        if (ElongShareUtil.getInstance().installWeiXinApp(mActivity)) {
            HashMap<String, Object> map;
            map = new HashMap<String, Object>();
            // Grid panels use the "_g" icon variants and list panels the plain ones; the choice
            // follows the panel type when the list is built, not when it is shown.
            if (shareLoader != null && shareLoader.isGrid()) {
                map.put("icon", R.drawable.elongshare_icon_weixin_g);
            } else {
                map.put("icon", R.drawable.elongshare_icon_weixin);
            }
            map.put("name", "微信好友");
            map.put("type", SHARE_TYPE_WEIXIN_FRIDEND);
            listMap.add(0, map);
            map = new HashMap<String, Object>();
            if (shareLoader != null && shareLoader.isGrid()) {
                map.put("icon", R.drawable.elongshare_icon_weixinfriendzone_g);
            } else {
                map.put("icon", R.drawable.elongshare_icon_weixinfriendzone);
            }
            map.put("name", "微信朋友圈");
            map.put("type", SHARE_TYPE_WEIXIN_FRIDENDCIRCLE);
            listMap.add(1, map);
        }
        HashMap<String, Object> map;
        // Lists the activities that accept ACTION_SEND with text/plain; only those whose app label
        // looks like a messaging app become the SMS item.
        List<ResolveInfo> appList = getShareTargets(mActivity);
        if (appList.size() > 0) {
            ComponentName cm;
            for (int i = 0; i < appList.size(); i++) {
                ResolveInfo tmp_ri = appList.get(i);
                ApplicationInfo apinfo = tmp_ri.activityInfo.applicationInfo;
                String tmp_appName = apinfo.loadLabel(mActivity.getPackageManager()).toString();
                // Matching uses label text only. For example, a label "Messenger" lowercases to
                // "messenger" and matches, while "Messages" contains neither "messaging" nor
                // "messenger" and does not.
                if (tmp_appName.contains("信息") || tmp_appName.contains("短信") || tmp_appName.toLowerCase().contains("messaging") || tmp_appName.toLowerCase().contains("messenger")) {
                    map = new HashMap<String, Object>();
                    if (shareLoader != null && shareLoader.isGrid()) {
                        map.put("icon", R.drawable.elongshare_icon_sms_g);
                    } else {
                        map.put("icon", R.drawable.elongshare_icon_sms);
                    }
                    map.put("name", "短信");
                    map.put("type", SHARE_TYPE_SMS);
                    cm = new ComponentName(tmp_ri.activityInfo.packageName, tmp_ri.activityInfo.name);
                    map.put("componentName", cm);

                    // 只保留一个短信入口
                    for (int j = 0; j < listMap.size(); j++) {
                        HashMap<String, Object> m = listMap.get(j);
                        String name = (String) m.get("name");
                        if ("短信".equals(name)) {
                            listMap.remove(m);
                            break;
                        }
                    }
                    listMap.add(map);
                }
            }
        }

        // The QQ item is added only when setNeedShowQQShare enabled it and a QQ client is found on
        // the device.
        if(isNeedShowQQShare && QQShareUtil.createInstance(context).isQQClientAvailable()){
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            if (shareLoader != null && shareLoader.isGrid()) {
                map1.put("icon", R.drawable.elongshare_icon_qq_g);
            } else {
                map1.put("icon", R.drawable.elongshare_icon_qq);
            }
            map1.put("name", "QQ好友");
            map1.put("type", SHARE_TYPE_QQ);
            listMap.add(map1);
        }

        if(isNeedCopyShare){
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            if (shareLoader != null && shareLoader.isGrid()) {
                map1.put("icon", R.drawable.elongshare_icon_copy_g);
            } else {
                map1.put("icon", R.drawable.elongshare_icon_copy);
            }
            map1.put("name", "一键复制");
            map1.put("type", SHARE_TYPE_COPY);
            listMap.add(map1);
        }
        
        // An empty list means nothing matched, so a toast is shown instead of an empty panel.
        if (listMap == null || listMap.isEmpty()) {
            Toast.makeText(mActivity, "暂无分享应用", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A null adapter makes the popup reuse and refresh the listMap adapter, and passing
            // this routes clicks to onClick.
            popupValueSingleCheckListAutoSelect(mActivity, VALUE_SELECTOR_SHARE, "分享", null, 0, this);
        }
        
    }

    /**
     * 直接分享信息到微信
     * 
     * @param act
     * @param content
     *            分享文本；分享图文时为包含 title、desc、link 的 JSON 字符串
     * @param bitmap
     *            图文分享的缩略图
     * @param shareType
     *            0:分享文本 1：分享图文
     */
    public void shareToWeixin(final Activity act, final String content,
                              final Bitmap bitmap, final int shareType) {
        // Returns with a toast before building anything when WeChat is not installed.
        if (!ElongShareUtil.getInstance().installWeiXinApp(act)) {
            Toast.makeText(act, "未安装微信，不能进行分享!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A local list with its own listener is used, so the field listMap and onClick are not
        // involved in this popup; here friend is position 0 and moments is position 1.
        List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map;
        map = new HashMap<String, Object>();
        map.put("icon", R.drawable.elongshare_icon_weixin);
        map.put("name", "微信好友");
        listMap.add(0, map);
        map = new HashMap<String, Object>();
        map.put("icon", R.drawable.elongshare_icon_weixinfriendzone);
        map.put("name", "微信朋友圈");
        listMap.add(1, map);
        
        // Because the adapter is not null, the loader shows this list as given, replacing the
        // adapter on the current panel view until a later call without an adapter binds
        // gridAdapter again.
        popupValueSingleCheckListAutoSelect(
                act,
                VALUE_SELECTOR_SHARE,
                "分享",
                new SimpleAdapter(act, listMap,
                        R.layout.elongshare_share_list_item, new String[] { "icon",
                        "name" }, new int[] { R.id.share_list_item_icon,
                        R.id.share_list_item_textview }), 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For text, which is compared with the value of SHARE_2_CIRCLE_OF_FRIENDS;
                        // any other position shares to a chat session.
                        if (shareType == 0) {
                            if (which == ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS
                                    .getValue()) {
                                /*分享到朋友圈，需要判断微信版本是否支持*/
                                if (ElongShareUtil.getInstance().supportShareCircleOfFriends(context)) {
                                    ElongShareUtil.getInstance().shareText2WX(context, content,ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS);
                                }else{
                                    Toast.makeText(context,"您的微信版本过低，不支持分享到朋友圈!",Toast.LENGTH_LONG).show();
                                }
                            } else {
                                ElongShareUtil.getInstance().shareText2WX(context, content,ElongShareWXType.SHARE_2_SESSION);
                            }
                        } else if (shareType == 1 ){
                            // The JSON must hold "title", "desc" and "link"; if a key is missing,
                            // JSONException is thrown and printed and nothing is shared. Positions
                            // 0 and 1 map directly to friend and moments.
                            try {
                                JSONObject obj = new JSONObject(content);
                                String title = obj.getString("title");
                                String description = obj.getString("desc");
                                String pageurl = obj.getString("link");
                                if (which == 0) {
                                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_SESSION, pageurl, title, description, bitmap);
                                } else if (which == 1) {
                                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, pageurl, title, description, bitmap);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     *  分享文本到微信
     * @param act 上下文
     * @param content 需要分享的文本
     */
    public void shareTextToWeixin(final Activity act, final String content) {
        // Delegates with shareType 0 (text) and no thumbnail.
        shareToWeixin(act, content, null, 0);
    }

    /**
     * 分享图文到微信
     * @param act 上下文
     * @param content 需要分享的图文内容
     * @param bitmap 缩略图
     */
    public void shareMultiContentToWeixin(final Activity act, JSONObject content, Bitmap bitmap) {
        // Turns the JSON into a string so that shareToWeixin can parse it again in its click
        // handler, with shareType 1 (mixed content).
        shareToWeixin(act,content.toString(), bitmap,1);
    }

    public void setShareTitle(String title) {
        this.title = title;
    }

    /**
     * 设置分享弹出窗口的样式
     * @param panel 样式
     */
    public void setSharePanel(int panel) {
        // Changes the layout and the view that receives adapters; the existing gridAdapter, built
        // with the grid item layout, is what later popups attach to the list view.
        if (shareLoader != null) {
            shareLoader.setSharePanelType(panel);
        }
    }
    
    /**
     * The panel title comes from this.title, and clicks go to the given listener. A given adapter
     * is shown as is; otherwise the listMap adapter is created here only if none exists yet.
     */
    private void popupValueSingleCheckListAutoSelect(Activity context, int id,
                                                     CharSequence title, BaseAdapter adapter, int selected,
                                                     DialogInterface.OnClickListener listener) {
        // The listener is replaced on every call, so whichever caller opened the panel last
        // receives its clicks.
        shareLoader.setShareTitle(this.title);
        shareLoader.setSelected(selected);
        shareLoader.listener = listener;
        if (adapter != null) {
            shareLoader.setAdapter(adapter);
            shareLoader.show();
            return;
        }
        if (shareLoader.panelType == SharePanelType.PANEL_GRID) {
            if (gridAdapter == null) {
                gridAdapter = new SimpleAdapter(context, listMap, R.layout.elongshare_share_grid_item, new String[] {"icon", "name" }, new int[] { R.id.share_list_item_icon, R.id.share_list_item_textview });
                shareLoader.setAdapter(gridAdapter);
            }
        } else if (shareLoader.panelType == SharePanelType.PANEL_LIST) {
            if (gridAdapter == null) {
                gridAdapter = new SimpleAdapter(mActivity, listMap, R.layout.elongshare_share_list_item, new String[] { "icon","name" }, new int[] { R.id.share_list_item_icon,
                        R.id.share_list_item_textview });
                shareLoader.setAdapter(gridAdapter);
                
            }
            
        }
        // Binding again is needed even for an existing adapter, because an earlier call with its
        // own adapter may have replaced it on the view; notifyDataSetChanged then shows the items
        // just added by getShareList.
        shareLoader.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        // show posts SHOW_PANEL to the handler, so the window appears on a later pass of the
        // message loop rather than inside this call.
        shareLoader.show();
    }


    /*
     * 短信分享
     * 
     * @param activity @param title @param content @param imgContent
     */
    private void createShareSmsAndMail(String title, String content, String imgContent, Activity activity, int index) {
        // The empty smsto: URI leaves the recipient for the user to pick, while "sms_body" fills
        // in content as the message text; the new-task flag starts the composer in its own task.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")); // 调用系统发送信息的intent
        intent.putExtra("sms_body", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    
    /**
     * Queries the package manager for activities that share plain text; getShareList uses the
     * result only to find a messaging app for the SMS item.
     */
    private List<ResolveInfo> getShareTargets(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        return activity.getPackageManager().queryIntentActivities(intent, 0);
    }
    
    /**
     * Builds a new instance on each call, so the QQ and copy flags keep their false defaults and
     * the panel title is the fixed string passed here.
     */
    public static void share(Activity activity, String content) {
        ElongShare share = new ElongShare(activity);
        share.getShareList("分享标题", content, activity);
    }
    
    /**
     * 第三方分享入口
     *
     * @param content 分享内容
     */
    public void share(Activity activity, Bitmap bitmap, String content) {
        // Clearing first stops repeated calls on one instance from adding duplicate items; the
        // panel title is whatever setShareTitle last stored.
        if(listMap != null && !listMap.isEmpty()){
            listMap.clear();
        }
        getShareList(title, content, activity);
    }


    public void setShareListner(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
    
    public boolean isNeedShareDiffContent() {
        return isNeedShareDiffContent;
    }
    
    public void setNeedShareDiffContent(boolean isNeedShareDiffContent) {
        this.isNeedShareDiffContent = isNeedShareDiffContent;
    } 
    
    
    public boolean isShareWithMapi() {
        return isShareWithMapi;
    }
    
    public void setShareWithMapi(boolean isShareWithMapi) {
        this.isShareWithMapi = isShareWithMapi;
    }

    public boolean isNewFriendSession() {
        return isNewFriendSession;
    }

    public boolean isNeedShowQQShare() {
        return isNeedShowQQShare;
    }

    public boolean isNeedCopyShare() {
        return isNeedCopyShare;
    }

    /**
     * Turns on the JSON-driven WeChat friend handling in onClick; it takes effect only when
     * isNeedShareDiffContent is also true.
     */
    public void setNewFriendSession(boolean newFriendSession) {
        isNewFriendSession = newFriendSession;
    }

    /**
     * Read while the item list is built, so it must be set before share() to affect the panel.
     */
    public void setNeedShowQQShare(boolean needQQ) {
        this.isNeedShowQQShare = needQQ;
    }

    /**
     * Read while the item list is built, so it must be set before share() to affect the panel.
     */
    public void setNeedCopyShare(boolean needCopyShare) {
        this.isNeedCopyShare = needCopyShare;
    }

    public boolean isShareToWeiXinMiniProgram() {
        return isShareToWeiXinMiniProgram;
    }

    public void setShareToWeiXinMiniProgram(boolean shareToWeiXinMiniProgram) {
        isShareToWeiXinMiniProgram = shareToWeiXinMiniProgram;
    }

    /**
     * Closes at once, skipping the exit animation that SharePopupWindow.dismiss plays.
     */
    public void dismissNow() {
        if (shareLoader != null) {
            shareLoader.dismissNow();
        }
    }

    public boolean isShowing() {
        if (shareLoader != null) {
            return shareLoader.isShowing();
        }
        return true;
    }
    
    /**
     * Panel layout codes: list centers the window with side margins, and grid anchors it to the
     * bottom with no margins.
     */
    public static class SharePanelType {
        public static final int PANEL_LIST = 0;
        public static final int PANEL_GRID = 1;
    }
    
    /**
     * Owns the popup window and its views. Showing and dismissing go through posted messages, and
     * a dismiss is delayed by outDuration so the exit animation can finish first.
     */
    public static class ShareLoader {

        private static final int    INANIMAION    = 1;
        private static final int    OUTANIMAION   = 2;
        private static final int    DISMISS       = 3;
        private static final int    SHOW_PANEL    = 4;
        private ListView            shareListView;
        private GridView            shareGridView;
        private TextView            shareTitleView; // 标题
        private ImageView           shareCloseView; // 关闭图标
        private RelativeLayout      shareLayout;    // 列表layout
        private View                sharePanelView;
        private RelativeLayout shareLoadingProgressBarBack;
        /**
         * Starts as list, but the ElongShare constructor switches it to grid at once.
         */
        private int                 panelType     = SharePanelType.PANEL_LIST;
        private SharePopupWindow    shareWindow;
     
        private Animation inAnim;
        private Animation outAnim;
        /**
         * In milliseconds; outDuration also sets the delay of the DISMISS message, so the window
         * closes when the exit animation ends.
         */
        private int inDuration = 400;
        private int outDuration = 300;
        /**
         * Package-private so that ElongShare can swap it for each popup; it receives a null dialog
         * and the item position.
         */
        DialogInterface.OnClickListener listener;
        
        /**
         * Handles posted messages on the looper of the thread that created the loader; DISMISS
         * calls dismissNow because the overridden dismiss would post DISMISS again.
         */
        final Handler handler = new Handler() {
            
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case INANIMAION:
                        break;
                    case OUTANIMAION:
                        break;
                    case DISMISS:
                        shareWindow.dismissNow();
                        break;
                    case SHOW_PANEL:
                        showInternal();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        
        private Context context;
        
        /**
         * Inflates and wires the views at once; context must be an Activity, because showInternal
         * casts it to get the decor view.
         */
        private ShareLoader(Context context,
                            DialogInterface.OnClickListener listener) {
            this.context = context;
            this.listener = listener;
            initView();
            initEvent();
        }
        
        public static ShareLoader Loader(Context context,
                                         DialogInterface.OnClickListener listener) {
            return new ShareLoader(context, listener);
        }
        
        private void initView() {
            sharePanelView = LayoutInflater.from(context).inflate(
                    R.layout.elongshare_popup_multicheck_list_auto_select, null);
            // A full-screen, focusable window with a transparent background, so taps outside
            // shareLayout land on sharePanelView, whose click listener closes the panel.
            shareWindow = new SharePopupWindow(sharePanelView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, true);
            shareWindow.setAnimationStyle(R.style.elongshare_popoutwindow_animation);
            shareWindow.setBackgroundDrawable(new ColorDrawable(0));
            shareTitleView = (TextView) sharePanelView.findViewById(R.id.bottom_popup_title);
            shareListView = (ListView) sharePanelView.findViewById(R.id.popup_multicheck_list);
            shareGridView = (GridView) sharePanelView.findViewById(R.id.popup_multicheck_grid);
            shareLayout = (RelativeLayout) sharePanelView.findViewById(R.id.elongshare_share_layout);
            shareCloseView = (ImageView) sharePanelView.findViewById(R.id.bottom_popup_auto_select_close);
            shareLoadingProgressBarBack = (RelativeLayout) sharePanelView.findViewById(R.id.popup_share_loading_bg);

            
            inAnim = AnimationUtils.loadAnimation(context, R.anim.activity_down_in);
            outAnim = AnimationUtils.loadAnimation(context, R.anim.activity_down_out);
            inAnim.setDuration(inDuration);
            outAnim.setDuration(outDuration);
            
            // Single choice mode lets the list click handler read getCheckedItemPosition.
            shareListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            shareCloseView.setVisibility(View.VISIBLE);
        }
        
        public void setShareTitle(String title) {
            // When HotelUtils reports the title as empty, the default panel label is shown
            // instead.
            if (HotelUtils.isEmptyString(title)) {
                shareTitleView.setText("分享");
            } else {
                shareTitleView.setText(title);
            }
        }
        
        /**
         * Also switches view visibility and layout params; call it before setAdapter, which only
         * targets the view for the current type.
         */
        public void setSharePanelType(int panelType) {
            this.panelType = panelType;
            if (panelType == SharePanelType.PANEL_GRID) {
                showGridView(0);
            } else if (panelType == SharePanelType.PANEL_LIST) {
                showListView(0);
            }
        }
        
        public boolean isGrid() {
            return panelType == SharePanelType.PANEL_GRID;
        }
        
        public boolean isList() {
            return panelType == SharePanelType.PANEL_LIST;
        }
        
        /**
         * A negative selection falls back to item 0, so -1 checks and scrolls to the first item; a
         * non-negative value is passed to the view unchanged.
         */
        public void setSelected(int selected) {
            if (isGrid()) {
                if (selected > -1) {
                    shareGridView.setItemChecked(selected, true);
                    shareGridView.setSelection(selected);
                } else {
                    shareGridView.setItemChecked(0, true);
                    shareGridView.setSelection(0);
                }
            } else if (isList()) {
                if (selected > -1) {
                    shareListView.setItemChecked(selected, true);
                    shareListView.setSelection(selected);
                } else {
                    shareListView.setItemChecked(0, true);
                    shareListView.setSelection(0);
                }
            }
        }
        
        public void show() {
            show(0);
        }
        
        /**
         * Posts SHOW_PANEL after delay milliseconds; show() uses 0.
         */
        public void show(int delay) {
            sendEmptyMessageDelayed(SHOW_PANEL, delay);
        }
        
        public void setInDuration(int duration) {
            this.inDuration = duration;
            inAnim.setDuration(inDuration);
        }
        
        public void setOutDuration(int duration) {
            this.outDuration = duration;
            outAnim.setDuration(outDuration);
        }
        
        private void showInternal() {
            // Starts the enter animation on the content layout, then shows the window over the
            // activity's decor view, at the bottom for grid and centered for list.
            shareLayout.startAnimation(inAnim);
            
            if (panelType == SharePanelType.PANEL_GRID) {   
                shareWindow.showAtLocation(((Activity) context).getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);
            } else if (panelType == SharePanelType.PANEL_LIST) {
                shareWindow.showAtLocation(((Activity) context).getWindow()
                        .getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
        
        public void showListView(int delay) {
            // List mode gets 20 px margins on the left and right and is centered, while
            // showGridView uses no margins and aligns to the bottom.
            setShareLayoutParams(20,RelativeLayout.CENTER_IN_PARENT);
            shareGridView.setVisibility(View.GONE);
            shareListView.setVisibility(View.VISIBLE);
        }
        
        public void showGridView(int delay) {
            setShareLayoutParams(0,RelativeLayout.ALIGN_PARENT_BOTTOM);
            shareGridView.setVisibility(View.VISIBLE);
            shareListView.setVisibility(View.GONE);
        }
        
        public void setShareLayoutParams(int margin,int rule){
            // Replaces shareLayout's params with full width, wrap-content height, the given
            // RelativeLayout rule, and equal left and right margins.
            android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(rule);
            params.setMargins(margin, 0, margin, 0);
            shareLayout.setLayoutParams(params);
        }
        
        public void startInAnimationNow() {
            startInAnimation(0);
        }
        
        public void startInAnimation(int delay) {
            handler.sendEmptyMessageDelayed(INANIMAION, delay);
        }
        
        public void startOutAnimationNow() {
            startOutAnimation(0);
        }
        
        public boolean isShowing() {
            return shareWindow.isShowing();
        }
        
        public void sendEmptyMessageDelayed(int what, int delay) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
        
        public void startOutAnimation(int delay) {
            handler.sendEmptyMessageDelayed(OUTANIMAION, delay);
        }
        
        public void setAdapter(BaseAdapter adapter) {
            // Only the view for the current panelType gets the adapter; the hidden view keeps
            // whatever adapter it had before.
            if (panelType == SharePanelType.PANEL_GRID) {
                shareGridView.setAdapter(adapter);
            } else if (panelType == SharePanelType.PANEL_LIST) {
                shareListView.setAdapter(adapter);
            }
        }
        
        public void dismissNow() {
            shareWindow.dismissNow();
        }
        
        /**
         * Splits dismissal in two: dismiss plays the exit animation and posts DISMISS, while
         * dismissNow closes the window at once.
         */
        class SharePopupWindow extends PopupWindow {
            
            public SharePopupWindow() {
                
            }
            
            public SharePopupWindow(View contentView, int width, int height,
                                    boolean focusable) {
                super(contentView, width, height, focusable);
            }
            
            public void dismissNow() {
                super.dismiss();
            }
            
            // 先播放退出动画，动画结束后再真正关闭
            @Override
            public void dismiss() {
                // Any caller of dismiss, including ElongShare.dismissShareWindow and the list
                // click handler, gets the delayed close.
                shareLayout.startAnimation(outAnim);
                handler.sendEmptyMessageDelayed(DISMISS, outDuration);
            }
        }
        /**
         * List clicks close the panel with the animation and report the checked position. Grid
         * clicks report the position only and leave closing to the listener, as ElongShare.onClick
         * does with dismissShareWindow.
         */
        private void initEvent() {
            shareListView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
			                                int position, long id) {
	                shareWindow.dismiss();
	                if (ShareLoader.this.listener != null) {
	                    ShareLoader.this.listener
	                            .onClick(null, shareListView.getCheckedItemPosition());
	                }
                }
            }, "com.velralio.android.hotel"));
            shareGridView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
			                                int position, long id) {
	                if (ShareLoader.this.listener != null) {
	                    ShareLoader.this.listener.onClick(null, position);
	                }
                }
            }, "com.velralio.android.hotel"));
            // The close icon and the backdrop run the same animated close as
            // SharePopupWindow.dismiss and do not call the listener.
            shareCloseView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareLayout.startAnimation(outAnim);
                    handler.sendEmptyMessageDelayed(DISMISS, outDuration);
                }
            }, "com.velralio.android.hotel"));

            sharePanelView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
		            shareLayout.startAnimation(outAnim);
		            handler.sendEmptyMessageDelayed(DISMISS, outDuration);
	            }
            }, "com.velralio.android.hotel"));
        }
    }
    
    /**
     * Returns content for a share type. onClick parses the WeChat results as JSON matching
     * ShareUrlText and uses the SMS and copy results as plain text.
     */
    public interface ShareListener {
        public String getShareContent(int shareType);
    }

    /**
     * Animated close: the window stays visible for outDuration milliseconds after this returns.
     */
    public void dismissShareWindow(){
        if(shareLoader != null && shareLoader.shareWindow != null){
            shareLoader.shareWindow.dismiss();
        }
    }
    
    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Clicks during a thumbnail load are dropped, so a second download or share cannot start
        // alongside it.
        if (isLoadingBitmap) {
            return;
        }
        // index must fall within listMap. For example, with WeChat installed and one SMS app,
        // index 2 is the SMS item and gives type 2; without WeChat, index 0 would be SMS.
        int shareType = (Integer) listMap.get(index).get("type");
        // Records the event named counts[shareType]; for example, type 1 records "moments".
        shareMVTCoutly(shareType);
        // With diff content on, moments always uses the listener's JSON and returns here; friend
        // does too, but only with isNewFriendSession; QQ uses image-text sharing. Other cases fall
        // through to the plain-text handling below.
        if(isNeedShareDiffContent()){
            if (SHARE_TYPE_WEIXIN_FRIDENDCIRCLE == shareType) {
                content = shareListener.getShareContent(shareType);
                // The JSON's shareType picks the form for moments: 0 is a web page with a bundled
                // icon, 1 is an image, and 3 is a web page with a downloaded thumbnail. Other
                // values return with the panel still open.
                ShareUrlText  shareUrlText = JSON.toJavaObject(JSON.parseObject(content), ShareUrlText.class);
                if(shareUrlText.shareType == 0){
                    dismissShareWindow();
                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, shareUrlText.link, shareUrlText.title, shareUrlText.desc, shareUrlText.drawbaleId);
                    return;
                }
                if(shareUrlText.shareType == 1){
                    dismissShareWindow();
                    ElongShareUtil.getInstance().shareImage2WX(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, shareUrlText.title, shareUrlText.desc, shareUrlText.imgUrl);
                    return;
                }
                if (shareUrlText.shareType == 3) {
                    // The cached bitmap is reused only if it is not recycled and was loaded from
                    // the same imgUrl; otherwise loadingBitMap downloads it and the share happens
                    // in its completion callback.
                    if (bitMapShare != null && !bitMapShare.isRecycled() && bitMapPath != null && bitMapPath.equals(shareUrlText.imgUrl) ) {
                        dismissShareWindow();
                        ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, shareUrlText.link, shareUrlText.title, shareUrlText.desc, bitMapShare);
                        return;
                    }
                    loadingBitMap(shareUrlText, shareType);
                }
                return;
            }
            if(SHARE_TYPE_WEIXIN_FRIDEND == shareType && isNewFriendSession()){//微信好友
                content = shareListener.getShareContent(shareType);
                // For WeChat friend, 0 and 1 behave as for moments, 2 sends a mini program card
                // and 3 a web page; forms 2 and 3 use the cached or downloaded thumbnail.
                ShareUrlText  shareUrlText = JSON.toJavaObject(JSON.parseObject(content), ShareUrlText.class);
                if (shareUrlText.shareType == 0) {
                    dismissShareWindow();
                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_SESSION, shareUrlText.link, shareUrlText.title, shareUrlText.desc, shareUrlText.drawbaleId);
                } else if (shareUrlText.shareType == 1) {
                    dismissShareWindow();
                    ElongShareUtil.getInstance().shareImage2WX(context, ElongShareWXType.SHARE_2_SESSION, shareUrlText.title, shareUrlText.desc, shareUrlText.imgUrl);
                } else if (shareUrlText.shareType == 2) {
                    if (bitMapShare != null && bitMapPath != null && bitMapPath.equals(shareUrlText.imgUrl)) {
                        dismissShareWindow();
                        shareToWeixinWithLoadingBitmap(shareUrlText, shareType);
                        return;
                    }
                    loadingBitMap(shareUrlText, shareType);
                }else if (shareUrlText.shareType == 3) {
                    if (bitMapShare != null && bitMapPath != null && bitMapPath.equals(shareUrlText.imgUrl)) {
                        dismissShareWindow();
                        shareToWeixinWithLoadingBitmap(shareUrlText, shareType);
                    }else{
                        loadingBitMap(shareUrlText, shareType);
                    }
                }
                return;
            }
            // QQ takes listener content for image-text sharing in place of the plain-text share
            // further down.
            if(SHARE_TYPE_QQ == shareType){
                dismissShareWindow();
                content = shareListener.getShareContent(SHARE_TYPE_QQ);
                QQShareUtil.createInstance(context).shareImageTextToQQ(content);
                return;
            }
        }
        // Plain-text handling: content is the string given to share() unless the listener replaces
        // it below. The WeChat scene is picked by index, not by type, so it relies on friend being
        // at index 0.
        if (SHARE_TYPE_WEIXIN_FRIDEND == shareType
                || SHARE_TYPE_WEIXIN_FRIDENDCIRCLE == shareType) {
            dismissShareWindow();
            ElongShareUtil.getInstance().shareText2WX(context, content,
                    index == 0 ? ElongShareWXType.SHARE_2_SESSION : ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS);
        } else if (SHARE_TYPE_QQ == shareType) {
            dismissShareWindow();
            QQShareUtil.createInstance(context).shareTextToQQ(content);
        } else if(SHARE_TYPE_COPY == shareType){
            dismissShareWindow();
            if(isShareWithMapi){// 按分享类型取用不同的分享文案
                String temp = shareListener.getShareContent(shareType);
                // An empty listener result keeps the original content.
                if(!TextUtils.isEmpty(temp)){
                    content = temp;
                }
            }
            CopyShareUtil.createInstance(context.getApplicationContext()).shareTextToCopy
                (context,content);
        } else if (SHARE_TYPE_SMS == shareType) {
            dismissShareWindow();
            if(isShareWithMapi){// 按分享类型取用不同的分享文案
                String temp = shareListener.getShareContent(shareType);
                if(!TextUtils.isEmpty(temp)){
                    content = temp;
                }
            }
            // mActivity is set by getShareList, so this path needs the panel to have been built
            // through share().
            createShareSmsAndMail(title, content, "", mActivity, index);
        }
    }

    public String getMVTCountlyPage() {
        return MVTCountlyPage;
    }

    public void setMVTCountlyPage(String countPageName) {
        this.MVTCountlyPage = countPageName;
    }

    /**
     * Maps a SHARE_TYPE_* value to its event name; a type outside 0 to 4 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private void shareMVTCoutly(int type){
        shareMVTCoutly(counts[type]);
    }
    private void shareMVTCoutly(String type){
        // No event is recorded unless setMVTCountlyPage set a non-empty page name.
        if(!HotelUtils.isEmptyString(MVTCountlyPage)){
            MVTTools.recordClickEvent(MVTCountlyPage, type);
        }
    }

    /**
     * Takes the smallest getShowMinAveragePriceSub across all room groups and rounds it. For
     * example, groups at 299.6 and 318.0 give "300"; a null or empty list gives "0".
     */
    public static String getHotelMinAveragePriceRmb(HotelDetailsResponse hotel) {
        List<RoomGroup> rgList = hotel.getRoomGroups();
        double minPrice = 0;
        if (rgList != null && rgList.size() > 0) {
            minPrice = rgList.get(0).getShowMinAveragePriceSub();
            for (RoomGroup roomGroup : rgList) {
                double tMinPrice = roomGroup.getShowMinAveragePriceSub();
                if (tMinPrice < minPrice) {
                    minPrice = tMinPrice;
                }
            }
        }
        return String.valueOf(Math.round(minPrice));
    }

    public static String getNewShareContent(HotelDetailsResponse detailResponse) {
        // Joins the city in angle brackets, the hotel name, the comment score, the rounded minimum
        // price after a yuan sign, and a fixed slogan into one line of share text.
        String shareDesc = "<" + detailResponse.getCityName() + ">"
                + detailResponse.getHotelName()
                + "，评分" + detailResponse.getCommentScoreString()
                .toString() + "分，"
                + "¥" + getHotelMinAveragePriceRmb(detailResponse) + "起—"
                + "订酒店用艺龙！";
        return shareDesc;
    }

    public static ShareUrlText getNewShareUrlText(HotelDetailsResponse detailResponse) {
        // Web-page share data: a bundled drawable as the icon, the hotel name after a fixed prefix
        // as the title, a link built from the hotel id, and getNewShareContent as the description;
        // shareType and imgUrl are not set here.
        ShareUrlText shareUrlText = new ShareUrlText();
        shareUrlText.drawbaleId = R.drawable.shared_icon;
        shareUrlText.title = "艺龙旅行—" + detailResponse.getHotelName();
        shareUrlText.link = "http://m.hotel-share.example/hotel/detail?hotelid=" + detailResponse.getHotelId();
        shareUrlText.desc = getNewShareContent(detailResponse);
        return shareUrlText;
    }


    /**
     * 生成带 ref 参数的分享链接
     * @param detailResponse
     * @param ref
     * @return
     */
    public static ShareUrlText getNewShareUrlText(HotelDetailsResponse detailResponse,String ref) {
        // Same as the one-argument version, but appends ref, as given, as an extra query parameter
        // on the link.
        ShareUrlText shareUrlText = new ShareUrlText();
        shareUrlText.drawbaleId = R.drawable.shared_icon;
        shareUrlText.title = "艺龙旅行—" + detailResponse.getHotelName();
        shareUrlText.link = "http://m.hotel-share.example/hotel/detail?hotelid=" + detailResponse.getHotelId() + "&ref=" + ref;
        shareUrlText.desc = getNewShareContent(detailResponse);
        return shareUrlText;
    }

    public void setBitMapShare(Bitmap bitMapCur){
        // bitMapPath is not updated here, so onClick reuses this bitmap only if bitMapPath already
        // matches the requested imgUrl.
        this.bitMapShare = bitMapCur;
    }

    public final void clearBitMap(){
        // bitMapPath keeps its old value, but with the bitmap now null, every cache check in
        // onClick fails and forces a new download.
        if(bitMapShare != null)bitMapShare.recycle();
        bitMapShare = null;      
    }

    public void showShareLoading(){
        // Shows the overlay that covers the panel while a thumbnail downloads.
        if(shareLoader != null && shareLoader.shareLoadingProgressBarBack != null){
            shareLoader.shareLoadingProgressBarBack.setVisibility(View.VISIBLE);
        }
    }

    public void dismissShareLoading(){
        if(shareLoader != null && shareLoader.shareLoadingProgressBarBack != null){
            shareLoader.shareLoadingProgressBarBack.setVisibility(View.GONE);
        }
    }

    public void loadingBitMap(final ShareUrlText  shareUrlText, final int shareType){
        // Downloads imgUrl with Universal Image Loader; the callbacks toggle the loading overlay
        // and isLoadingBitmap. Every outcome closes the panel, but only success goes on to share.
        ImageLoader.getInstance().loadImage(shareUrlText.imgUrl,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                isLoadingBitmap = true;
                showShareLoading();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                dismissShareLoading();
                dismissShareWindow();
                isLoadingBitmap = false;
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                dismissShareLoading();
                dismissShareWindow();
                bitMapPath = shareUrlText.imgUrl;
                // The previous bitmap is recycled before it is replaced, so any other holder of
                // that reference must not draw it afterwards.
                if (bitMapShare != null) {
                    bitMapShare.recycle();
                }
                bitMapShare = bitmap;
                isLoadingBitmap = false;
                shareToWeixinWithLoadingBitmap(shareUrlText, shareType);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                dismissShareLoading();
                dismissShareWindow();
                isLoadingBitmap = false;
            }
        });
    }

    /**
     * Sends a prepared share with bitMapShare as the thumbnail, or the drawable id when it is
     * null. Moments handles only form 3; friend handles 2 as a mini program card and 3 as a web
     * page; other combinations do nothing.
     */
    public void shareToWeixinWithLoadingBitmap(ShareUrlText shareUrlText, int shareType){
        if(shareType == SHARE_TYPE_WEIXIN_FRIDENDCIRCLE){
            if (shareUrlText.shareType == 3) {
                if (bitMapShare != null) {
                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, shareUrlText.link, shareUrlText.title, shareUrlText.desc, bitMapShare);
                } else {
                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, shareUrlText.link, shareUrlText.title, shareUrlText.desc, shareUrlText.drawbaleId);
                }
            }
            return;
        }
        if(shareType == SHARE_TYPE_WEIXIN_FRIDEND){
            if (shareUrlText.shareType == 2) {
                if (bitMapShare != null) {
                    // Mini program shares use a separate ElongShareUtil built with the app id from
                    // ConstantsUtils instead of the shared instance, and take their page path from
                    // ShareUrlText.path.
                    ElongShareUtil elongShareUtil = new ElongShareUtil.Builder()
                            .wxAppId(ConstantsUtils.getTcWxAppId())
                            .build();
                    elongShareUtil.shareWXMiniProgram(context, ElongShareWXType.SHARE_2_SESSION, shareUrlText.link,
                            "MINI_PROGRAM_ID_PLACEHOLDER", shareUrlText.path, shareUrlText.title, shareUrlText.desc, bitMapShare);
                } else {
                    ElongShareUtil elongShareUtil = new ElongShareUtil.Builder()
                            .wxAppId(ConstantsUtils.getTcWxAppId())
                            .build();
                    elongShareUtil.shareWXMiniProgram(context, ElongShareWXType.SHARE_2_SESSION, shareUrlText.link,
                            "MINI_PROGRAM_ID_PLACEHOLDER", shareUrlText.path, shareUrlText.title, shareUrlText.desc, shareUrlText.drawbaleId);
                }
            } else if (shareUrlText.shareType == 3) {
                if (bitMapShare != null) {
                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_SESSION, shareUrlText.link, shareUrlText.title, shareUrlText.desc, bitMapShare);
                } else {
                    ElongShareUtil.getInstance().shareWeb2WX(context, ElongShareWXType.SHARE_2_SESSION, shareUrlText.link, shareUrlText.title, shareUrlText.desc, shareUrlText.drawbaleId);
                }
            }
        }
    }
}
