/*
 * Fades views in and out through a shared singleton that holds one fade-in and one fade-out alpha
 * animation. Each get call rebuilds both; show or hide then sets the duration and a listener and
 * starts the animation on the view, and changeView starts both at once on two views.
 */
package com.velralio.hotel.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class Anims {

    private static Anims instance;

    public static Anims get() {
        if (instance == null) {
            instance = new Anims();
        }
        // Rebuilt on every get, so each caller gets fresh animation objects instead of ones still
        // running on an earlier view.
        instance.show = new AlphaAnimation(0.0f, 1.0f);
        instance.hide = new AlphaAnimation(1.0f, 0.0f);

        return instance;
    }


    private Animation show;
    private Animation hide;

    public void show(final View v, long duration){
        show.setDuration(duration);
        show.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // For the whole fade-in the view is kept invisible and unclickable; it becomes
                // visible and clickable only when the animation ends.
                v.setVisibility(View.INVISIBLE);
                v.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setClickable(true);
                v.setVisibility(View.VISIBLE);
            }
        });

        v.startAnimation(show);
    }

    public void hide(final View v, long duration){
        hide.setDuration(duration);
        hide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
                // Clickability is switched off and not restored at the end, so a hidden view stays
                // unclickable until show runs on it again.
                v.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
            }
        });
        v.startAnimation(hide);
    }

    public void changeView(View fromV, View toV, long duration){
        hide(fromV, duration);
        show(toV, duration);
    }
}
