/*
 * Builds a pull-to-refresh header entirely in code: a centered horizontal row holding an arrow
 * image, a hidden small spinner, and a column with a tip line above a hidden last-update line. The
 * refreshing view drives it through IPullDownElastic. changeElasticState swaps the tip text, the
 * show methods toggle the arrow, spinner and update line, and animations run on the arrow only.
 * The constructor measures the row once, so getElasticHeight has a value before the header is ever
 * laid out.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header of a refreshable view: an arrow (or a spinner while refreshing), a tip and
 * the last update time. It is built in code.
 */
public class PullDownElasticImp implements IPullDownElastic {

	private final LinearLayout layout;
	private final ImageView arrow;
	private final ProgressBar progressBar;
	private final TextView tips;
	private final TextView lastUpdate;

	public PullDownElasticImp(Context context) {
		// 10 dp in pixels, truncated: on a density 1.5 screen this is 15 px, on 3.0 it is 30 px.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);

		arrow = new ImageView(context);
		arrow.setImageResource(android.R.drawable.arrow_down_float);
		layout.addView(arrow);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		layout.addView(progressBar);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(padding, 0, 0, 0);
		tips = new TextView(context);
		lastUpdate = new TextView(context);
		lastUpdate.setTextSize(12);
		lastUpdate.setVisibility(View.GONE);
		texts.addView(tips);
		texts.addView(lastUpdate);
		layout.addView(texts);

		// Sets the tip text before the measure below, so the measured height includes one line of
		// text.
		changeElasticState(DONE, false);
		layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	}

	@Override
	public void changeElasticState(int state, boolean back) {
		switch (state) {
		case RELEASE_To_REFRESH:
			tips.setText("松开刷新");
			break;
		case REFRESHING:
			tips.setText("正在刷新...");
			break;
		case PULL_To_REFRESH:
		case DONE:
		// Unknown states fall through to the pull-down text, so the tip is never left unset. The
		// back flag is not used.
		default:
			tips.setText("下拉刷新");
			break;
		}
	}

	@Override
	public void startAnimation(Animation animation) {
		arrow.startAnimation(animation);
	}

	@Override
	public void clearAnimation() {
		arrow.clearAnimation();
	}

	@Override
	public void showArrow(int visibility) {
		arrow.setVisibility(visibility);
	}

	@Override
	public void showProgressBar(int visibility) {
		progressBar.setVisibility(visibility);
	}

	@Override
	public void setLastUpdateText(String text) {
		lastUpdate.setText(text);
	}

	@Override
	public void setTips(String text) {
		tips.setText(text);
	}

	@Override
	public void showLastUpdate(int visible) {
		lastUpdate.setVisibility(visible);
	}

	@Override
	public View getElasticLayout() {
		return layout;
	}

	@Override
	public int getElasticHeight() {
		// Returns the latest measured height; this call does no measuring of its own.
		return layout.getMeasuredHeight();
	}
}
