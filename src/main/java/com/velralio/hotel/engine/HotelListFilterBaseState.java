/*
 * Base for a strip of four filter tabs on a hotel list screen, where each tab is a container, a
 * label and an arrow looked up from the activity. It extends Observable: the activity is
 * registered as observer when it implements Observer, and subclasses report a tab change through
 * updateData, which sends a map keyed by the UPDATE_KEY constants. Clicks on the containers reach
 * onClick, which ignores them while the activity's window is locked and otherwise routes each one
 * to one of four abstract handlers along with that tab's views. The constructor calls
 * initFilterView, so the activity's layout must already be set when a subclass is built.
 */
package com.velralio.hotel.engine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.PluginBaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 列表四级筛选UI
 * 
 * @Description 列表筛选基类
 */
public abstract class HotelListFilterBaseState extends Observable implements
		View.OnClickListener {
	/**
	 * Keys of the map sent to observers: UPDATE_KEY_TYPE holds a FilterTags, and the others hold
	 * the tab's LinearLayout, TextView and ImageView.
	 */
	public  static String UPDATE_KEY_TYPE = "update_key_type";
	public  static String UPDATE_KEY_CONTAINER = "update_key_container";
	public  static String UPDATE_KEY_TEXTVIEW = "update_key_textview";
	public  static String UPDATE_KEY_IMAGE = "update_key_image";

	
	/**
	 * Filled in by initFilterView: two resolved colors and three drawable resource ids, which
	 * subclasses can pass to setTagColorAndArrow.
	 */
	protected int textNormalColor;
	protected int textSelectedColor;
	protected int arrowNormal;
	protected int arrowBlueUp;
	protected int arrowBlueDown;
	protected PluginBaseActivity activity;
	protected LinearLayout containerOne;
	protected LinearLayout containerTwo;
	protected LinearLayout containerThree;
	protected LinearLayout containerFour;
	protected TextView containerTextOne;
	protected TextView containerTextTwo;
	protected TextView containerTextThree;
	protected TextView containerTextFour;
	protected ImageView containerArrowOne;
	protected ImageView containerArrowTwo;
	protected ImageView containerArrowThree;
	protected ImageView containerArrowFour;
	/**
	 * Id of the last clicked view; it keeps its value after onClick returns.
	 */
	protected int viewId;
	/**
	 * One map is reused for every update and is cleared and refilled each time, so an observer
	 * that keeps the reference will see later contents.
	 */
	protected Map<String, Object> updateData = new HashMap<String, Object>();

	public HotelListFilterBaseState(PluginBaseActivity activity) {
		this.activity = activity;
		// An activity that does not implement Observer gets no notifications from updateData.
		if (this.activity instanceof Observer) {
			addObserver((Observer) this.activity);
		}
		initFilterView();
	}

	public void initFilterView() {
		containerOne = (LinearLayout) activity
				.findViewById(R.id.hotel_list_filter_container_one);
		containerTwo = (LinearLayout) activity
				.findViewById(R.id.hotel_list_filter_container_two);
		containerThree = (LinearLayout) activity
				.findViewById(R.id.hotel_list_filter_container_three);
		containerFour = (LinearLayout) activity
				.findViewById(R.id.hotel_list_filter_container_four);

		containerTextOne = (TextView) activity
				.findViewById(R.id.hotel_list_filter_tagone);
		containerTextTwo = (TextView) activity
				.findViewById(R.id.hotel_list_filter_tagytwo);
		containerTextThree = (TextView) activity
				.findViewById(R.id.hotel_list_filter_tagthree);
		containerTextFour = (TextView) activity
				.findViewById(R.id.hotel_list_filter_tagfour);

		containerArrowOne = (ImageView) activity
				.findViewById(R.id.hotel_list_filter_arrowone);
		containerArrowTwo = (ImageView) activity
				.findViewById(R.id.hotel_list_filter_arrowtwo);
		containerArrowThree = (ImageView) activity
				.findViewById(R.id.hotel_list_filter_arrowthree);
		containerArrowFour = (ImageView) activity
				.findViewById(R.id.hotel_list_filter_arrowfour);
		// Each container gets its own OnClickListenerAgent wrapping this object, so a click on any
		// of the four tabs ends in onClick below.
		if (this instanceof View.OnClickListener) {
			containerOne.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			containerOne.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			containerTwo.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			containerTwo.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			containerThree.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			containerThree.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			containerFour.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			containerFour.setOnClickListener(this);
		}
		// Colors are resolved to values once here, while the arrows are kept as resource ids.
		textNormalColor = activity.getResources().getColor(
				R.color.hotel_list_filter_text_normal);
		textSelectedColor = activity.getResources().getColor(
				R.color.hotel_list_filter_text_selected);
		arrowNormal = R.drawable.hotel_filter_arrow_down;
		arrowBlueUp = R.drawable.hotel_filter_blue_arrow_up;
		arrowBlueDown = R.drawable.hotel_filter_blue_arrow_down;
	}

	@Override
	public void onClick(View view) {
		if (activity.isWindowLocked() || view == null) {
			return;
		}
		// Ids other than the four containers fall through to default and are ignored.
		viewId = view.getId();
		switch (viewId) {
		case R.id.hotel_list_filter_container_one:
			onTagOneClick(FilterTags.TAG_ONE, containerOne, containerTextOne,
					containerArrowOne);
			break;
		case R.id.hotel_list_filter_container_two:
			onTagTwoClick(FilterTags.TAG_TWO, containerTwo, containerTextTwo,
					containerArrowTwo);
			break;
		case R.id.hotel_list_filter_container_three:
			onTagThreeClick(FilterTags.TAG_THREE, containerThree,
					containerTextThree, containerArrowThree);
			break;
		case R.id.hotel_list_filter_container_four:
			onTagFourClick(FilterTags.TAG_FOUR, containerFour,
					containerTextFour, containerArrowFour);
			break;
		default:
			break;
		}
	}

	public abstract void onTagOneClick(FilterTags tag, LinearLayout layout,
			TextView textView, ImageView imageArrow);

	public abstract void onTagTwoClick(FilterTags tag, LinearLayout layout,
			TextView textView, ImageView imageArrow);

	public abstract void onTagThreeClick(FilterTags tag, LinearLayout layout,
			TextView textView, ImageView imageArrow);

	public abstract void onTagFourClick(FilterTags tag, LinearLayout layout,
			TextView textView, ImageView imageArrow);

	/**
	 * The arrow drawable is applied as the ImageView's background, not its image source.
	 */
	protected void setTagColorAndArrow(TextView text, String tips, int color,
			ImageView img, int src) {
		text.setText(tips);
		text.setTextColor(color);
		img.setBackgroundResource(src);
	}

	/**
	 * 更新选中状态
	 * 
	 * @param tag
	 * @param layout
	 * @param textView
	 * @param imageArrow
	 */
	protected void updateData(FilterTags tag, LinearLayout layout,
			TextView textView, ImageView imageArrow) {
		// Clearing first leaves exactly the four entries for the current tab.
		updateData.clear();
		updateData.put(UPDATE_KEY_TYPE, tag);
		updateData.put(UPDATE_KEY_CONTAINER, layout);
		updateData.put(UPDATE_KEY_TEXTVIEW, textView);
		updateData.put(UPDATE_KEY_IMAGE, imageArrow);
		updateChange(updateData);
	}

	/**
	 * 更新选中状态
	 * 
	 */
	protected void updateChange(Map<String, Object>  updateData) {
		// Observable.notifyObservers does nothing unless setChanged was called first, so these two
		// calls must stay together and in this order.
		setChanged();
		notifyObservers(updateData);
	}
	
	/**
	 * 释放内存
	 * 
	 */
	public void releaseData(){
		// Only the activity field is cleared; the observer list and the view fields are kept.
		if(activity != null){
			activity = null;
		}
	}

	public enum FilterTags {
		TAG_ONE, TAG_TWO, TAG_THREE, TAG_FOUR
	};
	
	/**
	 * HotelListStateUtil calls this either with a tip key such as AREA_EMPTY and a null object, or
	 * with a null key and the chosen area as the object.
	 */
	public interface IFilterCallback {
		public void callBack(String key,Object object);
	}
}
