/*
 * Shows a full-width overlay that opens a discount card with an animation, fills it with a title,
 * a description and an optional button, and reports clicks and dismissal to a
 * HotelExtraReutrnListener. Callers chain the setters and then call displayHotelExtra. The card
 * widens while the background fades in, and the stored text is written and faded in only when that
 * animation ends. refreshHotelExtraDesWithAnimation swaps the text while the card is open and
 * plays a growing circle followed by four moving tag images. isVipShowing is set when opening
 * starts and cleared when closing starts, and it decides whether a refresh updates the card or
 * goes to the listener instead.
 */
package com.velralio.hotel.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.utils.HotelUtils;

public class VipPopupWindow extends FrameLayout implements View.OnClickListener {
    private Context mContext;

    private TextView mExtraDiscountTitleTv;

    private TextView mExtraDiscountDesTv;

    private ImageView mExtraDiscountButton;

    private View contentView;

    /**
     * True from the start of showDiscountCard until the start of hideDiscountCard. While it is
     * false, refresh calls skip the card views and may call onVipRefresh instead.
     */
    private boolean isVipShowing;

    private RelativeLayout mExtraDiscountCardLayout;

    /**
     * Zero means not measured yet. The first show or hide fills in this field and cardmargin, and
     * later calls reuse the cached values.
     */
    private int screenWidth = 0;

    /**
     * Total horizontal gap of 24dp, converted to pixels. The card is this much narrower than the
     * screen, and half of it is used as the right margin.
     */
    private int cardmargin = 0;

    private View mCircleView, mBgView;
    private ImageView mBelowTag1, mBelowTag2, mAboveTag1, mAboveTag2;

    /**
     * Held until the open animation ends, when onHotelExtraCardShowSuccess writes them into the
     * card.
     */
    private String mTittle, mDes;

    private boolean mIsShowBt;

    private boolean isNeedRefreshHotel;

    private HotelExtraReutrnListener returnListener;

    /**
     * Set by showCircle and cleared by hideCircle. hideDiscountCard reads it to decide whether to
     * call hideCircle.
     */
    private boolean isCircleShow;

    /**
     * The last description passed to refreshHotelExtraDesWithAnimation. startFlyHotelExtraTag
     * reads it to decide whether to show the tags. It starts as "" so that contains() never sees
     * null before the first refresh.
     */
    private String des = "";

    /**
     * Builds the whole view tree at construction, so every view field is bound before any setter
     * or animation runs.
     */
    public VipPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setFocusable(true);
        setPopContentView();
    }

    /**
     * Reads the display width in pixels through WindowManager. It is used only as the card's full
     * animated width.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Returns the display height in pixels, which showCircle uses to size the circle's scale
     * factor.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 初始化弹出窗体
     */
    private void setPopContentView() {
        // Removing existing children first means that a second call replaces the inflated layout
        // instead of stacking a duplicate.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        // Inflating with a null root means the XML root's own layout attributes are not applied.
        // addView then gives it this FrameLayout's default layout params.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.hotel_extra_discount, null, false);
        addView(contentView);
        initView();
    }

    /**
     * When true, hideDiscountCard also calls onVipRefresh after onVipDismiss, and a refresh with
     * animation on a closed card triggers onVipRefresh.
     */
    public VipPopupWindow setIsNeedRefreshHotelList(boolean isNeedRefreshHotel) {
        this.isNeedRefreshHotel = isNeedRefreshHotel;
        return this;
    }

    public VipPopupWindow setHotelExtraTittle(String tittle) {

        mTittle = tittle;
        return this;
    }

    public VipPopupWindow setHotelExtraDes(String des) {
        mDes = des;
        return this;
    }

    /**
     * Stored flag. refreshHotelExtraDes later turns it into the button's visibility, VISIBLE or
     * GONE.
     */
    public VipPopupWindow isShowButton(boolean show) {
        mIsShowBt = show;
        return this;
    }

    /**
     * Starts the open animation. Set the title, description and button flag before this call,
     * because they are read only when the animation ends. Calling it while the card is open
     * restarts the width from 0.
     */
    public void displayHotelExtra() {
        showDiscountCard();
    }


    /*
     * 展开卡片成功后的额外布局操作
     */
    private void onHotelExtraCardShowSuccess() {
        // Runs after the open animation. isVipShowing is still true at that point unless a close
        // has started, in which case refreshHotelExtraDes goes to its listener branch instead.
        refreshHotelExtraDes(mTittle, mDes, mIsShowBt);
        showHotelExtraDes();
    }

    /*
     * 展示文字，按钮等
     */
    private void showHotelExtraDes() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        // The button's visibility was just set by refreshHotelExtraDes. The set's 300 ms overrides
        // each child's duration, so title and description fade in together and the button follows:
        // 600 ms in all.
        if (mExtraDiscountButton.getVisibility() == View.VISIBLE) {
            ObjectAnimator btAnimator = ObjectAnimator.ofFloat(mExtraDiscountButton, "alpha", 0, 1);
            btAnimator.setDuration(300);
            set.play(ObjectAnimator.ofFloat(mExtraDiscountTitleTv, "alpha", 0, 1)).with(ObjectAnimator.ofFloat(mExtraDiscountDesTv, "alpha", 0, 1)).before(btAnimator);
        } else {
            set.play(ObjectAnimator.ofFloat(mExtraDiscountTitleTv, "alpha", 0, 1)).with(ObjectAnimator.ofFloat(mExtraDiscountDesTv, "alpha", 0, 1));
        }
        set.start();
    }


    /*
     * 隐藏文字和按钮，用于还原状态
     */
    private void hideHotelExtraDes() {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);

        if (mExtraDiscountButton.getVisibility() == View.VISIBLE) {
            set.play(ObjectAnimator.ofFloat(mExtraDiscountTitleTv, "alpha", 1, 0)).with(ObjectAnimator.ofFloat(mExtraDiscountDesTv, "alpha", 1, 0)).with(ObjectAnimator.ofFloat(mExtraDiscountButton, "alpha", 1, 0));
        } else {
            // A button that is not visible gets alpha 0 directly, so every element ends fully
            // transparent either way.
            mExtraDiscountButton.setAlpha(0);
            set.play(ObjectAnimator.ofFloat(mExtraDiscountTitleTv, "alpha", 1, 0)).with(ObjectAnimator.ofFloat(mExtraDiscountDesTv, "alpha", 1, 0));
        }
        set.start();
    }

    /**
     * 展开卡片动画
     */
    private void showDiscountCard() {
        isVipShowing = true;
        if (screenWidth == 0) {
            screenWidth = getScreenWidth(mContext);
            cardmargin = HotelUtils.dip2px(mContext, 24);
        }
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mExtraDiscountCardLayout.getLayoutParams();
        // Width runs from 0 to the screen width minus cardmargin. For example, a 1080 px screen at
        // density 3 gives cardmargin 72, so the width goes from 0 to 1008 px while the right
        // margin goes from 0 to 36.
        ValueAnimator va = ObjectAnimator.ofInt(0, screenWidth - cardmargin);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (Integer) animation.getAnimatedValue();
                // requestLayout is needed because writing params.width alone does not re-measure
                // the card.
                mExtraDiscountCardLayout.requestLayout();
            }
        });
        ValueAnimator vm = ObjectAnimator.ofInt(0, cardmargin / 2);
        vm.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // No requestLayout here. The new margin takes effect on the layout pass that the
                // width animator requests, since both run together in the same set.
                params.setMargins(params.leftMargin, params.topMargin, (Integer) animation.getAnimatedValue(), params.bottomMargin);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(va, vm, ObjectAnimator.ofFloat(mBgView, "alpha", 0, 1));
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // Both the overlay and the background become visible only when the animation
                // starts, so the first frame shows width 0 and background alpha 0.
                setVisibility(View.VISIBLE);
                mBgView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                onHotelExtraCardShowSuccess();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        set.start();
    }

    /**
     * 关闭卡片动画
     */
    private void hideDiscountCard() {
        // Cleared before the animation rather than at its end, so a refresh that arrives while the
        // card is closing no longer writes into the card.
        isVipShowing = false;
        if (screenWidth == 0) {
            screenWidth = getScreenWidth(mContext);
            cardmargin = HotelUtils.dip2px(mContext, 24);
        }
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mExtraDiscountCardLayout.getLayoutParams();
        // The reverse of showDiscountCard: width goes from full to 0 and the right margin from
        // cardmargin/2 to 0, over 300 ms together with the background fade.
        ValueAnimator va = ObjectAnimator.ofInt(screenWidth - cardmargin, 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (Integer) animation.getAnimatedValue();
                params.width = value;
                mExtraDiscountCardLayout.requestLayout();
            }
        });

        ValueAnimator vm = ObjectAnimator.ofInt(cardmargin / 2, 0);
        vm.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                params.setMargins(params.leftMargin, params.topMargin, value, params.bottomMargin);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(va, vm, ObjectAnimator.ofFloat(mBgView, "alpha", 1, 0));
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // The text fades out over the same 300 ms as the card shrinks, so no text is left
                // on a zero-width card.
                hideHotelExtraDes();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The order on completion is: hide the overlay, call onVipDismiss, optionally call
                // onVipRefresh, then hide the background. No callback fires when returnListener is
                // null.
                setVisibility(View.GONE);
                if (returnListener != null) {
                    returnListener.onVipDismiss();
                    if (isNeedRefreshHotel) {
                        returnListener.onVipRefresh();//刷新下酒店列表
                    }
                }
                mBgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        // hideCircle only clears the flag. The circle's own fade-out in startFlyHotelExtraTag is
        // left to run.
        if (isCircleShow) {
            hideCircle();
        }
        set.start();

    }

    /**
     * Writes the text straight away without animation, but only while the card is open. When the
     * card is closed, it calls onVipRefresh whatever isNeedRefreshHotel is set to.
     */
    public VipPopupWindow refreshHotelExtraDes(String tittle, String des, boolean showBt) {
        if (isVipShowing) {
            mExtraDiscountTitleTv.setText(tittle);
            if (!TextUtils.isEmpty(des)) {

                // This removes the two-character sequence backslash-n as it appears in the text,
                // not real newline characters.
                des = des.replace("\\n", "");
                if (des.contains("额外优惠")) {
                    SpannableString str = new SpannableString(des);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.hotel_extra_tag_light);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    // The drawable replaces the four characters of the first occurrence of the
                    // marker text. For example, if the marker starts at index 3, indexes 3 up to 7
                    // display the icon instead.
                    str.setSpan(imageSpan, des.indexOf("额外优惠"), des.indexOf("额外优惠") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mExtraDiscountDesTv.setText(str);
                } else {
                    mExtraDiscountDesTv.setText(des);
                }
            } else {
                mExtraDiscountDesTv.setText("");
            }
            // The visibility chosen here is what showHotelExtraDes and hideHotelExtraDes later
            // read to decide whether to animate the button.
            mExtraDiscountButton.setVisibility(showBt ? View.VISIBLE : View.GONE);
        } else {
            if (returnListener != null) {
                returnListener.onVipRefresh();
            }
        }
        return this;
    }

    /**
     * Fades the title, description and button out over 150 ms, writes the new values, then fades
     * all three back in over 150 ms. At the same time it starts the circle and tag effect. When
     * the card is closed, it calls onVipRefresh only if isNeedRefreshHotel is set.
     */
    public VipPopupWindow refreshHotelExtraDesWithAnimation(final String tittle, final String des, final boolean showBt) {
        if (isVipShowing) {
            // Saved before the tag animation begins so that its start listener can check the new
            // description.
            this.des = des;
            AnimatorSet refreshSet = new AnimatorSet();
            refreshSet.playTogether(ObjectAnimator.ofFloat(mExtraDiscountTitleTv, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(mExtraDiscountDesTv, "alpha", 1, 0), ObjectAnimator.ofFloat(mExtraDiscountButton, "alpha", 1, 0));
            refreshSet.setDuration(150);
            refreshSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    // At this point the views are transparent, so the text change is not visible
                    // until the fade-in that follows.
                    refreshHotelExtraDes(tittle, des, showBt);
                    AnimatorSet showSet = new AnimatorSet();
                    showSet.playTogether(ObjectAnimator.ofFloat(mExtraDiscountTitleTv, "alpha", 0, 1),
                            ObjectAnimator.ofFloat(mExtraDiscountDesTv, "alpha", 0, 1), ObjectAnimator.ofFloat(mExtraDiscountButton, "alpha", 0, 1));
                    showSet.setDuration(150);
                    showSet.start();
                }

                @Override
                public void onAnimationCancel(Animator arg0) {

                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }
            });
            refreshSet.start();

            // The circle starts at the same moment as the text fade-out, not after it.
            showCircle();
        } else {
            if (isNeedRefreshHotel && returnListener != null) {
                returnListener.onVipRefresh();
            }
        }
        return this;
    }

    /**
     * Only clears the flag. It does not stop or hide the circle view.
     */
    private void hideCircle() {
        isCircleShow = false;
    }

    private void showCircle() {
        int height = getScreenHeight(mContext);
        // Integer division gives the scale factor. For example, a 1920 px tall screen at density 3
        // gives 1920 / 150 = 12, plus 5 = 17, so the circle grows from 1x to 17x while its alpha
        // rises from 0.5 to 1.
        int scale = (height / HotelUtils.dip2px(mContext, 50)) + 5;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(mCircleView, "scaleX", 1, scale),
                ObjectAnimator.ofFloat(mCircleView, "scaleY", 1, scale), ObjectAnimator.ofFloat(mCircleView, "alpha", 0.5f, 1));
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                mCircleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The tags start moving only after the circle has finished growing.
                startFlyHotelExtraTag();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        animatorSet.start();
        isCircleShow = true;
    }

    /**
     * Animates four tag images by their bottom margins over 300 ms. The layout params are fetched
     * again on every frame. All four keep a 105dp left margin. The first above tag's bottom margin
     * grows to +127dp, while the other three grow to -2dp, -53dp and -182dp.
     */
    private void startFlyHotelExtraTag() {
        final int marginLeft = HotelUtils.dip2px(mContext, 105);
        ValueAnimator animationAboveTag1 = ValueAnimator.ofInt(0, HotelUtils.dip2px(mContext, 127));
        animationAboveTag1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams paramsAbove1 = (RelativeLayout.LayoutParams) mAboveTag1.getLayoutParams();
                paramsAbove1.setMargins(marginLeft, 0, 0, (Integer) animation.getAnimatedValue());
                mAboveTag1.requestLayout();
            }
        });

        ValueAnimator animationAboveTag2 = ValueAnimator.ofInt(0, HotelUtils.dip2px(mContext, 2));
        animationAboveTag2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams paramsAbove2 = (RelativeLayout.LayoutParams) mAboveTag2.getLayoutParams();
                paramsAbove2.setMargins(marginLeft, 0, 0, -(Integer) (animation.getAnimatedValue()));
                mAboveTag2.requestLayout();
            }
        });

        ValueAnimator animationBelowTag1 = ValueAnimator.ofInt(0, HotelUtils.dip2px(mContext, 53));
        animationBelowTag1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams paramsBelow1 = (RelativeLayout.LayoutParams) mBelowTag1.getLayoutParams();
                paramsBelow1.setMargins(marginLeft, 0, 0, -(Integer) (animation.getAnimatedValue()));
                mBelowTag1.requestLayout();
            }
        });

        ValueAnimator animationBelowTag2 = ValueAnimator.ofInt(0, HotelUtils.dip2px(mContext, 182));
        animationBelowTag2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams paramsBelow2 = (RelativeLayout.LayoutParams) mBelowTag2.getLayoutParams();
                paramsBelow2.setMargins(marginLeft, 0, 0, -(Integer) (animation.getAnimatedValue()));
                mBelowTag2.requestLayout();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // A description that contains the failure text leaves all four tags as they were.
                // Otherwise each is made visible at full alpha before it moves.
                if (!des.contains("领取失败")) {
                    // 领取失败时不显示角标
                    mAboveTag1.setVisibility(View.VISIBLE);
                    mAboveTag1.setAlpha(1);
                    mAboveTag2.setVisibility(View.VISIBLE);
                    mAboveTag2.setAlpha(1);
                    mBelowTag1.setVisibility(View.VISIBLE);
                    mBelowTag1.setAlpha(1);
                    mBelowTag2.setVisibility(View.VISIBLE);
                    mBelowTag2.setAlpha(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Fade-out phase: the tags fade over 500 ms after a 600 ms delay. The circle fades
                // over 1000 ms after a 200 ms delay and is then set to GONE. The tags stay VISIBLE
                // at alpha 0.
                AnimatorSet hideSet = new AnimatorSet();
                hideSet.setDuration(500);
                hideSet.setStartDelay(600);
                hideSet.playTogether(ObjectAnimator.ofFloat(mAboveTag1, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(mAboveTag2, "alpha", 1, 0), ObjectAnimator.ofFloat(mBelowTag1, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(mBelowTag2, "alpha", 1, 0));
                ObjectAnimator circleHideAnimator = ObjectAnimator.ofFloat(mCircleView, "alpha", 1, 0);
                circleHideAnimator.setDuration(1000);
                circleHideAnimator.setStartDelay(200);
                circleHideAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        mCircleView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }
                });
                hideSet.start();
                circleHideAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }
        });
        animatorSet.playTogether(animationAboveTag1, animationAboveTag2, animationBelowTag1, animationBelowTag2);
        animatorSet.start();
    }

    /*
     * 初始化View和Listener
     */
    private void initView() {
        // The first four views are looked up through contentView and the rest through this view.
        // Both search the same tree, because contentView is this view's only child.
        mExtraDiscountTitleTv = (TextView) contentView.findViewById(R.id.hotel_extra_discount_title);
        mExtraDiscountDesTv = (TextView) contentView.findViewById(R.id.hotel_extra_discount_message);
        mExtraDiscountButton = (ImageView) contentView.findViewById(R.id.hotel_extra_discount_button);
        mExtraDiscountCardLayout = (RelativeLayout) contentView.findViewById(R.id.hotel_extra_discount_card);
        mCircleView = findViewById(R.id.hotel_extra_circle);
        mBgView = findViewById(R.id.hotel_extra_bg1);
        mAboveTag1 = (ImageView) findViewById(R.id.hotel_extra_above_tag1);
        mAboveTag2 = (ImageView) findViewById(R.id.hotel_extra_above_tag2);
        mBelowTag1 = (ImageView) findViewById(R.id.hotel_extra_below_tag1);
        mBelowTag2 = (ImageView) findViewById(R.id.hotel_extra_below_tag2);

        // 点击事件经由埋点代理转发
        if (this instanceof View.OnClickListener) {
            // The class implements View.OnClickListener, so the check holds, and clicks reach
            // onClick wrapped in OnClickListenerAgent.
            contentView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            contentView.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            mExtraDiscountButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mExtraDiscountButton.setOnClickListener(this);
        }
        if (this instanceof View.OnClickListener) {
            contentView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            contentView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Handling is chosen by the clicked view's id. A click on the layout id closes the card. A
        // click on the button id asks the listener for the extra discount. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.hotel_extra_discount_layout:
                hideDiscountCard();
                break;
            case R.id.hotel_extra_discount_button:
                if (returnListener != null) {
                    returnListener.onReqExtraReturn();
                }
                break;
        }
    }

    /**
     * The listener may be null. Every callback to it is guarded by a null check.
     */
    public VipPopupWindow setReturnListener(HotelExtraReutrnListener returnListener) {
        this.returnListener = returnListener;
        return this;
    }

}
