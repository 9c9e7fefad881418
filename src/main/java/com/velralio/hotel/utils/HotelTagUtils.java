/*
 * Lays out a list of product tags as outlined text labels in rows inside a parent LinearLayout,
 * starting a new row when the tags no longer fit the available width. Each tag is a TextView
 * inflated from a layout resource, with a GradientDrawable outline whose corner radius, stroke
 * width and color depend on isMvtNew, the manfang argument and the tag's own colors. The available
 * width is the screen width minus left and right, and the loop tracks what is left of it in
 * widthElse. When isSingle is set, only one row is built and layout stops at the first tag that
 * does not fit.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.ProductTagInfo;

import java.util.List;

public class HotelTagUtils {

	/**
	 * When true, the row gets no top margin and the loop stops at the first tag that does not fit,
	 * so at most one row is shown.
	 */
	public boolean isSingle = false;

	// 漫房标签默认颜色
	public String manfangColor = "#888888";

	// 是否使用新标签样式，可由外部设置
	public boolean isMvtNew = true;

	private Context context;

	public HotelTagUtils(Context context) {
		this.context = context;
	}

	/**
	 * 添加一组标签，当父容器宽度大于所有标签之和时，所有标签同在一行，当父容器宽度小于所有标签之和时，换行
	 * 
	 * @param ll_parent
	 *            装标签的父容器
	 * @param tagInfos
	 *            需要添加的标签组
	 * @param left
	 *            计算长度时，距离父容器左侧距离，单位 pix
	 * @param rigth
	 *            计算长度时，距离父容器右侧距离，单位 pix
	 */
	public void addTagsLayout(LinearLayout ll_parent,
			List<ProductTagInfo> tagInfos, int left, int rigth, boolean manfang) {
		// A null parent or list hides the parent, if there is one, and adds nothing.
		if (ll_parent == null || tagInfos == null) {
			if (ll_parent != null) {
				ll_parent.setVisibility(View.GONE);
			}
			return;
		}

		if (tagInfos.size() > 0) {
			ll_parent.setVisibility(View.VISIBLE);
		} else {
			ll_parent.setVisibility(View.GONE);
			return;
		}
		// ll_tag_root is the row being filled; full rows are added to the parent inside the loop
		// and the last one after it.
		LinearLayout ll_tag_root = new LinearLayout(context);
		ll_parent.removeAllViews();
		// 计算商品标签宽度，设置标签的params
		int pxSide = 0;
		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pxSide = (int) context.getResources().getDimension(
				R.dimen.dimens_5_dp);

		if (isSingle) {
			root_params.setMargins(0, 0, 0, 0);
		} else {
			root_params.setMargins(0, pxSide, 0, 0);
		}
		ll_tag_root.setLayoutParams(root_params);
		// 不换行
		boolean newline = false;
		// Example: a 1080 px screen with left 15 and right 15 gives 1050, because dipToPx returns
		// its argument unchanged.
		float width = getScreenWidth() - dipToPx(left + rigth);
		float widthElse = width;
		LinearLayout.LayoutParams tag_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pxSide = (int) context.getResources().getDimension(
				R.dimen.dimens_5_dp);
		// Only tags after the first in a row use these params, so each row starts flush left.
		tag_params.setMargins(pxSide, 0, 0, 0);
		for (int i = 0; i < tagInfos.size(); i++) {
			// A flag set on the previous pass adds the current row to the parent and opens a new
			// one with the same params.
			if (newline) {
				newline = false;
				ll_parent.addView(ll_tag_root);

				ll_tag_root = new LinearLayout(context);
				ll_tag_root.setLayoutParams(root_params);
			}
			ProductTagInfo itemTag = tagInfos.get(i);
			// The context must be an Activity, otherwise this cast throws ClassCastException.
			TextView textView = (TextView) ((Activity) context)
					.getLayoutInflater()
					.inflate(R.layout.tag_textview, null);
			textView.setText(itemTag.getName());
			// Measuring with unspecified specs gives the text's natural width, which the fit
			// checks below compare against.
			textView.measure(0, 0);
			GradientDrawable drawable = new GradientDrawable();
			int raidusPx = (int) context.getResources()
					.getDimension(R.dimen.dimens_1_dp);
			int strokePx = (int) context.getResources().getDimension(
					R.dimen.dimens_05_dp);
			if (!isMvtNew) {// 老样式：直角，3px边框
				raidusPx = 0;
				strokePx = 3;
			}
			drawable.setCornerRadius(raidusPx);
			// A manfang tag always uses manfangColor; otherwise the tag color sets the text, the
			// new style prefers the rectangle line color for the stroke, and a tag without a color
			// falls back to a fixed blue. Color.parseColor throws on a malformed string.
			if (manfang) {
				drawable.setStroke(strokePx, Color.parseColor(manfangColor));
				textView.setTextColor(Color.parseColor(manfangColor));
			} else {
				if (!HotelUtils.isEmptyString(itemTag.getColor())) {
					if (isMvtNew) {// 使用边框颜色
						if (StringUtils.isNotEmpty(itemTag.getRectangleLineColor())) {
							drawable.setStroke(strokePx, Color.parseColor(itemTag.getRectangleLineColor()));
						}else {
							drawable.setStroke(strokePx, Color.parseColor(itemTag.getColor()));
						}
						
					}else {
						drawable.setStroke(strokePx, Color.parseColor(itemTag.getColor()));
					}
					textView.setTextColor(Color.parseColor(itemTag.getColor()));
				} else {
					drawable.setStroke(strokePx, Color.parseColor("#4499ff"));
					textView.setTextColor(Color.parseColor("#4499ff"));
				}
			}

			textView.setBackgroundDrawable(drawable);
			// In multi-row mode a tag wider than a whole row gets a row to itself, and in single
			// mode it ends the row. newline makes the next tag open a fresh row.
			if (width < textView.getMeasuredWidth()) {
				if (isSingle) {
					break;
				}
				// 换行
				ll_parent.addView(ll_tag_root);

				ll_tag_root = new LinearLayout(context);
				ll_tag_root.setLayoutParams(root_params);
				ll_tag_root.addView(textView);
				newline = true;
				// 重置剩余宽度
				widthElse = width;
			} else
			// 剩余宽度不足本次显示
			if (widthElse < textView.getMeasuredWidth()) {
				if (isSingle) {
					break;
				}
				// 换行
				newline = true;
				i--;
				// 重置剩余宽度
				widthElse = width;
				continue;
			} else {
				// 计算剩余宽度
				widthElse -= (textView.getMeasuredWidth() + (int) context
						.getResources().getDimension(R.dimen.dimens_6_dp));
				if (ll_tag_root.getChildCount() == 0) {
					ll_tag_root.addView(textView);
				} else {
					textView.setLayoutParams(tag_params);
					ll_tag_root.addView(textView);
				}
			}
		}
		// The remove guards the final row from being added twice, since adding a view that already
		// has a parent throws.
		ll_parent.removeView(ll_tag_root);
		ll_parent.addView(ll_tag_root);
	}

	/**
	 * Returns the value unchanged, so left and right are used as pixels.
	 */
	private float dipToPx(int dip) {
		return dip;
	}

	/**
	 * This is the full display width, not the parent's own width.
	 */
	private float getScreenWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public void setIsMvtNew(boolean isMvtNew) {
		this.isMvtNew = isMvtNew;
	}
}
