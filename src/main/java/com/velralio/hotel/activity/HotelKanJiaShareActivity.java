/*
 * Shows a share poster from three Intent extras (user name, an app image URL and a price) and lets
 * the user save it to the gallery or share it to WeChat chat or moments. setViewData reads the
 * extras, fills the views, loads two images and wires the three buttons to onClick. Each button
 * snapshots the share_image layout into a bitmap through the view drawing cache. onClick then
 * passes that bitmap to SavePic or to ElongShareUtil.shareImage2WX. Page-show and click events are
 * recorded through MVTTools under the same page key.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HotelKanJiaShareActivity extends BaseVolleyActivity<IResponse<?>> {
    private TextView userName;
    private LinearLayout share_image;
    private TextView hotel_kanjian_save_pic_button;
    private TextView hotel_kanjian_share_weixin_button;
    private TextView hotel_kanjian_share_weixin_friend_button;
    private TextView hotel_kanjian_share_price;
    /**
     * Holds the bitmap most recently handed to SavePic; only SavePic assigns it, so it points at
     * the drawing-cache bitmap of share_image.
     */
    private Bitmap bitMapCurrent = null;
    /**
     * These three strings start empty and are overwritten in setViewData with the Intent extras
     * "userName", "appUrl" and "kanjiaPrice".
     */
    private String userNameText = "";
    private String appUrl = "";
    private String kanjiaPrice = "";
    private ImageView elong_app_url;
    private ImageView user_title_pic;

    /**
     * Called only from onCreate, so super.onCreate runs before OnCreateListenerAgent.onCreate is
     * notified.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The layout must be set before initView, because findViewById only finds views in the
        // current content view; setViewData comes last because it writes into the views initView
        // looked up.
        setContentView(R.layout.hotel_order_detail_kanjia_share);
        initView();
        setViewData();

    }

    private void initView() {
        userName = (TextView) findViewById(R.id.hotel_kanjian_share_username);
        share_image = (LinearLayout) findViewById(R.id.share_image);
        hotel_kanjian_save_pic_button = (TextView) findViewById(R.id.hotel_kanjian_save_pic_button);
        hotel_kanjian_share_weixin_button = (TextView) findViewById(R.id.hotel_kanjian_share_weixin_button);
        hotel_kanjian_share_weixin_friend_button = (TextView) findViewById(R.id.hotel_kanjian_share_weixin_friend_button);
        hotel_kanjian_share_price = (TextView) findViewById(R.id.hotel_kanjian_share_price);
        elong_app_url = (ImageView) findViewById(R.id.elong_app_url);
        user_title_pic = (ImageView) findViewById(R.id.user_title_pic);
    }

    private void setViewData() {
        Intent intent = getIntent();
        userNameText = intent.getStringExtra("userName");
        appUrl = intent.getStringExtra("appUrl");
        kanjiaPrice = intent.getStringExtra("kanjiaPrice");
        // "orderShowPage" is also the page key passed with each click event in onClick, so show
        // and click events share one key.
        MVTTools.recordShowEvent("orderShowPage");
        // Clicks are routed through the tracking agent when this activity is a click listener
        if (this instanceof View.OnClickListener) {
            hotel_kanjian_save_pic_button.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_kanjian_save_pic_button.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_kanjian_share_weixin_button.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_kanjian_share_weixin_button.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            hotel_kanjian_share_weixin_friend_button.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotel_kanjian_share_weixin_friend_button.setOnClickListener(this);
        }
        userName.setText(userNameText);
        // Two font spans colour the label and the price separately; for example, a kanjiaPrice of
        // "50" renders the label followed by "￥50" in the second colour.
        String textSource = "<font color='#19293F'>" + "成功砍价" + "</font>"
                + "<font color='#DD5941'>" + "￥" + kanjiaPrice
                + "</font>";
        hotel_kanjian_share_price.setText(Html.fromHtml(textSource));
        // Fake bold makes the paint draw the text bold without needing a bold typeface.
        hotel_kanjian_share_price.getPaint().setFakeBoldText(true);
        // The portrait is requested only when the user has a non-empty portrait URL; otherwise
        // user_title_pic keeps whatever the layout gives it.
        if (!StringUtils.isEmpty(User.getInstance().getPortraitUrl())) {
            ImageLoader.getInstance().displayImage(User.getInstance().getPortraitUrl(), user_title_pic,new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        // The app image is requested with no emptiness check, unlike the portrait above; the
        // listener callbacks are empty, so loading just displays into elong_app_url.
        ImageLoader.getInstance().displayImage(appUrl, elong_app_url,new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only while isWindowLocked() returns false, and the base onClick runs
        // before the per-button dispatch.
        if (!isWindowLocked()) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.hotel_kanjian_save_pic_button:
                    MVTTools.recordClickEvent("orderShowPage", "savepic");
                    // The cache must be enabled before convertViewToBitmap so that getDrawingCache
                    // returns a bitmap of the layout's current content.
                    share_image.setDrawingCacheEnabled(true);
                    Bitmap bitmap = convertViewToBitmap(share_image);
                    if (bitmap != null) {
                        SavePic(bitmap);
                        // The cache is switched off only after the bitmap has been used, because
                        // disabling it discards the cached bitmap; when the bitmap is null the
                        // cache stays enabled.
                        share_image.setDrawingCacheEnabled(false);
                    }
                    break;
                case R.id.hotel_kanjian_share_weixin_button:
                    MVTTools.recordClickEvent("orderShowPage", "wxfriend");
                    share_image.setDrawingCacheEnabled(true);
                    Bitmap weixinBitmap = convertViewToBitmap(share_image);
                    if (weixinBitmap != null) {
                        // SHARE_2_SESSION sends to a chat, while the next case uses
                        // SHARE_2_CIRCLE_OF_FRIENDS for moments; both pass empty title and
                        // description strings.
                        ElongShareUtil.getInstance().shareImage2WX(this, ElongShareWXType.SHARE_2_SESSION, "", "", weixinBitmap);
                        share_image.setDrawingCacheEnabled(false);
                    }
                    break;
                case R.id.hotel_kanjian_share_weixin_friend_button:
                    MVTTools.recordClickEvent("orderShowPage", "wxcircle");
                    share_image.setDrawingCacheEnabled(true);
                    Bitmap weixinFBitmap = convertViewToBitmap(share_image);
                    if (weixinFBitmap != null) {
                        ElongShareUtil.getInstance().shareImage2WX(this, ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS, "", "", weixinFBitmap);
                        share_image.setDrawingCacheEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 将一个View对象转换为bitmap对象
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Builds the cache and returns the view's cached bitmap rather than drawing onto a new
        // Bitmap, so the result depends on the drawing cache being enabled. Android's
        // getDrawingCache can return null, for example for a view with zero size, which is why the
        // callers check for null.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Stores the bitmap in bitMapCurrent, writes it to storage with HotelUtils, and reports the
     * outcome with a centred toast. A null bitmap or a null path from HotelUtils both show the
     * failure message.
     */
    private void SavePic(Bitmap bitmap) {
        if (bitMapCurrent != null) {
            bitMapCurrent = null;
        }

        bitMapCurrent = bitmap;

        if (bitMapCurrent != null) {
            // 首先保存图片
            String imgPath = HotelUtils.saveImgToXiangCe(getApplicationContext(), bitMapCurrent);
            if (imgPath != null) {
                // 把文件插入到系统图库
                MediaScannerConnection.scanFile(HotelKanJiaShareActivity.this,
                        new String[]{imgPath}, null, null);
                showToast("海报已保存到相册,\n快去发朋友圈吧~");
            } else {
                showToast("保存失败");
            }

        } else {
            showToast("保存失败");
        }
    }

    private void showToast(String tip) {
        Toast toast = Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT);
        // Both toast offsets are zero, so the message sits in the exact centre of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The agent is notified after super.onResume, matching the order used in onCreate.
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
