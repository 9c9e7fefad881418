/*
 * Builds and shows the app's PopupWindow dialogs over an Activity: centered single-choice lists,
 * bottom sheets with a dimmed backdrop, a star and price filter with a range seek bar, and
 * centered message boxes with confirm and cancel buttons. It also has two methods that return the
 * same filter layouts for embedding instead of popping them up. Most popup methods first check
 * that the Activity is not finishing, then inflate a layout, wrap it in a full-screen focusable
 * PopupWindow, show it against the decor view and wire click handlers. Bottom sheets use two
 * windows, a centered backdrop and a content window at the bottom, and the content window's
 * dismiss listener closes the backdrop as well. Dismissals go through dismissPopupWindow, and star
 * choice is held only in the selected state of five TextViews, kept consistent by setStarState,
 * onPopupStarClick and setStarColor.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.BaseSelectionAdapter;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.hotel.interfaces.SortTypeSelectListener;
import com.velralio.hotel.ui.PriceRangeSeekBar;
import com.velralio.hotel.ui.PriceRangeSeekBar.LabelGenerator;
import com.velralio.hotel.ui.RoundCornerImageView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;

/**
 * Popwindow的显示工具
 * 
 * 
 */
public class PopupWindowUtils {
	/**
	 * 星级/价格筛选的拖动条底部起始值
	 */
	public static final float PRICE_SEEKBAR_START = 0.0f;
	/**
	 * 星级/价格筛选的拖动条底部结束值
	 */
	public static final float PRICE_SEEKBAR_END = 5.0f;
	
	/**星级和价格筛选有改变,未点击确认键*/
	static boolean isStarChanged =false;
	/**
	 * Read only by setCancelState together with isStarChanged: when both are false the cancel
	 * control is disabled, otherwise it is enabled.
	 */
	static boolean isPriceChanged=false; 
	
	/**价格范围的大小,可以由常量定义*/
	static int priceRangeSize=HotelConstants.FILTERPRICE_RANGE.length;

	/**
	 * 动画显示
	 * 
	 * @return 动画id
	 */
	private static int getPopoutStyleID() {
		// Passes both the resource id and the name of the popout animation style to
		// HotelUtils.getReflectionStyleIDByName and returns its result. The bottom sheets use it
		// for their backdrop windows.
		return HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation, "popoutwindow_animation");
	}

	/**
	 * 动画显示
	 * 
	 * @return 动画id
	 */
	private static int getPopupStyleID() {
		// Same lookup for the popup animation style, which the bottom sheets use for the content
		// window that appears at the bottom.
		return HotelUtils.getReflectionStyleIDByName(R.style.popupwindow_animation, "popupwindow_animation");
	}

	/**
	 * 中间弹出的包含单选列表的popupwindow，支持点击一个数后直接关闭当前window
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param id
	 *            selector id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param selected
	 *            选中项的位置，-1表示不选中
	 * @param listener
	 *            处理选中项的监听事件
	 */
	public final static void popupValueSingleCheckList(final Activity context, final int id, CharSequence title,
			BaseAdapter adapter, int selected, final IValueSelectorListener listener) {
		// Nothing is inflated or shown once the Activity is finishing, and the caller gets no
		// signal that the popup was skipped.
		if (!context.isFinishing()) {
			View v = LayoutInflater.from(context).inflate(R.layout.popup_multicheck_list, null);
			// The window fills the screen and is focusable, so it takes touch and key input. The
			// transparent ColorDrawable gives it a non-null background, which PopupWindow needs on
			// older platform versions before back press can dismiss it.
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			// Confirm and cancel are hidden in this variant, so a row tap both closes the popup
			// and reports the choice.
			v.findViewById(R.id.bottom_popup_cancel).setVisibility(View.GONE);
			v.findViewById(R.id.bottom_popup_confirm).setVisibility(View.GONE);
			window.setAnimationStyle(R.style.popoutwindow_animation);
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
			}
			// CHOICE_MODE_SINGLE makes the ListView track exactly one checked row, which the
			// listeners below read back.
			final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(adapter);
			// Only -1 leaves the list unchecked. Any other value is checked and scrolled to, so it
			// must be a valid row index for the adapter.
			if (selected != -1) {
				list.setItemChecked(selected, true);
				list.setSelection(selected);
			}
			View confirm = v.findViewById(R.id.bottom_popup_confirm);
			OnClickListener confirmClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes first, then reports the list's checked position rather than a tapped
					// one, so the value is -1 (ListView.INVALID_POSITION) when no row is checked.
					PopupWindowUtils.dismissPopupWindow(context, window);
					if (listener != null) {
						listener.onValueSelected(id, new Object[] { list.getCheckedItemPosition() });
					}
				}
			};
			if (confirmClick instanceof OnClickListener) {
				// The listener is installed wrapped in OnClickListenerAgent together with the app
				// package name. The instanceof test holds for this non-null listener, so the
				// wrapped form is the one that gets set, and the same pattern is used for every
				// listener in this class.
				confirm.setOnClickListener(new OnClickListenerAgent(confirmClick, "com.velralio.android.hotel"));
			} else {
				confirm.setOnClickListener(confirmClick);
			}
			OnItemClickListener itemClick = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					if (listener != null) {
						// Passes the tapped position. In single-choice mode this is also the row
						// the list has just checked.
						listener.onValueSelected(id, new Object[] { position });
					}
				}
			};
			if (itemClick instanceof OnItemClickListener) {
				list.setOnItemClickListener(new OnItemClickListenerAgent(itemClick, "com.velralio.android.hotel"));
			} else {
				list.setOnItemClickListener(itemClick);
			}
			View cancel = v.findViewById(R.id.bottom_popup_cancel);
			OnClickListener cancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (cancelClick instanceof OnClickListener) {
				cancel.setOnClickListener(new OnClickListenerAgent(cancelClick, "com.velralio.android.hotel"));
			} else {
				cancel.setOnClickListener(cancelClick);
			}

			// The close icon is made visible in code, whatever its state in the layout.
			v.findViewById(R.id.popup_multicheck_close).setVisibility(View.VISIBLE);
			View close = v.findViewById(R.id.popup_multicheck_close);
			OnClickListener closeClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (closeClick instanceof OnClickListener) {
				close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
			} else {
				close.setOnClickListener(closeClick);
			}

			// Taps on the outer window area close the popup without reporting a value.
			View multicheck_list_window = v.findViewById(R.id.popup_multicheck_list_window);
			OnClickListener multicheck_list_windowClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (multicheck_list_windowClick instanceof OnClickListener) {
				multicheck_list_window.setOnClickListener(new OnClickListenerAgent(multicheck_list_windowClick,
						"com.velralio.android.hotel"));
			} else {
				multicheck_list_window.setOnClickListener(multicheck_list_windowClick);
			}
			// The window is shown centered on the decor view only after every handler is wired.
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 中间弹出的包含单选列表的popupwindow，支持点击一个数后直接关闭当前window
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param id
	 *            selector id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param selected
	 *            选中项的位置，-1表示默认选中第一项
	 * @param listener
	 *            处理选中项的监听事件
	 */
	public final static void popupValueSingleCheckListAutoSelect(final Activity context, final int id,
			CharSequence title, BaseAdapter adapter, int selected, final IValueSelectorListener listener) {
		if (!context.isFinishing()) {
			// Uses the auto-select layout, which has no confirm or cancel buttons, so a row tap is
			// the only way to pick a value.
			View v = LayoutInflater.from(context).inflate(R.layout.popup_multicheck_list_auto_select, null);
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(R.style.popoutwindow_animation);
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
			}
			final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(adapter);
			// Any negative selected value, not only -1, falls back to checking and scrolling to
			// row 0.
			if (selected > -1) {
				list.setItemChecked(selected, true);
				list.setSelection(selected);
			} else {
				list.setItemChecked(0, true);
				list.setSelection(0);
			}
			// Unlike popupValueSingleCheckList, the window is shown before its handlers are set.
			// This works because all of the wiring below runs in the same main-thread pass, before
			// any tap can be delivered.
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			OnItemClickListener itemClick = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					if (listener != null) {
						// By the time this listener runs, the ListView has already updated its
						// checked row, so getCheckedItemPosition equals the tapped position here.
						listener.onValueSelected(id, new Object[] { list.getCheckedItemPosition() });
					}
				}
			};
			if (itemClick instanceof OnItemClickListener) {
				list.setOnItemClickListener(new OnItemClickListenerAgent(itemClick, "com.velralio.android.hotel"));
			} else {
				list.setOnItemClickListener(itemClick);
			}
			// The close control is looked up as an ImageView and made visible before it is given a
			// dismiss handler.
			ImageView close = (ImageView) v.findViewById(R.id.bottom_popup_auto_select_close);
			close.setVisibility(View.VISIBLE);
			OnClickListener closeClick = new OnClickListener() {
				@Override
				public void onClick(View view) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (closeClick instanceof OnClickListener) {
				close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
			} else {
				close.setOnClickListener(closeClick);
			}

			// The root view takes any tap that no child consumes and closes the popup without
			// reporting a value.
			OnClickListener vClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (vClick instanceof OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(vClick, "com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(vClick);
			}
		}
	}

	/**
	 * 底部星级、价格1对一筛选
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param originallowprice
	 *            价格区间低价的初始位置
	 * @param originalhighprice
	 *            价格区间高价的初始位置
	 * @param starState
	 *            星级0-1-2-3-4代表【不限，二星及以下，三星，四星，五星】
	 * @param iChangePriceStar
	 *            星级/价格筛选的处理逻辑，回调带有低价/高价/星级信息
	 */
	public final static void popupStarPriceRangeSeekBar(final Activity context, final float originallowprice,
			final float originalhighprice, final boolean[] starState, final IChangePriceStar iChangePriceStar) {

		if (!context.isFinishing()) {
			// COLOR_RED marks a selected star option and COLOR_GRAY an unselected one. The same
			// pair is passed to every star helper so their colors agree.
			final int COLOR_GRAY = context.getResources().getColor(R.color.common_gray);
			final int COLOR_RED = context.getResources().getColor(R.color.sea_red);
			View alphav = LayoutInflater.from(context).inflate(
					R.layout.popup_bottom_multicheck_list_auto_select_alphabg, null);
			// The backdrop window fills the screen and uses the popout style, while the content
			// window below uses the popup style, so the two animate separately.
			final PopupWindow alphawindow = new PopupWindow(alphav, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			alphawindow.setAnimationStyle(getPopoutStyleID());
			alphawindow.setBackgroundDrawable(new ColorDrawable(0));

			View v = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_layout, null);
			// The content window is also full-screen. Its layout supplies the blank area above the
			// sheet, which has its own dismiss handler further down.
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(getPopupStyleID());
			window.setBackgroundDrawable(new ColorDrawable(0));

			final TextView hotel_starselect_all = (TextView) v.findViewById(R.id.hotel_starselect_all);
			final TextView hotel_starselect_two = (TextView) v.findViewById(R.id.hotel_starselect_two);
			final TextView hotel_starselect_three = (TextView) v.findViewById(R.id.hotel_starselect_three);
			final TextView hotel_starselect_four = (TextView) v.findViewById(R.id.hotel_starselect_four);
			final TextView hotel_starselect_five = (TextView) v.findViewById(R.id.hotel_starselect_five);
			
			// Android 2.3 (API 9/10)
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
				// On these two API levels only, the first and last star options get the
				// hotel_starselector background set in code.
				hotel_starselect_all.setBackgroundResource(R.drawable.hotel_starselector);
				hotel_starselect_five.setBackgroundResource(R.drawable.hotel_starselector);

			}
			// Index order matters: starsinfo[0] is the no-limit option and 1 to 4 follow, matching
			// the starState array, which must have at least five entries.
			final TextView[] starsinfo = new TextView[] { hotel_starselect_all, hotel_starselect_two,
					hotel_starselect_three, hotel_starselect_four, hotel_starselect_five };
			// Both the selected state and the text color come from starState. Later code reads the
			// selected state back, so it is the only record of the star choice.
			hotel_starselect_all.setSelected(starState[0]);
			hotel_starselect_all.setTextColor(starState[0] ? COLOR_RED : COLOR_GRAY);
			hotel_starselect_two.setSelected(starState[1]);
			hotel_starselect_two.setTextColor(starState[1] ? COLOR_RED : COLOR_GRAY);
			hotel_starselect_three.setSelected(starState[2]);
			hotel_starselect_three.setTextColor(starState[2] ? COLOR_RED : COLOR_GRAY);
			hotel_starselect_four.setSelected(starState[3]);
			hotel_starselect_four.setTextColor(starState[3] ? COLOR_RED : COLOR_GRAY);
			hotel_starselect_five.setSelected(starState[4]);
			hotel_starselect_five.setTextColor(starState[4] ? COLOR_RED : COLOR_GRAY);

			OnClickListener hotel_starselect_allClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the no-limit option always resets to it alone, even when it is
					// already selected, so it never toggles off.
					setStarState(hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
							hotel_starselect_four, hotel_starselect_five);
					setStarColor(hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
							hotel_starselect_four, hotel_starselect_five, COLOR_RED, COLOR_GRAY);
				}
			};
			if (hotel_starselect_allClick instanceof OnClickListener) {
				hotel_starselect_all.setOnClickListener(new OnClickListenerAgent(hotel_starselect_allClick,
						"com.velralio.android.hotel"));
			} else {
				hotel_starselect_all.setOnClickListener(hotel_starselect_allClick);
			}

			OnClickListener star2Click = new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The four specific options share onPopupStarClick, which toggles the tapped
					// option and clears no-limit.
					onPopupStarClick(v, hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
							hotel_starselect_four, hotel_starselect_five, COLOR_RED, COLOR_GRAY);
				}
			};
			if (star2Click instanceof OnClickListener) {
				hotel_starselect_two
						.setOnClickListener(new OnClickListenerAgent(star2Click, "com.velralio.android.hotel"));
			} else {
				hotel_starselect_two.setOnClickListener(star2Click);
			}

			OnClickListener star3Click = new OnClickListener() {

				@Override
				public void onClick(View v) {

					onPopupStarClick(v, hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
							hotel_starselect_four, hotel_starselect_five, COLOR_RED, COLOR_GRAY);
				}
			};
			if (star3Click instanceof OnClickListener) {
				hotel_starselect_three.setOnClickListener(new OnClickListenerAgent(star3Click,
						"com.velralio.android.hotel"));
			} else {
				hotel_starselect_three.setOnClickListener(star3Click);
			}

			OnClickListener star4Click = new OnClickListener() {

				@Override
				public void onClick(View v) {

					onPopupStarClick(v, hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
							hotel_starselect_four, hotel_starselect_five, COLOR_RED, COLOR_GRAY);
				}
			};
			if (star4Click instanceof OnClickListener) {
				hotel_starselect_four
						.setOnClickListener(new OnClickListenerAgent(star4Click, "com.velralio.android.hotel"));
			} else {
				hotel_starselect_four.setOnClickListener(star4Click);
			}

			OnClickListener star5Click = new OnClickListener() {

				@Override
				public void onClick(View v) {

					onPopupStarClick(v, hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
							hotel_starselect_four, hotel_starselect_five, COLOR_RED, COLOR_GRAY);
				}
			};
			if (star5Click instanceof OnClickListener) {
				hotel_starselect_five
						.setOnClickListener(new OnClickListenerAgent(star5Click, "com.velralio.android.hotel"));
			} else {
				hotel_starselect_five.setOnClickListener(star5Click);
			}

			// The seek bar lives inside the content layout; the confirm handler reads it and the
			// cancel handler resets it.
			final PriceRangeSeekBar rangeSeekBar = (PriceRangeSeekBar) v.findViewById(R.id.rangeseekbar);
			// The float bounds are truncated to int and used as positions in FILTERPRICE_RANGE, so
			// 1.9f becomes 1. Cancel later resets them to 0 and length - 1, the full range.
			rangeSeekBar.setLabels(HotelConstants.FILTERPRICE_RANGE, (int) originallowprice, (int) originalhighprice);
			rangeSeekBar.setLabelGenerator(new LabelGenerator() {
				@Override
				public String generateLabel(int originalLabel) {
					// A label equal to 750 is replaced by the fixed no-limit text. Any other value
					// gets a yen sign prefix, so 300 becomes ¥300.
					if (originalLabel == 750) {
						return "不限";
					}
					return "\u00a5" + originalLabel;
				}
			});

			// The backdrop is shown before the content window, so the content window, added later,
			// sits above it.
			alphawindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			View confirm = v.findViewById(R.id.price_confirm);
			OnClickListener confirmClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (iChangePriceStar != null) {
						// The thumbs' values are what the callback receives. setCancleUnable
						// compares the same getters with FILTERPRICE_RANGE entries.
						int min = rangeSeekBar.getMinValue();
						int max = rangeSeekBar.getMaxValue();
						// When both thumbs sit on the same value, a toast rejects the range and
						// the popup stays open, because the return skips the delayed dismiss
						// below.
						if (min == max) {
							Toast.makeText(context, "请选择合理的区间", Toast.LENGTH_SHORT).show();
							return;
						}
						// The five selected states are copied in starsinfo order into a fresh
						// array, and the caller's starState is only read, never written.
						boolean[] starstates = new boolean[5];
						for (int m = 0; m < 5; m++) {
							starstates[m] = starsinfo[m].isSelected();
						}
							iChangePriceStar.callback(min, max, starstates);
					}
					// Dismissal runs 100 ms later on a Handler tied to the main looper, because
					// the click runs on the main thread. When iChangePriceStar is null the popup
					// still closes, but nothing is reported.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow( context,  window);
							PopupWindowUtils.dismissPopupWindow(context,  alphawindow);
						}
					}, 100);
				}
			};
			if (confirmClick instanceof OnClickListener) {
				confirm.setOnClickListener(new OnClickListenerAgent(confirmClick, "com.velralio.android.hotel"));
			} else {
				confirm.setOnClickListener(confirmClick);
			}

			View cancel = v.findViewById(R.id.price_cancel);
			OnClickListener cancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					
					// Cancel does not close the popup. After 100 ms it resets the stars to
					// no-limit alone and moves both thumbs back to the full range, index 0 to
					// FILTERPRICE_RANGE.length - 1, and nothing is reported until confirm.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							setStarState(hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
									hotel_starselect_four, hotel_starselect_five);
							setStarColor(hotel_starselect_all, hotel_starselect_two, hotel_starselect_three,
									hotel_starselect_four, hotel_starselect_five, COLOR_RED, COLOR_GRAY);
							rangeSeekBar.setLabels(HotelConstants.FILTERPRICE_RANGE, 0,
									HotelConstants.FILTERPRICE_RANGE.length - 1);
						}
					}, 100);
				
				}
			};
			if (cancelClick instanceof OnClickListener) {
				cancel.setOnClickListener(new OnClickListenerAgent(cancelClick, "com.velralio.android.hotel"));
			} else {
				cancel.setOnClickListener(cancelClick);
			}

			// The blank area above the sheet closes both windows without calling back, so any
			// unconfirmed star or price change is dropped.
			View groupon_pricelayoutblank = v.findViewById(R.id.groupon_pricelayoutblank);
			OnClickListener groupon_pricelayoutblankClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (groupon_pricelayoutblankClick instanceof OnClickListener) {
				groupon_pricelayoutblank.setOnClickListener(new OnClickListenerAgent(groupon_pricelayoutblankClick,
						"com.velralio.android.hotel"));
			} else {
				groupon_pricelayoutblank.setOnClickListener(groupon_pricelayoutblankClick);
			}

			// Whatever closes the content window, including back press, also closes the backdrop
			// here. dismissPopupWindow does nothing if the backdrop is already hidden.
			window.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			});
		}
	}

	/**
	 * 底部包含单选列表的popupwindow，支持点击一个数后直接关闭当前window
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param id
	 *            selector id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param selected
	 *            选中项的位置，-1表示默认选中第一项
	 * @param listener
	 *            处理选中项的监听事件
	 */
	public final static void popupBottomValueSingleCheckListAutoSelect(final Activity context, final int id,
			CharSequence title, final BaseAdapter adapter, int selected, final IValueSelectorListener listener) {
		if (!context.isFinishing()) {
			View alphav = LayoutInflater.from(context).inflate(
					R.layout.popup_bottom_multicheck_list_auto_select_alphabg, null);
			final PopupWindow alphawindow = new PopupWindow(alphav, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			alphawindow.setAnimationStyle(getPopoutStyleID());
			alphawindow.setBackgroundDrawable(new ColorDrawable(0));

			// Same two-window structure as the star and price filter: a centered backdrop and a
			// sort list at the bottom.
			View v = LayoutInflater.from(context).inflate(R.layout.popup_bottom_multicheck_list_auto_select, null);
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(getPopupStyleID());
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
			}
			final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);

			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(adapter);
			// For a HotelListSortAdapter, selected is first mapped through getSelectedIndex, and a
			// negative result becomes row 0. The adapter is also given the row, so its own
			// highlight matches the list's checked row.
			if (adapter instanceof HotelListSortAdapter) {
				HotelListSortAdapter adp = (HotelListSortAdapter) adapter;
				int index = adp.getSelectedIndex(selected);
				index = index < 0 ? 0 : index;
				list.setItemChecked(index, true);
				list.setSelection(index);
				adp.setSelectedPos(index);
			} else {
				// Other adapters use selected directly as a row, and any negative value falls back
				// to row 0.
				if (selected > -1) {
					list.setItemChecked(selected, true);
					list.setSelection(selected);
				} else {
					list.setItemChecked(0, true);
					list.setSelection(0);
				}
			}
			alphawindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			OnItemClickListener itemClick = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {

					// Both windows close first. Then the listener gets the checked position and,
					// for sort rows, the row's sortType as a second element.
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
					if (listener != null) {
						// The branch checks the item type, not the adapter type. A row of type
						// HotelListSortAdapter.Show gives {position, sortType}, and any other item
						// gives {position} alone.
						if (adapter.getItem(position) instanceof HotelListSortAdapter.Show) {
							HotelListSortAdapter.Show sort = (HotelListSortAdapter.Show) adapter.getItem(position);
							listener.onValueSelected(id, new Object[] { list.getCheckedItemPosition(), sort.sortType });
						} else {
							listener.onValueSelected(id, new Object[] { list.getCheckedItemPosition() });
						}
					}
				}
			};
			if (itemClick instanceof OnItemClickListener) {
				list.setOnItemClickListener(new OnItemClickListenerAgent(itemClick, "com.velralio.android.hotel"));
			} else {
				list.setOnItemClickListener(itemClick);
			}

			View titlecancel = v.findViewById(R.id.filter_bottom_popup_titlecancel);
			OnClickListener titlecancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The title cancel closes both windows after a 100 ms delay and reports
					// nothing.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
						}
					}, 100);
				}
			};
			if (titlecancelClick instanceof OnClickListener) {
				titlecancel
						.setOnClickListener(new OnClickListenerAgent(titlecancelClick, "com.velralio.android.hotel"));
			} else {
				titlecancel.setOnClickListener(titlecancelClick);
			}

			// The blank area, a view inside the content layout, closes both windows at once with
			// no delay.
			View filter_bottom_popup_listcancel = v
					.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank);
			OnClickListener filter_bottom_popup_listcancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (filter_bottom_popup_listcancelClick instanceof OnClickListener) {
				filter_bottom_popup_listcancel.setOnClickListener(new OnClickListenerAgent(
						filter_bottom_popup_listcancelClick, "com.velralio.android.hotel"));
			} else {
				filter_bottom_popup_listcancel.setOnClickListener(filter_bottom_popup_listcancelClick);
			}

			// A tap on the backdrop view itself also closes both windows.
			OnClickListener alphavClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (alphavClick instanceof OnClickListener) {
				alphav.setOnClickListener(new OnClickListenerAgent(alphavClick, "com.velralio.android.hotel"));
			} else {
				alphav.setOnClickListener(alphavClick);
			}
			// Keeps the backdrop from outliving the content window when that window closes by back
			// press or any other route.
			window.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			});
		}
	}

	/**
	 * 底部包含单选列表的popupwindow，可在列表底部显示提示文案
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param id
	 *            selector id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param selected
	 *            选中项的位置，-1表示不选中
	 * @param listener
	 *            处理选中项的监听事件
	 * @param tip
	 *            如果不为空,则会在单选列表的底部显示一行提示文案
	 * @param clickListener
	 *            tip文字的点击事件
	 */
	public final static void popupBottomValueSingleCheckList(final Activity context, final int id, CharSequence title,
			BaseAdapter adapter, int selected, final IValueSelectorListener listener, String tip,
			final OnClickListener clickListener) {
		if (!context.isFinishing()) {
			View alphav = LayoutInflater.from(context).inflate(
					R.layout.popup_bottom_multicheck_list_auto_select_alphabg, null);
			final PopupWindow alphawindow = new PopupWindow(alphav, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			alphawindow.setAnimationStyle(getPopoutStyleID());
			alphawindow.setBackgroundDrawable(new ColorDrawable(0));

			// The content layout here is the single-check list, which can also show a tip row.
			View v = LayoutInflater.from(context).inflate(R.layout.popup_bottom_singlecheck_list, null);
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(getPopupStyleID());
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
			}

			final ListView list = (ListView) v.findViewById(R.id.popup_bottom_singlecheck__list);

			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(adapter);
			// For -1 the list has no checked row. Otherwise the list scrolls so the checked row
			// sits two rows below the top when possible: selected 5 scrolls to row 3, and selected
			// 1 scrolls to row 0.
			if (-1 != selected) {
				if (selected > 2) {
					list.setSelection(selected - 2);
				} else {
					list.setSelection(0);
				}

				// Selected 0 and any negative value other than -1 both check row 0.
				if (selected > 0) {
					list.setItemChecked(selected, true);
				} else {
					list.setItemChecked(0, true);
				}
			}

			// The backdrop is shown first and the content window above it at the bottom.
			alphawindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

			OnItemClickListener itemClick = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {

					// The choice is reported 100 ms after the tap, once both windows have closed.
					// getCheckedItemPosition is read when the delay ends, not at tap time.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
							if (listener != null) {
								listener.onValueSelected(id, new Object[] { list.getCheckedItemPosition() });
							}
						}
					}, 100);
				}
			};
			if (itemClick instanceof OnItemClickListener) {
				list.setOnItemClickListener(new OnItemClickListenerAgent(itemClick, "com.velralio.android.hotel"));
			} else {
				list.setOnItemClickListener(itemClick);
			}

			// The tip, its container and its divider appear only for a non-empty tip. Without a
			// clickListener, the tip is shown but gets no handler here.
			if (StringUtils.isNotEmpty(tip)) {
				TextView tipView = (TextView) v.findViewById(R.id.popup_bottom_singlecheck_tip);
				v.findViewById(R.id.popup_bottom_singlecheck_tip_container).setVisibility(View.VISIBLE);
				v.findViewById(R.id.popup_bottom_tip_divider).setVisibility(View.VISIBLE);
				tipView.setVisibility(View.VISIBLE);
				tipView.setText(tip);
				if (clickListener != null) {
					OnClickListener tipClick = new OnClickListener() {
						@Override
						public void onClick(View currentView) {
							// Both windows close before the tap is forwarded, and clickListener
							// receives the tip view.
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
							clickListener.onClick(currentView);
						}
					};
					if (tipClick instanceof OnClickListener) {
						tipView.setOnClickListener(new OnClickListenerAgent(tipClick, "com.velralio.android.hotel"));
					} else {
						tipView.setOnClickListener(tipClick);
					}
				}
			}

			// The close button in the title closes both windows after a 100 ms delay and reports
			// nothing.
			View titlecancel = v.findViewById(R.id.bottom_popup_close);
			OnClickListener titlecancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
						}
					}, 100);
				}
			};
			if (titlecancelClick instanceof OnClickListener) {
				titlecancel
						.setOnClickListener(new OnClickListenerAgent(titlecancelClick, "com.velralio.android.hotel"));
			} else {
				titlecancel.setOnClickListener(titlecancelClick);
			}

			View filter_bottom_popup_listcancel = v
					.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank);
			OnClickListener filter_bottom_popup_listcancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (filter_bottom_popup_listcancelClick instanceof OnClickListener) {
				filter_bottom_popup_listcancel.setOnClickListener(new OnClickListenerAgent(
						filter_bottom_popup_listcancelClick, "com.velralio.android.hotel"));
			} else {
				filter_bottom_popup_listcancel.setOnClickListener(filter_bottom_popup_listcancelClick);
			}

			OnClickListener alphavClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (alphavClick instanceof OnClickListener) {
				alphav.setOnClickListener(new OnClickListenerAgent(alphavClick, "com.velralio.android.hotel"));
			} else {
				alphav.setOnClickListener(alphavClick);
			}
			// Closing the content window by any route also closes the backdrop.
			window.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			});
		}
	}

	/**
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param popView
	 *            弹出的内容视图
	 * @param title
	 *            popupwindow里的title文字
	 * @param dismissListener
	 *            dismiss时的监听
	 */
	public final static void popupBottomListView(final Activity context, View popView, String title,
			final OnDismissListener dismissListener) {
		if (!context.isFinishing()) {
			// popView comes from the caller. It must contain bottom_popup_close and the blank-area
			// view, because both get listeners without null checks, and it needs a
			// bottom_popup_title TextView only when title is non-null.
			View alphav = LayoutInflater.from(context).inflate(
					R.layout.popup_bottom_multicheck_list_auto_select_alphabg, null);
			final PopupWindow alphawindow = new PopupWindow(alphav, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			alphawindow.setAnimationStyle(getPopoutStyleID());

			final PopupWindow window = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					true);
			window.setAnimationStyle(getPopupStyleID());
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) popView.findViewById(R.id.bottom_popup_title)).setText(title);
			}
			// Both windows are shown at once: the backdrop centered and the caller's view at the
			// bottom.
			alphawindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

			View close = popView.findViewById(R.id.bottom_popup_close);
			OnClickListener closeClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Close waits 100 ms before dismissing both windows, while blank-area and
					// backdrop taps dismiss at once.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
						}
					}, 100);
				}
			};
			if (closeClick instanceof OnClickListener) {
				close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
			} else {
				close.setOnClickListener(closeClick);
			}

			View cancelBlank = popView.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank);
			OnClickListener cancelBlankClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (cancelBlankClick instanceof OnClickListener) {
				cancelBlank.setOnClickListener(new OnClickListenerAgent(cancelBlankClick,
						"com.velralio.android.hotel"));
			} else {
				cancelBlank.setOnClickListener(cancelBlankClick);
			}

			OnClickListener alphavClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (alphavClick instanceof OnClickListener) {
				alphav.setOnClickListener(new OnClickListenerAgent(alphavClick, "com.velralio.android.hotel"));
			} else {
				alphav.setOnClickListener(alphavClick);
			}
			window.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					// dismissListener runs on every dismissal of the content window, before the
					// backdrop closes. It has no null check, so callers must pass one.
					dismissListener.onDismiss();
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			});
		}
	}

	/**
	 * 底部单选gridview，支持点击一个数后直接关闭当前window
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param id
	 *            selector id
	 * @param resID
	 *            layout布局id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param selected
	 *            选中项的位置，-1表示默认选中第一项
	 * @param listener
	 *            处理选中项的监听事件
	 * @param tip
	 *            如果不为空,则会在单选列表的底部显示一行提示文案
	 * @param clickListener
	 *            tip文字的点击事件
	 */
	public final static void popupBottomSingleCheckGrid(final Activity context, final int id, int resID,
			CharSequence title, final BaseSelectionAdapter adapter, int selected, final IValueSelectorListener listener,
			String tip, final OnClickListener clickListener) {
		if (!context.isFinishing()) {
			View alphav = LayoutInflater.from(context).inflate(
					R.layout.popup_bottom_multicheck_list_auto_select_alphabg, null);
			final PopupWindow alphawindow = new PopupWindow(alphav, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			alphawindow.setAnimationStyle(getPopoutStyleID());
			alphawindow.setBackgroundDrawable(new ColorDrawable(0));

			// resID picks the layout. It must contain the grid, bottom_popup_close and the
			// blank-area view, all used without null checks, plus the tip TextView when tip is
			// non-empty.
			View v = LayoutInflater.from(context).inflate(resID, null);
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(getPopupStyleID());
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
			}

			final GridView gridView = (GridView) v.findViewById(R.id.popup_bottom_singlecheck_grid);

			// GridView takes the same single-choice constant as ListView, because both inherit
			// choice modes from AbsListView.
			gridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			gridView.setAdapter(adapter);
			// The chosen cell is set on both the grid and the BaseSelectionAdapter, so the
			// adapter's own highlight matches the grid. A negative value picks cell 0.
			if (selected > -1) {
				gridView.setItemChecked(selected, true);
				gridView.setSelection(selected);
				adapter.setSelection(selected);
			} else {
				gridView.setItemChecked(0, true);
				gridView.setSelection(0);
				adapter.setSelection(0);
			}

			alphawindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

			OnItemClickListener itemClick = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
					// The adapter highlight changes at once and notifyDataSetChanged redraws it,
					// so the tapped cell shows as selected during the 100 ms before both windows
					// close and the checked position is reported.
					adapter.setSelection(position);
					adapter.notifyDataSetChanged();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
							if (listener != null) {
								listener.onValueSelected(id, new Object[] { gridView.getCheckedItemPosition() });
							}
						}
					}, 100);
				}
			};
			if (itemClick instanceof OnItemClickListener) {
				gridView.setOnItemClickListener(new OnItemClickListenerAgent(itemClick,
						"com.velralio.android.hotel"));
			} else {
				gridView.setOnItemClickListener(itemClick);
			}

			// The tip view is looked up in every case but touched only when tip is non-empty.
			TextView tipView = (TextView) v.findViewById(R.id.popup_bottom_singlecheck_tip);
			if (StringUtils.isNotEmpty(tip)) {
				tipView.setVisibility(View.VISIBLE);
				tipView.setText(tip);
				if (clickListener != null) {
					OnClickListener tipClick = new OnClickListener() {
						@Override
						public void onClick(View currentView) {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
							clickListener.onClick(currentView);
						}
					};
					if (tipClick instanceof OnClickListener) {
						tipView.setOnClickListener(new OnClickListenerAgent(tipClick, "com.velralio.android.hotel"));
					} else {
						tipView.setOnClickListener(tipClick);
					}
				}
			}

			View close = v.findViewById(R.id.bottom_popup_close);
			OnClickListener closeClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					new Handler().postDelayed(new Runnable() {
						public void run() {
							PopupWindowUtils.dismissPopupWindow(context, window);
							PopupWindowUtils.dismissPopupWindow(context, alphawindow);
						}
					}, 100);
				}
			};
			if (closeClick instanceof OnClickListener) {
				close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
			} else {
				close.setOnClickListener(closeClick);
			}

			View filter_bottom_popup_listcancel = v
					.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank);
			OnClickListener filter_bottom_popup_listcancelClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (filter_bottom_popup_listcancelClick instanceof OnClickListener) {
				filter_bottom_popup_listcancel.setOnClickListener(new OnClickListenerAgent(
						filter_bottom_popup_listcancelClick, "com.velralio.android.hotel"));
			} else {
				filter_bottom_popup_listcancel.setOnClickListener(filter_bottom_popup_listcancelClick);
			}

			OnClickListener alphavClick = new OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			};
			if (alphavClick instanceof OnClickListener) {
				alphav.setOnClickListener(new OnClickListenerAgent(alphavClick, "com.velralio.android.hotel"));
			} else {
				alphav.setOnClickListener(alphavClick);
			}
			// The grid sheet follows the same rule: closing the content window also closes the
			// backdrop.
			window.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					PopupWindowUtils.dismissPopupWindow(context, alphawindow);
				}
			});
		}
	}

	/**
	 * 中间弹出的包含单选列表的popupwindow，支持点击一个数后直接关闭当前window
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param id
	 *            selector id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param selected
	 *            选中项的位置，-1表示默认选中第一项
	 * @param listener
	 *            处理选中项的监听事件
	 */
	public final static void popupValueSingleCheckListAutoSelectWithTips(final Activity context, final int id,
			CharSequence title, BaseAdapter adapter, int selected, final IValueSelectorListener listener) {
		if (!context.isFinishing()) {
			// A centered list with a tips area in its layout. The popout style resource is used
			// directly rather than through getPopoutStyleID.
			View v = LayoutInflater.from(context).inflate(R.layout.popup_multicheck_list_auto_select_withtips, null);
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(R.style.popoutwindow_animation);
			window.setBackgroundDrawable(new ColorDrawable(0));
			if (title != null) {
				((TextView) v.findViewById(R.id.bottom_popup_title)).setText(title);
			}
			final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(adapter);
			// Any negative selected value checks and scrolls to row 0.
			if (selected > -1) {
				list.setItemChecked(selected, true);
				list.setSelection(selected);
			} else {
				list.setItemChecked(0, true);
				list.setSelection(0);
			}
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			OnItemClickListener itemClick = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
					// Same dismissal as dismissPopupWindow, written inline. The listener is called
					// afterwards whether or not the window was still showing.
					if (context != null && !context.isFinishing()) {
						if (window.isShowing()) {
							window.dismiss();
							window.setFocusable(false);
						}
					}
					if (listener != null) {
						listener.onValueSelected(id, new Object[] { list.getCheckedItemPosition() });
					}
				}
			};
			if (itemClick instanceof OnItemClickListener) {
				list.setOnItemClickListener(new OnItemClickListenerAgent(itemClick, "com.velralio.android.hotel"));
			} else {
				list.setOnItemClickListener(itemClick);
			}

			// The close icon is made visible in code and closes the popup without reporting a
			// value.
			v.findViewById(R.id.popup_multicheck_close).setVisibility(View.VISIBLE);
			View close = v.findViewById(R.id.popup_multicheck_close);
			OnClickListener closeClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (closeClick instanceof OnClickListener) {
				close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
			} else {
				close.setOnClickListener(closeClick);
			}

			// Taps on the root view that no child consumes close the popup.
			OnClickListener vClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};

			if (vClick instanceof OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(vClick, "com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(vClick);
			}
		}
	}

	/**
	 * 中间带有列表的popupwindow，无确认、取消键
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 */
	public final static void popupCenterWindow(final Activity context, String title, BaseAdapter adapter) {
		if (!context.isFinishing()) {
			// Delegates with the round-corner center layout and its close button id.
			popupCenterWindow(context, R.layout.hotel_window_center_roundcorner, title, adapter,
					R.id.hotel_popup_center_close);
		}
	}

	/**
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param title
	 *            popupwindow里的title文字
	 * @param time
	 *            popupwindow里显示的时间
	 * @param des
	 *            popupwindow底部显示的提示信息
	 */
	public final static void popupAdditionProgress(final Activity context, String title, String time, String des) {
		if (!context.isFinishing()) {
			View v = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_additionfree_progress, null);
			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			// Resolves the popout animation the same way getPopoutStyleID does.
			int popupStyleId = HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation,
					"popoutwindow_animation");
			window.setAnimationStyle(popupStyleId);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			// The progress layout must contain hotel_popup_center_close, because it gets a
			// listener without a null check.
			View close = v.findViewById(R.id.hotel_popup_center_close);
			OnClickListener closeClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};
			if (closeClick instanceof OnClickListener) {
				close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
			} else {
				close.setOnClickListener(closeClick);
			}

			// Title, time and description are each shown only when non-empty and set to GONE
			// otherwise, so an empty part takes no space.
			TextView popTitle = (TextView) v.findViewById(R.id.hotel_popup_center_title);
			if (StringUtils.isNotEmpty(title)) {
				popTitle.setText(title);
				popTitle.setVisibility(View.VISIBLE);
			} else {
				popTitle.setVisibility(View.GONE);
			}

			TextView popTime = (TextView) v.findViewById(R.id.hotel_popup_center_time);
			if (StringUtils.isNotEmpty(time)) {
				popTime.setText(time);
				popTime.setVisibility(View.VISIBLE);
			} else {
				popTime.setVisibility(View.GONE);
			}

			TextView popDes = (TextView) v.findViewById(R.id.hotel_popup_center_des);
			if (StringUtils.isNotEmpty(des)) {
				popDes.setText(des);
				popDes.setVisibility(View.VISIBLE);
			} else {
				popDes.setVisibility(View.GONE);
			}

			OnClickListener vClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					PopupWindowUtils.dismissPopupWindow(context, window);
				}
			};

			if (vClick instanceof OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(vClick, "com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(vClick);
			}
		}
	}

	/**
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param resID
	 *            layout布局id
	 * @param title
	 *            popupwindow里的title文字
	 * @param adapter
	 *            popupwindow里显示列表的处理逻辑
	 * @param closeID
	 *            关闭popupwindow的按钮id
	 */
	public final static void popupCenterWindow(final Activity context, int resID, String title, BaseAdapter adapter,
			int closeID) {
		if (!context.isFinishing()) {
			View v = LayoutInflater.from(context).inflate(resID, null);
			// The layout at resID must contain a ListView with id hotel_popup_center_content,
			// which is given the adapter before the window is created.
			ListView list = (ListView) v.findViewById(R.id.hotel_popup_center_content);
			list.setAdapter(adapter);

			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			int popupStyleId = HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation,
					"popoutwindow_animation");
			window.setAnimationStyle(popupStyleId);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			// A closeID of 0 or below means no close button is wired. A positive id must exist in
			// the layout, because that view is used without a null check.
			if (closeID > 0) {
				View close = v.findViewById(closeID);
				close.setVisibility(View.VISIBLE);

				OnClickListener closeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupWindowUtils.dismissPopupWindow(context, window);
					}
				};
				if (closeClick instanceof OnClickListener) {
					close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
				} else {
					close.setOnClickListener(closeClick);
				}
			}
			TextView popTitle = (TextView) v.findViewById(R.id.hotel_popup_center_title);
			// The title is optional both in the layout and in the arguments; when either is
			// missing, the layout's own text stays.
			if (popTitle != null && StringUtils.isNotEmpty(title)) {
				popTitle.setText(title);
			}

			// Taps on the root view that no child consumes close the window.
			OnClickListener vClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					PopupWindowUtils.dismissPopupWindow(context, window);

				}
			};

			if (vClick instanceof OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(vClick, "com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(vClick);
			}
		}
	}

	/**
	 * Same as the five-argument popupCenterWindow with a layout id, plus an optional title icon. A
	 * titleIconID above 0 is set on hotel_popup_center_title_icon when the layout has that view.
	 */
	public final static void popupCenterWindow(final Activity context, int resID, String title, int titleIconID,
			BaseAdapter adapter, int closeID) {
		if (!context.isFinishing()) {
			View v = LayoutInflater.from(context).inflate(resID, null);
			ListView list = (ListView) v.findViewById(R.id.hotel_popup_center_content);
			list.setAdapter(adapter);

			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			int popupStyleId = HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation,
					"popoutwindow_animation");
			window.setAnimationStyle(popupStyleId);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			if (closeID > 0) {
				View close = v.findViewById(closeID);
				close.setVisibility(View.VISIBLE);

				OnClickListener closeClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupWindowUtils.dismissPopupWindow(context, window);
					}
				};
				if (closeClick instanceof OnClickListener) {
					close.setOnClickListener(new OnClickListenerAgent(closeClick, "com.velralio.android.hotel"));
				} else {
					close.setOnClickListener(closeClick);
				}
			}
			// The title is set only when the layout has the view and the text is non-empty.
			TextView popTitle = (TextView) v.findViewById(R.id.hotel_popup_center_title);
			if (popTitle != null && StringUtils.isNotEmpty(title)) {
				popTitle.setText(title);
			}

			ImageView popTitleIcon = (ImageView) v.findViewById(R.id.hotel_popup_center_title_icon);
			if (popTitleIcon != null && titleIconID > 0) {
				popTitleIcon.setImageResource(titleIconID);
			}
			OnClickListener vClick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					PopupWindowUtils.dismissPopupWindow(context, window);

				}
			};

			if (vClick instanceof OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(vClick, "com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(vClick);
			}

		}
	}

	/**
	 * 中间弹出的带确认、取消按钮的popupwindow
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param title
	 *            popupwindow里的title文字
	 * @param des
	 *            popupwindow里显示的文本信息
	 * @param positionDes
	 *            popupwindow底部确认按钮的自定义文案
	 * @param cancelDes
	 *            popupwindow底部取消按钮的自定义文案
	 * @param onClickListener
	 *            底部取消、确认按钮的监听事件
	 */
	public static void popupCenterWindow(final Activity context, String title, String des, String positionDes,
			String cancelDes, OnClickListener onClickListener) {

		// Inflates the back-confirmation layout and delegates with topImageID 0, so no top image
		// is shown. The finishing check happens in the delegate, after inflation.
		View v = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_back_popup, null);
		popupCenterWindow(context, title, des, v, 0, positionDes, cancelDes, onClickListener);
	}

	/**
	 * 中间弹出的带确认、取消按钮的popupwindow
	 * 
	 * @param context
	 *            PopupWindow所在父容器
	 * @param title
	 *            popupwindow里的title文字
	 * @param des
	 *            popupwindow里显示的文本信息
	 * @param v
	 *            弹窗的内容视图
	 * @param topImageID
	 *            布局头部的图片id
	 * @param positionDes
	 *            popupwindow底部确认按钮的自定义文案
	 * @param cancelDes
	 *            popupwindow底部取消按钮的自定义文案
	 * @param onClickListener
	 *            底部取消、确认按钮的监听事件
	 */
	public final static void popupCenterWindow(final Activity context, String title, String des, View v,
			int topImageID, String positionDes, String cancelDes, final OnClickListener onClickListener) {

		if (!context.isFinishing()) {

			final PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			window.setAnimationStyle(R.style.popoutwindow_animation);
			window.setBackgroundDrawable(new ColorDrawable(0));
			// The window is shown before its content is filled in. The updates below run in the
			// same main-thread pass, before the first frame is drawn.
			window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

			// A positive topImageID is decoded through HotelUtils.readBitMap. The image view is
			// shown only if a bitmap comes back, with its two top corners rounded by 2 dp.
			if (topImageID > 0) {
				Bitmap icon = HotelUtils.readBitMap(context, topImageID);
				if (icon != null) {
					RoundCornerImageView topImage = (RoundCornerImageView) v
							.findViewById(R.id.hotel_popup_center_top_image);
					topImage.setVisibility(View.VISIBLE);
					topImage.setLeftTopCornerDP(2.0f, 2.0f);
					topImage.setRightTopCornerDP(2.0f, 2.0f);
					topImage.setImageBitmap(icon);
				}
			}

			// Title and description are optional in v. Each becomes visible only when its view
			// exists and its text is non-empty.
			TextView popTitle = (TextView) v.findViewById(R.id.hotel_popup_center_title);
			if (StringUtils.isNotEmpty(title) && popTitle != null) {
				popTitle.setVisibility(View.VISIBLE);
				popTitle.setText(title);
			}

			TextView popDes = (TextView) v.findViewById(R.id.hotel_popup_center_des);
			if (StringUtils.isNotEmpty(des) && popDes != null) {
				popDes.setVisibility(View.VISIBLE);
				popDes.setText(des);
			}

			// Each button appears only when HotelUtils.isEmptyString finds its text non-empty, and
			// a hidden button gets no listener.
			TextView positionButton = (TextView) v.findViewById(R.id.hotel_popup_center_position);
			if (!HotelUtils.isEmptyString(positionDes) && positionButton != null) {
				positionButton.setVisibility(View.VISIBLE);
				positionButton.setText(positionDes);
				OnClickListener positionClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The caller's listener runs before dismissal and receives the tapped
						// button, so one listener can tell confirm from cancel by view id. It must
						// be non-null whenever either button is shown.
						onClickListener.onClick(v);
						PopupWindowUtils.dismissPopupWindow(context, window);
					}
				};
				if (positionClick instanceof OnClickListener) {
					positionButton.setOnClickListener(new OnClickListenerAgent(positionClick,
							"com.velralio.android.hotel"));
				} else {
					positionButton.setOnClickListener(positionClick);
				}
			}

			TextView cancelButton = (TextView) v.findViewById(R.id.hotel_popup_center_cancel);
			if (!HotelUtils.isEmptyString(cancelDes) && cancelButton != null) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(cancelDes);
				OnClickListener cancelClick = new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel follows the same order as confirm: the caller's listener runs
						// first, then the window closes.
						onClickListener.onClick(v);
						PopupWindowUtils.dismissPopupWindow(context, window);
					}
				};
				if (cancelClick instanceof OnClickListener) {
					cancelButton
							.setOnClickListener(new OnClickListenerAgent(cancelClick, "com.velralio.android.hotel"));
				} else {
					cancelButton.setOnClickListener(cancelClick);
				}
			}
		}
	}

	/**
	 * Closes window only if it is showing, and skips the work when mContext is null or its
	 * Activity is finishing. mContext must be an Activity because it is cast without a check, and
	 * window must be non-null. Clearing focusable after dismiss makes a later show of the same
	 * window non-focusable.
	 */
	public static void dismissPopupWindow(Context mContext, PopupWindow window) {
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			if (window.isShowing()) {
				window.dismiss();
				window.setFocusable(false);
			}
		}
	}

	/**
	 * 设置星级选项的选中态颜色
	 * 
	 * @param hotel_starselect_all
	 * @param hotel_starselect_two
	 * @param hotel_starselect_three
	 * @param hotel_starselect_four
	 * @param hotel_starselect_five
	 * @param COLOR_RED
	 * @param COLOR_GRAY
	 */
	public static void setStarColor(TextView hotel_starselect_all, TextView hotel_starselect_two,
			TextView hotel_starselect_three, TextView hotel_starselect_four, TextView hotel_starselect_five,
			int COLOR_RED, int COLOR_GRAY) {
		// Colors follow each view's current selected state, so call this after any setSelected
		// change to keep text colors in step.
		hotel_starselect_all.setTextColor(hotel_starselect_all.isSelected() ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_two.setTextColor(hotel_starselect_two.isSelected() ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_three.setTextColor(hotel_starselect_three.isSelected() ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_four.setTextColor(hotel_starselect_four.isSelected() ? COLOR_RED : COLOR_GRAY);
		hotel_starselect_five.setTextColor(hotel_starselect_five.isSelected() ? COLOR_RED : COLOR_GRAY);
	}

	/**
	 * 设置星级状态下的选中状态
	 * 
	 * @param hotel_starselect_all
	 * @param hotel_starselect_two
	 * @param hotel_starselect_three
	 * @param hotel_starselect_four
	 * @param hotel_starselect_five
	 */
	public static void setStarState(TextView hotel_starselect_all, TextView hotel_starselect_two,
			TextView hotel_starselect_three, TextView hotel_starselect_four, TextView hotel_starselect_five) {
		// Resets to no-limit alone: the first option is selected and the four specific ones are
		// cleared. Colors are not touched, so callers pair this with setStarColor.
		hotel_starselect_all.setSelected(true);
		hotel_starselect_two.setSelected(false);
		hotel_starselect_three.setSelected(false);
		hotel_starselect_four.setSelected(false);
		hotel_starselect_five.setSelected(false);
	}
	
	/**修改seekbar的状态*/
	public static void setCancleUnable(PriceRangeSeekBar rangeSeekBar,TextView price_cancel){
		
		// This only ever disables. When the max thumb equals FILTERPRICE_RANGE[PRICE_INDEX_HIGH]
		// and the min is 0, price_cancel becomes unclickable and gray; any other range leaves it
		// as it is.
		if (rangeSeekBar.getMaxValue()==HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]
				&&rangeSeekBar.getMinValue()==0) {
			price_cancel.setClickable(false);
			price_cancel.setTextColor(Color.parseColor("#b2b2b2"));
		}
	}
	
	private static void setCancelState(TextView price_cancel,int COLOR_CLEAR_CLICK,int COLOR_CLEAR_NORMAL){
		
		// With both flags false the cancel view is disabled and given COLOR_CLEAR_NORMAL. If
		// either flag is set, it is enabled and given COLOR_CLEAR_CLICK.
		if (isStarChanged==false&&isPriceChanged==false) {
			price_cancel.setEnabled(false);
			price_cancel.setTextColor(COLOR_CLEAR_NORMAL);
		}else{
			price_cancel.setEnabled(true);
			price_cancel.setTextColor(COLOR_CLEAR_CLICK);
		}
		
	}

	/**
	 * 星级滑动模块响应与互斥事件
	 * 
	 * @param v
	 * @param hotel_starselect_all
	 * @param hotel_starselect_two
	 * @param hotel_starselect_three
	 * @param hotel_starselect_four
	 * @param hotel_starselect_five
	 * @param COLOR_RED
	 * @param COLOR_GRAY
	 */
	private static void onPopupStarClick(View v, TextView hotel_starselect_all, TextView hotel_starselect_two,
			TextView hotel_starselect_three, TextView hotel_starselect_four, TextView hotel_starselect_five,
			int COLOR_RED, int COLOR_GRAY) {
		// v must be one of the four specific options, because it is cast to TextView and toggled.
		TextView tv = (TextView) v;
		hotel_starselect_all.setSelected(false);
		tv.setSelected(!tv.isSelected());
		// Choosing all four specific options, or clearing all of them, collapses to no-limit. With
		// two, three and four selected, tapping five selects all four and resets; tapping the only
		// selected option leaves none and also resets.
		if ((hotel_starselect_two.isSelected() && hotel_starselect_three.isSelected()
				&& hotel_starselect_four.isSelected() && hotel_starselect_five.isSelected())
				|| (!hotel_starselect_two.isSelected() && !hotel_starselect_three.isSelected()
						&& !hotel_starselect_four.isSelected() && !hotel_starselect_five.isSelected())) {

			setStarState(hotel_starselect_all, hotel_starselect_two, hotel_starselect_three, hotel_starselect_four,
					hotel_starselect_five);
		}
		setStarColor(hotel_starselect_all, hotel_starselect_two, hotel_starselect_three, hotel_starselect_four,
				hotel_starselect_five, COLOR_RED, COLOR_GRAY);

	}

	/**
	 * 特价列表页内嵌的排序视图，与底部排序弹窗同一布局，但不弹出：点击某行回调 onValueSelected(id, 位置,
	 * sortType)，点击取消或空白处回调 close()，由调用方负责移除视图。
	 * 
	 * @param selected
	 *            选中行的位置，小于0时选中第一行
	 */
	public static View getSpecialPriceSortView(final Activity context, final int id,
			final HotelListSortAdapter adapter, int selected, final SortTypeSelectListener listener, View anchor) {
		// Returns null for a finishing Activity, so callers must handle a missing view.
		if (context.isFinishing()) {
			return null;
		}
		// Reuses the bottom sort-sheet layout, but no PopupWindow or backdrop is created, and the
		// caller places the returned view.
		View v = LayoutInflater.from(context).inflate(R.layout.popup_bottom_multicheck_list_auto_select, null);
		final ListView list = (ListView) v.findViewById(R.id.popup_multicheck_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);
		// A negative selected picks row 0. Unlike the popup variant, selected is used directly as
		// a row, without getSelectedIndex.
		int index = selected < 0 ? 0 : selected;
		adapter.setSelectedPos(index);
		list.setItemChecked(index, true);
		list.setSelection(index);
		list.setOnItemClickListener(new OnItemClickListenerAgent(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Every item is cast to HotelListSortAdapter.Show, and the position and sortType
				// go to the listener as separate arguments. There is no null check, so listener
				// must be non-null.
				HotelListSortAdapter.Show sort = (HotelListSortAdapter.Show) adapter.getItem(position);
				listener.onValueSelected(id, position, sort.sortType);
			}
		}, "com.velralio.android.hotel"));
		OnClickListener closeClick = new OnClickListenerAgent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.close();
			}
		}, "com.velralio.android.hotel");
		// One wrapped listener serves both the title cancel and the blank area.
		v.findViewById(R.id.filter_bottom_popup_titlecancel).setOnClickListener(closeClick);
		v.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank).setOnClickListener(closeClick);
		return v;
	}

	/**
	 * 特价列表页内嵌的星级/价格视图，与 {@link #popupStarPriceRangeSeekBar} 同一布局，但不弹出：确定回调
	 * callback(低价, 高价, 星级)，点击取消或空白处回调 close()，由调用方负责移除视图。
	 */
	public static View getSpecialPriceStarView(final Activity context, int lowindex, int highindex,
			boolean[] starState, final IChangePriceStar iChangePriceStar) {
		if (context.isFinishing()) {
			return null;
		}
		final int COLOR_GRAY = context.getResources().getColor(R.color.common_gray);
		final int COLOR_RED = context.getResources().getColor(R.color.sea_red);
		View v = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_layout, null);
		// The options follow the same order as in the popup, with index 0 the no-limit option.
		final TextView[] starsinfo = new TextView[] { (TextView) v.findViewById(R.id.hotel_starselect_all),
				(TextView) v.findViewById(R.id.hotel_starselect_two),
				(TextView) v.findViewById(R.id.hotel_starselect_three),
				(TextView) v.findViewById(R.id.hotel_starselect_four),
				(TextView) v.findViewById(R.id.hotel_starselect_five) };
		// One listener serves all five options and branches on view identity: no-limit resets the
		// choice, and the other options go through onPopupStarClick.
		OnClickListener starClick = new OnClickListenerAgent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == starsinfo[0]) {
					setStarState(starsinfo[0], starsinfo[1], starsinfo[2], starsinfo[3], starsinfo[4]);
					setStarColor(starsinfo[0], starsinfo[1], starsinfo[2], starsinfo[3], starsinfo[4], COLOR_RED,
							COLOR_GRAY);
				} else {
					onPopupStarClick(v, starsinfo[0], starsinfo[1], starsinfo[2], starsinfo[3], starsinfo[4],
							COLOR_RED, COLOR_GRAY);
				}
			}
		}, "com.velralio.android.hotel");
		// starState needs at least five entries. Each entry's state and color are copied in, and
		// the shared listener is attached.
		for (int m = 0; m < 5; m++) {
			starsinfo[m].setSelected(starState[m]);
			starsinfo[m].setTextColor(starState[m] ? COLOR_RED : COLOR_GRAY);
			starsinfo[m].setOnClickListener(starClick);
		}

		final PriceRangeSeekBar rangeSeekBar = (PriceRangeSeekBar) v.findViewById(R.id.rangeseekbar);
		// lowindex and highindex are passed unchanged as the seek bar's start and end positions.
		rangeSeekBar.setLabels(HotelConstants.FILTERPRICE_RANGE, lowindex, highindex);
		rangeSeekBar.setLabelGenerator(new LabelGenerator() {
			@Override
			public String generateLabel(int originalLabel) {
				// Labels use the same rule as the popup: a value of 750 gets the no-limit text and
				// any other value a yen prefix.
				if (originalLabel == 750) {
					return "不限";
				}
				return "\u00a5" + originalLabel;
			}
		});

		v.findViewById(R.id.price_confirm).setOnClickListener(new OnClickListenerAgent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same check as the popup's confirm: equal thumbs show a toast and nothing is
				// reported. iChangePriceStar has no null check here, so it must be non-null.
				int min = rangeSeekBar.getMinValue();
				int max = rangeSeekBar.getMaxValue();
				if (min == max) {
					Toast.makeText(context, "请选择合理的区间", Toast.LENGTH_SHORT).show();
					return;
				}
				boolean[] starstates = new boolean[5];
				for (int m = 0; m < 5; m++) {
					starstates[m] = starsinfo[m].isSelected();
				}
				iChangePriceStar.callback(min, max, starstates);
			}
		}, "com.velralio.android.hotel"));
		OnClickListener closeClick = new OnClickListenerAgent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iChangePriceStar.close();
			}
		}, "com.velralio.android.hotel");
		// Cancel here only calls close(). Unlike the popup's cancel, it does not reset the stars
		// or the range.
		v.findViewById(R.id.price_cancel).setOnClickListener(closeClick);
		v.findViewById(R.id.groupon_pricelayoutblank).setOnClickListener(closeClick);
		return v;
	}

	/**
	 * 在指定位置显示popupWindow，decorView顶部为0时向下偏移可见区域顶部的距离
	 * 
	 * @param context
	 * @param popupWindow
	 * @param view
	 * @param gravity
	 * @param x
	 * @param y
	 */
	public static void showAtLocation(Activity context, PopupWindow popupWindow, View view, int gravity, int x, int y) {
		// A decor view top of 0 is taken to mean the window content starts at the screen top, so y
		// is shifted by the visible frame's top.
		View decorView = context.getWindow().getDecorView();
		int showViewTop = decorView.getTop();
		if (showViewTop == 0) {
			// 如果状态栏是透明,让PopupWindow位置向下偏移状态栏的距离.
			Rect rectangle = new Rect();
			// The visible display frame's top is below the system bar area: a frame top of 72 px
			// with y of 10 places the popup at y 82.
			decorView.getWindowVisibleDisplayFrame(rectangle);
			popupWindow.showAtLocation(view, gravity, x, rectangle.top + y);
		} else {
			popupWindow.showAtLocation(view, gravity, x, y);
		}
	}
}
