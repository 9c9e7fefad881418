/*
 * Shows a two-page popup over the order fill-in screen, with room details on page 0 and cost
 * details on page 1, at full width and content height. On create it finds the views, wires the
 * click and page listeners, then reads the "roomCostData" JSON extra to pick the starting page.
 * The fragment list, the pager and changeTitleColor share the page index: title taps and swipes
 * both move the pager and recolor the two titles and their indicators. Tapping the background or
 * the close view, or going back, dismisses it with backSlideDown.
 */
package com.velralio.hotel.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.FragmentPagerAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

public class HotelFillPopRoomCostActivity extends BaseVolleyActivity<IResponse<?>> implements
		ViewPager.OnPageChangeListener {

	/**
	 * Filled once in initData, room fragment first and cost fragment second, so positions 0 and 1
	 * match the left and right titles; the adapter reads this list live.
	 */
	private List<PluginBaseNetFragment<IResponse<?>>> fragmentList = new ArrayList<PluginBaseNetFragment<IResponse<?>>>();
	private ViewPager viewPager;
	private View indirectionLeft, indirectionRight;
	private TextView leftTitle, rightTitle;
	private HotelFillinRoomFragment roomFragment;
	private HotelFillinCostFragment costFragment;
	/**
	 * Starting page taken from the JSON extra; assigned only in initData and not updated on later
	 * page changes.
	 */
	private int currentItemIndex;// 当前的项目

	public class RoomCostPagerAdapter extends FragmentPagerAdapter {
		public RoomCostPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Gives 2 once initData has added both fragments, 0 before that.
			return (fragmentList == null) ? 0 : fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (fragmentList == null || fragmentList.size() == 0) {
				return null;
			} else {
				// The pager asks only for positions below getCount, so get stays within the two
				// entries.
				return (Fragment) fragmentList.get(position);
			}
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_order_fillin_room_costdetail);
		// Widens the window to the screen and lets its height follow the content, so the popup
		// takes only the space its pages need.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initListener needs the views found by initView, and initData needs
		// viewPager and the titles.
		initView();
		initListener();
		initData();
		MVTTools.recordShowEvent("hbtcPage");
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.hotel_order_fillin_room_costdetail_pager);
		indirectionLeft = findViewById(R.id.hotel_order_fillin_room_costdetail_l_indirection);
		indirectionRight = findViewById(R.id.hotel_order_fillin_room_costdetail_r_indirection);
		leftTitle = (TextView) findViewById(R.id.hotel_order_fillin_room_costdetail_l_title);
		rightTitle = (TextView) findViewById(R.id.hotel_order_fillin_room_costdetail_r_title);
	}

	private void initListener() {
		// listeners are wrapped by the tracking agents
		if (this instanceof View.OnClickListener) {
			viewPager.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			viewPager.setOnClickListener(this);
		}
		if (this instanceof ViewPager.OnPageChangeListener) {
			viewPager.setOnPageChangeListener(new OnPageChangeListenerAgent(this, "com.velralio.android.hotel",
					viewPager));
		} else {
			viewPager.setOnPageChangeListener(this);
		}
		if (this instanceof View.OnClickListener) {
			leftTitle.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			leftTitle.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			rightTitle.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			rightTitle.setOnClickListener(this);
		}
		// The close view and the root background both reach onClick, where each dismisses the
		// popup.
		View closeView = findViewById(R.id.hotel_order_fillin_room_costdetail_close);
		if (this instanceof View.OnClickListener) {
			closeView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			closeView.setOnClickListener(this);
		}
		View rootView = findViewById(R.id.hotel_order_fillin_room_costdetail_root);
		if (this instanceof View.OnClickListener) {
			rootView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			rootView.setOnClickListener(this);
		}
	}

	private void initData() {
		// The room fragment parses this same extra again for its cancel rule; here only
		// currentItemIndex is used.
		String roomCostData = getIntent().getStringExtra("roomCostData");
		JSONObject json = JSONObject.parseObject(roomCostData);
		roomFragment = new HotelFillinRoomFragment();
		costFragment = new HotelFillinCostFragment();
		fragmentList.add(roomFragment);
		fragmentList.add(costFragment);

		viewPager.setAdapter(new RoomCostPagerAdapter(getFragmentManager()));
		// getIntValue yields 0 when the key is absent, so the room page is the default; a value of
		// 1 opens the cost page with the right title blue.
		currentItemIndex = json.getIntValue("currentItemIndex");
		// Titles are recolored before setCurrentItem, so they are correct even if no page-selected
		// callback fires for the first page.
		changeTitleColor(currentItemIndex);
		viewPager.setCurrentItem(currentItemIndex);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click; the switch then acts by view id and ignores
		// any other id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hotel_order_fillin_room_costdetail_root:
			backSlideDown();
			break;
		case R.id.hotel_order_fillin_room_costdetail_l_title:
			// Title taps move the page and recolor at once, and each records a click event under
			// the same page name as the show event.
			viewPager.setCurrentItem(0);
			changeTitleColor(0);
			MVTTools.recordClickEvent("hbtcPage", "fxxq");
			break;
		case R.id.hotel_order_fillin_room_costdetail_r_title:
			viewPager.setCurrentItem(1);
			changeTitleColor(1);
			MVTTools.recordClickEvent("hbtcPage", "fymx");
			break;
		case R.id.hotel_order_fillin_room_costdetail_close:
			backSlideDown();
			break;
		default:
			break;
		}

	}

	/**
	 * Any index other than 0 counts as the right tab. The selected title turns blue and the other
	 * black, and only the selected side's indicator stays visible.
	 */
	private void changeTitleColor(int currentItem) {
		if (currentItem == 0) {
			leftTitle.setTextColor(getResources().getColor(
					R.color.hotel_commen_color_blue));
			rightTitle.setTextColor(getResources().getColor(
					R.color.common_black));
			indirectionRight.setVisibility(View.GONE);
			indirectionLeft.setVisibility(View.VISIBLE);
		} else {
			leftTitle.setTextColor(getResources()
					.getColor(R.color.common_black));
			rightTitle.setTextColor(getResources().getColor(
					R.color.hotel_commen_color_blue));
			indirectionLeft.setVisibility(View.GONE);
			indirectionRight.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the titles in step when the user swipes between pages.
		changeTitleColor(arg0);
	}

	@Override
	public void back() {
		// super.back runs before the slide-down dismissal.
		super.back();
		backSlideDown();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// All setup runs before the create agent is notified.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
