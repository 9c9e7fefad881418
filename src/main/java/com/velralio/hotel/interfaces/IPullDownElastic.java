package com.velralio.hotel.interfaces;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {
    /**
     * States 0 to 3 are the values passed to changeElasticState.
     */
    public final static int RELEASE_To_REFRESH = 0;
    public final static int PULL_To_REFRESH = 1;
    public final static int REFRESHING = 2;
    public final static int DONE = 3;


    /**
     * 改变状态
     *
     * @param state
     * @param back
     */
    public void changeElasticState(int state, boolean back);

    /**
     * 开始动画
     *
     * @param animation
     */
    public void startAnimation(Animation animation);

    /**
     * 清除动画播放
     */
    public void clearAnimation();

    /**
     * 显示 Arrow
     *
     * @param visibility
     *            可见状态
     */
    public void showArrow(int visibility);

    /**
     * 显示Progress条
     *
     * @param visibility
     *            可见状态
     */
    public void showProgressBar(int visibility);

    /**
     * 视图更新文字
     *
     * @param lastUpdate
     */
    public void setLastUpdateText(String lastUpdate);

    /**
     * 设置tips
     *
     * @param text
     */
    public void setTips(String text);

    /**
     * Takes a visibility value, like showArrow and showProgressBar.
     */
    public void showLastUpdate(int visible);

    /**
     * getElasticLayout gives the header view. getElasticHeight gives the header height used by the
     * pull-down logic.
     */
    public View getElasticLayout();

    public int getElasticHeight();
}
