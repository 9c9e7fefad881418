/*
 * Shows a room-detail popup for the order fill-in screen. The constructor inflates the layout,
 * sizes the window and makes both the space view and the close button call dismissWindow, then
 * finds the child views. setRoomWindowData hands the order data, the cost JSON and isUp to the
 * embedded HotelFillinRoomDetailBaseView, along with the price function given at construction.
 * showRoomWindow fades the root in and slides the container up. dismissWindow fades out and slides
 * down, and closes the window only when the slide ends. Both casts the context to Activity.
 */
package com.velralio.hotel.activity.fillin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelOrderSubmitParam;

public class HotelFillinRoomWindow extends PopupWindow {
    private Context context;
    private LinearLayout costRoomContainer;
    private HotelFillinRoomDetailBaseView roomDetailBaseView;
    private View rootLayout;
    private TextView title;
    private HotelOrderFillinPriceFunction hotelOrderFillinPriceFunction;
    private View v;

    /**
     * Width always matches the parent, and the height is the caller's value. Callers fill the
     * content afterwards through setRoomWindowData, because initView only looks up views. initView
     * runs before the price function is stored, which works because initView never reads it.
     */
    public HotelFillinRoomWindow(Context mContext, int height, HotelOrderFillinPriceFunction hotelOrderFillinPriceFunction) {
        super(mContext);
        this.context = mContext;
        this.v = LayoutInflater.from(mContext).inflate(R.layout.hotel_order_fillin_cost_room_pop, null);
        setContentView(this.v);
        // A non-positive height falls back to WRAP_CONTENT.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (height > 0) {
            setHeight(height);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // The space view and the close button both go through dismissWindow. Either one plays the
        // exit animation before the window actually closes.
        View space = this.v.findViewById(R.id.hotel_order_fillin_room_costdetail_space);
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                HotelFillinRoomWindow.this.dismissWindow();
            }
        };
        if (listener instanceof View.OnClickListener) {
            space.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
        } else {
            space.setOnClickListener(listener);
        }
        space = this.v.findViewById(R.id.hotel_order_fillin_room_costdetail_close);
        listener = new View.OnClickListener() {
            public void onClick(View v) {
                HotelFillinRoomWindow.this.dismissWindow();
            }
        };
        if (listener instanceof View.OnClickListener) {
            space.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
        } else {
            space.setOnClickListener(listener);
        }
        initView();
        this.hotelOrderFillinPriceFunction = hotelOrderFillinPriceFunction;
    }

    private void initView() {
        this.roomDetailBaseView = (HotelFillinRoomDetailBaseView) this.v.findViewById(R.id.hotel_order_fillin_room_base_view);
        this.roomDetailBaseView.setVisibility(View.VISIBLE);
        this.rootLayout = this.v.findViewById(R.id.hotel_order_fillin_room_pop_root);
        this.costRoomContainer = (LinearLayout) this.v.findViewById(R.id.hotel_order_fillin_room_costdetail_container);
        this.title = (TextView) this.v.findViewById(R.id.hotel_order_fillin_room_costdetail_l_title);
        this.title.setText("房型详情");
    }

    /**
     * isUp and the stored price function are passed through unchanged. The null check covers a
     * layout that lacks the base view id, since findViewById would then have returned null in
     * initView.
     */
    public void setRoomWindowData(HotelOrderSubmitParam submitParam, String costJsonData, int isUp) {
        if (this.roomDetailBaseView != null) {
            this.roomDetailBaseView.setRoomDetailBaseData(submitParam, costJsonData, isUp, this.hotelOrderFillinPriceFunction);
        }
    }

    /**
     * The context must be an Activity, or the cast throws. Nothing happens while the Activity is
     * finishing or while the window is already showing, so repeated calls do not restart the
     * animations.
     */
    public void showRoomWindow(View parent, int gravity, int x, int y) {
        if (this.context != null && !((Activity) this.context).isFinishing() && !isShowing()) {
            showAtLocation(parent, gravity, x, y);
            ObjectAnimator.ofFloat(this.rootLayout, "alpha", new float[]{0.0f, 1.0f}).setDuration(100).start();
            // setAnimation, unlike startAnimation, attaches the slide so it runs when the
            // container is next drawn. Here that is the first frame after showAtLocation.
            this.costRoomContainer.setAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_up_in));
        }
    }

    /**
     * Both exit animations run in parallel. The fade lasts 100 ms, and the real close waits for
     * the slide-down to end. While the Activity is finishing this returns without closing; dismiss
     * closes without animation.
     */
    public void dismissWindow() {
        if (this.context != null && !((Activity) this.context).isFinishing() && isShowing()) {
            ObjectAnimator.ofFloat(this.rootLayout, "alpha", new float[]{1.0f, 0.0f}).setDuration(100).start();
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_down_out);
            this.costRoomContainer.startAnimation(animation);
            // The listener is registered right after startAnimation. That still works because the
            // animation only advances on later frames, so onAnimationEnd fires for this run.
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    HotelFillinRoomWindow.this.dismiss();
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * super.dismiss runs whenever the window is showing, even while the Activity is finishing,
     * so the window never outlives its Activity.
     */
    public void dismiss() {
        // This guard makes a second call a no-op, for example when onAnimationEnd arrives after
        // the window was already closed.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
