/*
 * Builds a full-width popup of a caller-given height that lists hongbao usage notes and can also
 * show a cash-back coupon section with a select button. The constructor inflates the layout, looks
 * up the views, wires the click listeners and fills the list from the HotelHongBaoShowEntity
 * entries. Each entry's text has placeholders filled from the SellingHongbao. Callers then store
 * the selection state and listener with setCurrentCouponState, may switch on the coupon section
 * with setCouponInstructionAndSelect, and open the popup with showPopupWindow. The close area, the
 * blank area and the select button all leave through dismissWithAnimation, which calls dismiss
 * only when the slide-out animation ends.
 */
package com.velralio.hotel.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.SellingHongbao;

import java.util.List;

/**
 * 红包的使用说明
 *
 */
public class HotelHongBaoDescPopupWindow extends PopupWindow {

    public static final String TAG = "HotelHongBaoDescPopupWindow";

    /**
     * Host activity; it is used for inflating rows, for the finishing checks before showing or
     * animating, and it is cast to PluginBaseActivity to format the coupon price.
     */
    private Activity parent;

    /**
     * closeView and spaceView both close the popup on tap, and contentRootLayout carries the
     * slide-in and slide-out animations.
     */
    private View contentView, closeView, spaceView, contentRootLayout;

    private ScrollView scrollView;

    private TextView txtHongBaoTitle;

    private ShowAllListView listViewDesc;

    private Animation upAnimation, downAnimation;

    private SelectCouponListener couponListener;

    private RelativeLayout couponInstructionLayout;
    private TextView couponTitle, couponDesc, couponSalePrice, couponSelect;
    private LinearLayout selectLayout;


    /**
     * Position handed back to the listener when the select button is clicked; it stays -1 until
     * setCurrentCouponState sets it.
     */
    private int currentCheckPosition = -1;// 当前勾选的item

    /**
     * When true, setCouponInstructionAndSelect hides the select button row.
     */
    private boolean currentIsChecked = false;// 当前的勾选状态

    private List<HotelHongBaoShowEntity> listData;

    /**
     * Supplies the values substituted into the description placeholders and the coupon texts; when
     * it is null every description line is empty and the coupon texts stay unset.
     */
    private SellingHongbao sellingHongbao;

    public HotelHongBaoDescPopupWindow(Activity context, int height, boolean outsideTouchable, List<HotelHongBaoShowEntity> listData, SellingHongbao sellingHongbao) {
        super(context);

        this.contentView =
                ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.popwindow_item_desc_hongbao, null);
        // A ColorDrawable of color 0 is fully transparent; the width matches the parent while the
        // height is fixed by the caller instead of wrapping the content.
        setContentView(this.contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);
        this.setOutsideTouchable(outsideTouchable);
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.parent = context;
        this.listData = listData;
        this.sellingHongbao = sellingHongbao;

        // Order matters: initView must find the views before initListen attaches listeners to them
        // and setInstructionData sets the list adapter.
        initView();

        initListen();

        setInstructionData();
    }

    public void showPopupWindow(View parentView) {
        if (parent.isFinishing()) {
            return;
        }
        // Checking isShowing keeps a second call from restarting the slide-in and fade-in on a
        // window that is already visible.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            PopupWindowUtils.showAtLocation(parent, HotelHongBaoDescPopupWindow.this,
                    parentView, Gravity.TOP, 0, 0);

            // The root layout slides in while the whole content view fades from alpha 0 to 1 over
            // 100 ms.
            contentRootLayout.startAnimation(upAnimation);

            ObjectAnimator.ofFloat(contentView, "alpha", 0, 1).setDuration(100).start();
        }
    }

    @Override
    public void dismiss() {
        if (null == parent) {
            return;
        }

        super.dismiss();
    }

    public void dismissWithAnimation() {
        if (null == parent || parent.isFinishing()) {
            return;
        }

        // Fades the content out over 100 ms while the root layout runs the slide-out animation;
        // the window itself stays open until that animation ends.
        ObjectAnimator.ofFloat(contentView, "alpha", 1, 0).setDuration(100).start();

        contentRootLayout.startAnimation(downAnimation);

        // The listener is set on each call, replacing any earlier one; attaching it right after
        // startAnimation still works because the end callback fires on a later frame of the UI
        // thread.
        downAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                dismiss();
            }
        });
    }

    /**
     * 初期化View
     */
    private void initView() {
        // Both animations are loaded once here and reused by every later show and dismiss of this
        // popup.
        upAnimation = AnimationUtils.loadAnimation(parent, R.anim.activity_down_in);

        downAnimation = AnimationUtils.loadAnimation(parent, R.anim.activity_down_out);

        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);

        closeView = contentView.findViewById(R.id.popwindow_hongbao_close);

        spaceView = contentView.findViewById(R.id.popwindow_hongbao_space);

        contentRootLayout = contentView.findViewById(R.id.popupwindow_content_root_layout);

        listViewDesc =
                (ShowAllListView) contentView.findViewById(R.id.popwindow_hongbao_content_listview);

        txtHongBaoTitle = (TextView) contentView.findViewById(R.id.popwindow_hongbao_title);

        couponInstructionLayout =
                (RelativeLayout) contentView.findViewById(R.id.popupwindow_coupon_layout);

        couponTitle = (TextView) contentView.findViewById(R.id.popupwindow_coupon_title);

        couponDesc = (TextView) contentView.findViewById(R.id.popupwindow_coupon_desc);

        couponSalePrice = (TextView) contentView.findViewById(R.id.popupwindow_coupon_price);

        couponSelect = (TextView) contentView.findViewById(R.id.popupwindow_coupon_select);

        selectLayout = (LinearLayout) contentView.findViewById(R.id.popupwindow_select_layout);
    }

    private void initListen() {
        closeView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismissWithAnimation();

            }

        }, "com.velralio.android.hotel"));

        spaceView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dismissWithAnimation();

            }

        }, "com.velralio.android.hotel"));

        couponSelect.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reports the stored position (-1 if setCurrentCouponState was never called) with
                // both flags true, then closes the popup; without a listener it only closes.
                if (couponListener != null) {
                    couponListener.onClickSelect(currentCheckPosition, true, true);
                }

                dismissWithAnimation();

            }
        }, "com.velralio.android.hotel"));
    }

    /**
     * 当前红包的选择状态
     *
     * @param currentCheckPosition
     * @param currentIsChecked
     */
    public void setCurrentCouponState(int currentCheckPosition, boolean currentIsChecked,
                                      SelectCouponListener couponListener) {
        // Call this before setCouponInstructionAndSelect, which reads currentIsChecked, and before
        // the user can tap select, which reads the position and the listener.
        this.currentCheckPosition = currentCheckPosition;
        this.currentIsChecked = currentIsChecked;
        this.couponListener = couponListener;
    }

    /**
     * 设置说明文档
     */
    private void setInstructionData() {
        // 说明文档
        AdapterHongBaoShow adapter = new AdapterHongBaoShow(listData);
        // The adapter reads the list passed to the constructor; a null list gives zero rows.
        listViewDesc.setAdapter(adapter);
    }

    /**
     * 返现券的说明以及下单选择
     */
    public void setCouponInstructionAndSelect() {
        // 底部下单的按钮
        if (currentIsChecked) {
            // An already checked coupon needs no select button, so its row is hidden.
            selectLayout.setVisibility(View.GONE);
        } else {
            selectLayout.setVisibility(View.VISIBLE);
        }

        // In coupon mode the close view is hidden, leaving the blank area as the tap-to-close
        // target, and the scroll view is moved back to its top.
        closeView.setVisibility(View.GONE);
        couponInstructionLayout.setVisibility(View.VISIBLE);

        scrollView.smoothScrollTo(0, 0);

        // Coupon texts are filled only when a full-return rule exists; otherwise the views keep
        // whatever text they already hold.
        if (sellingHongbao != null && sellingHongbao.getFullReturnRule() != null) {
            // 设置资金券文案信息
            couponTitle.setText(sellingHongbao.getSellTagDesc());
            couponDesc.setText(sellingHongbao.getFullReturnRule().getDescription());
            // Requires the host activity to be a PluginBaseActivity, or this cast throws
            // ClassCastException.
            couponSalePrice.setText(((PluginBaseActivity) parent).getFormartPrice(sellingHongbao.getSellingPrice()));
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        txtHongBaoTitle.setText(title);
    }

    /**
     * Holds a row's title and description views in the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        public TextView title;

        public TextView desc;
    }

    /**
     * 红包明细适配器
     *
     */
    class AdapterHongBaoShow extends BaseAdapter {

        private List<HotelHongBaoShowEntity> mlist;

        public AdapterHongBaoShow(List<HotelHongBaoShowEntity> list) {
            mlist = list;
        }

        @Override
        public int getCount() {
            return mlist == null ? 0 : mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist == null ? null : mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {

            ViewHolder mHolder = null;
            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its holder is stored as the tag; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(parent).inflate(
                                R.layout.item_hongbao_popwindow_listview, null);
                mHolder = new ViewHolder();
                mHolder.title =
                        (TextView) convertView.findViewById(R.id.item_hongbao_popwindow_title);
                mHolder.desc =
                        (TextView) convertView.findViewById(R.id.item_hongbao_popwindow_desc);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            HotelHongBaoShowEntity info = mlist.get(position);
            setInfo(mHolder, info);
            return convertView;

        }

        /**
         * 机票红包替换
         *
         * @param info
         * @return
         */
        private String getReplaceFlightHongbaoDesc(HotelHongBaoShowEntity info) {
            // Flight template: *a* becomes the selling price and *b* the face value, both
            // truncated to int, and *c* the effective days; e.g. selling price 29.9 and face value
            // 50.0 turn "pay *a* get *b*" into "pay 29 get 50". The asterisks are escaped because
            // replaceAll takes a regex. It is only reached when sellingHongbao is non-null.
            String desc = info.getValue();
            if (desc.contains("*a*")) {
                desc =
                        desc.replaceAll("\\*a\\*",
                                "" + (int) sellingHongbao.getSellingPrice());// 母券售价
            }
            if (desc.contains("*b*")) {
                desc = desc.replaceAll("\\*b\\*", "" + (int) sellingHongbao.getFaceValue());// 母券面值
            }
            if (desc.contains("*c*")) {
                desc =
                        desc.replaceAll("\\*c\\*", ""
                                + sellingHongbao.getRelativeEffectiveDays());
            }

            return desc;
        }

        /**
         * 返回替换后的文案
         *
         * @param info
         * @return
         */
        private String getReplaceHotelHongbaoDesc(HotelHongBaoShowEntity info) {
            // Hotel template uses a different mapping: *a* is the face value as int, *b* the
            // category name, *c* the effective days, and *d* and *e* the rule's right and left
            // values as int, or "0" when there is no full-return rule; e.g. left 300.0 and right
            // 50.0 turn "spend *e* get *d*" into "spend 300 get 50".
            String desc = info.getValue();
            if (desc.contains("*a*")) {
                desc =
                        desc.replaceAll("\\*a\\*",
                                "" + (int) sellingHongbao.getFaceValue());// 母券面值
            }
            if (desc.contains("*b*")) {
                desc =
                        desc.replaceAll("\\*b\\*",
                                sellingHongbao.getSellCategoryName()); // 红包分类名称
            }
            if (desc.contains("*c*")) {
                desc =
                        desc.replaceAll("\\*c\\*", ""
                                + sellingHongbao.getRelativeEffectiveDays());// 有效期天数
            }
            if (desc.contains("*d*")) {
                desc =
                        desc.replaceAll(
                                "\\*d\\*",
                                sellingHongbao.getFullReturnRule() == null ? "0" : ""
                                        + (int) sellingHongbao.getFullReturnRule().getRightValue());// 全返规则信息中
                // 右参数
            }
            if (desc.contains("*e*")) {
                desc =
                        desc.replaceAll(
                                "\\*e\\*",
                                sellingHongbao.getFullReturnRule() == null ? "0" : ""
                                        + (int) sellingHongbao.getFullReturnRule().getLeftValue());// 全返规则信息中
                // 左参数
            }
            return desc;
        }

        private void setInfo(ViewHolder holder, HotelHongBaoShowEntity info) {
            // The key is always shown as the title, whatever the category.
            holder.title.setText(info.getKey());
            String desc = "";
            // Category 1 uses the hotel template; category 2 with sell type 3 uses the flight
            // template; any other combination, or a null sellingHongbao, leaves the description
            // empty.
            if (sellingHongbao != null && 1 == sellingHongbao.getSellCategory()) {// 酒店红包文案
                desc = getReplaceHotelHongbaoDesc(info);
            } else if (sellingHongbao != null
                    && 2 == sellingHongbao.getSellCategory()
                    && 3 == sellingHongbao.getSellType()) {// 机票资金券文案
                desc = getReplaceFlightHongbaoDesc(info);
            }
            holder.desc.setText(desc);
        }
    }

    /**
     * 返现券选择回调
     *
     */
    public interface SelectCouponListener {
        /**
         * Receives the position, the checked flag and whether the select button caused the call.
         */
        void onClickSelect(int mCurrentPosition, boolean isChecked, boolean isClickSelected);
    }
}
