/*
 * Shows a three-column cascading area filter: the left list holds top-level entries, the middle
 * list the children of the chosen left entry, and the right list the children of the chosen middle
 * entry. initData attaches the adapters, restores the columns from the select flags already in the
 * data, and scrolls to the selected rows. The three click listeners rebuild the lower columns from
 * the same tree and report picked leaf entries through OnHotelAreaViewListener. setDistanceEnable
 * and setOnSelectLeafListener should be called before initData, because initData reads both the
 * distance flag and the listener.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelAreaMidAdapter;
import com.velralio.hotel.adapter.HotelAreaRightAdapter;
import com.velralio.hotel.adapter.HotelFilterLeftAdapter;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选框中的区域View
 */
public class HotelFilterAreaView extends RelativeLayout {

	private ListView listviewLeft;
	private ListView listviewMid;
	private ListView listviewRight;
	/**
	 * Stays -1 until initData sets it, so the first left tap always differs from it and rebuilds
	 * the lower columns.
	 */
	private int currentLeftIndex = -1;
	private Context context;

	/**
	 * These lists are handed to the adapters in initView, and each click handler reads its clicked
	 * entry from the matching list by row position.
	 */
	private ArrayList<HotelSearchChildDataInfo> adapterDataLeft;
	private ArrayList<HotelSearchChildDataInfo> adapterDataMid;
	private ArrayList<HotelSearchChildDataInfo> adapterDataRight;

	private HotelFilterLeftAdapter adapterLeft;
	private HotelAreaMidAdapter adapterMid;
	private HotelAreaRightAdapter adapterRight;
	private OnHotelAreaViewListener mListener;
	/**
	 * Read by initData and by the left click handler to decide whether the first left entry may be
	 * chosen.
	 */
	private boolean mDistancEnable;
	private View emptyFooter;

	public HotelFilterAreaView(Context context) {
		super(context);
		// The layout must be inflated before initView, because initView finds the three lists
		// among the inflated children.
		LayoutInflater.from(context).inflate(R.layout.hotelarea_view, this);
		this.context = context;

		initView();

		addListener();
	}

	public HotelFilterAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.hotelarea_view, this);
		this.context = context;

		initView();

		addListener();
	}
	
	public void setDistanceEnable(boolean isDistance){
		this.mDistancEnable = isDistance;
		if (adapterLeft != null) {
			adapterLeft.setDistanceEnable(isDistance);
		}
	}

	/**
	 * The adapters are created here but only attached to the lists in initData.
	 */
	private void initView() {
		listviewLeft = (ListView) findViewById(R.id.listview_left);
		listviewMid = (ListView) findViewById(R.id.listview_mid);
		listviewRight = (ListView) findViewById(R.id.listview_right);

		adapterDataLeft = new ArrayList<HotelSearchChildDataInfo>();
		adapterDataMid = new ArrayList<HotelSearchChildDataInfo>();
		adapterDataRight = new ArrayList<HotelSearchChildDataInfo>();

		adapterLeft = new HotelFilterLeftAdapter(context, adapterDataLeft);
		adapterMid = new HotelAreaMidAdapter(context, adapterDataMid);
		adapterRight = new HotelAreaRightAdapter(context, adapterDataRight);

	}

	public void setOnSelectLeafListener(OnHotelAreaViewListener listener) {
		mListener = listener;

	}

	public void initData(Group<HotelSearchChildDataInfo> data) {


		listviewLeft.setAdapter(adapterLeft);
		listviewMid.setAdapter(adapterMid);
		listviewRight.setAdapter(adapterRight);

		// A null or empty group makes no column change and only reports exeNoAreaData to the
		// listener, if one is set.
		if (data != null && data.size() > 0) {
			currentLeftIndex = 0;
			List<Integer> lefeSelectedIndexs = new ArrayList<Integer>();
			
			for (int i = 0; i < data.size(); i++) {
				HotelSearchChildDataInfo hotelSearchChildDataInfo = data.get(i);
				if (hotelSearchChildDataInfo.isSelect()) {
					lefeSelectedIndexs.add(i);
				}
			}
			// Left index 0 is ruled out only when HotelConstants.isDistanceEnabledIn937 is set,
			// distance is disabled, and the first entry's tag is a HotelFilterInfo with type id
			// 2001. The left click handler ignores taps on that same row.
			boolean indexCanbZero = true;
			if (HotelConstants.isDistanceEnabledIn937 && !this.mDistancEnable && data.get(0).getTag() != null
					&& ((HotelFilterInfo) data.get(0).getTag()).getTypeId() == 2001) {
				indexCanbZero = false;
			}

			if (indexCanbZero) {
				// The first selected left entry wins; for example, selected indices [2, 4] give 2,
				// and no selection gives 0.
				currentLeftIndex = lefeSelectedIndexs.size() > 0 ? lefeSelectedIndexs.get(0) : 0;
			} else {
				// The last non-zero selected index wins. For example, selected indices [0, 3, 5]
				// give 5, and [0] alone or no selection gives 1 through the next line when a second
				// left entry exists.
				for (Integer i : lefeSelectedIndexs) {
					if (i != 0) {
						currentLeftIndex = i;
					}
				}
				// With a single left entry the index stays 0 even though that entry was ruled out.
				currentLeftIndex = currentLeftIndex == 0 && data.size() > 1 ? 1 : currentLeftIndex;
			}
			// Only the chosen left entry is flagged here; flags set on other left entries are not
			// cleared.
			data.get(currentLeftIndex).setSelect(true);
			adapterLeft.setCurrentIndex(currentLeftIndex);
			adapterLeft.setData(data, false);
	
			Group<HotelSearchChildDataInfo> midData = data.get(currentLeftIndex).getChildDataInfos();
			if (midData != null && midData.size() > 0) {
				// 判断新的中分栏数据是否是叶子节点数据
				if (midData.get(0).isLeaf()) {

					adapterMid.setShowLeaf(true);

					// The "不限" first child is pre-selected only when the left entry has no
					// selected child, so an existing choice is kept.
					if (!data.get(currentLeftIndex).hasChildSelected()) {
						if ("不限".equals(midData.get(0).getName())) {
							midData.get(0).setSelect(true);
						}
					}

				} else {
					adapterMid.setShowLeaf(false);

				}
				adapterMid.setData(midData, false);

				// getSelectPosition returns the first selected middle entry, or 0 if none, and the
				// right column is then built from that middle entry's children.
				int midPosition = getSelectPosition(data.get(currentLeftIndex).getChildDataInfos());
				listviewMid.setSelectionFromTop(midPosition, 0);

				// 判断当前节点是否有子节点

				Group<HotelSearchChildDataInfo> rightData = data.get(currentLeftIndex).getChildDataInfos()
						.get(midPosition).getChildDataInfos();
				// An empty or null child group hides the right column, leaving a two-column view.
				if (rightData != null && rightData.size() > 0) {
					if (!midData.get(midPosition).hasChildSelected()) {
						if ("不限".equals(rightData.get(0).getName())) {
							rightData.get(0).setSelect(true);
						}
					}
					adapterRight.setData(rightData, false);

					listviewRight.setVisibility(View.VISIBLE);

					int rightPosition = getSelectPosition(data.get(currentLeftIndex).getChildDataInfos()
							.get(midPosition).getChildDataInfos());
					listviewRight.setSelectionFromTop(rightPosition, 0);

				} else {
					listviewRight.setVisibility(View.GONE);
				}

			}
		} else {
			// 无区域信息
			if (mListener != null) {
				mListener.exeNoAreaData();
			}
		}

	}

	// 设置三栏列表的点击监听
	private void addListener() {
		// Tapping a left row switches the middle column, and if needed the right column, to that
		// entry's subtree. Tapping the row that is already current does nothing.
		listviewLeft.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				final HotelSearchChildDataInfo data = adapterDataLeft.get(position);
				if (HotelConstants.isDistanceEnabledIn937 && !mDistancEnable && position == 0 && data.getTag() != null
						&& ((HotelFilterInfo) data.getTag()).getTypeId() == 2001) {
					return;
				}
				if (currentLeftIndex != position) {

					currentLeftIndex = position;
					adapterLeft.setCurrentIndex(position);
					// Leaves exactly one left flag set, so the left adapter highlights only the
					// tapped row.
					setSelectedPostion(adapterDataLeft, position);

					HotelSearchChildDataInfo hotelSearchChildDataInfo = adapterDataLeft.get(position);

					if (hotelSearchChildDataInfo != null && hotelSearchChildDataInfo.getChildDataInfos() != null
							&& hotelSearchChildDataInfo.getChildDataInfos().size() >= 1) {

						// When the first child is not a leaf, the middle column shows branches and
						// the right column shows the children of the selected middle branch, or of
						// the first one if none is selected.
						if (!hotelSearchChildDataInfo.getChildDataInfos().get(0).isLeaf()) {

							adapterMid.setShowLeaf(false);

							adapterMid.setData(hotelSearchChildDataInfo.getChildDataInfos(), false);

							int p = getSelectPosition(hotelSearchChildDataInfo.getChildDataInfos());

							setListviewMidPosition(p);

							HotelSearchChildDataInfo hotelInfo = hotelSearchChildDataInfo.getChildDataInfos().get(p);

							if ((hotelInfo.getChildDataInfos()).size() > 0) {
								listviewRight.setVisibility(View.VISIBLE);

								if (!hotelInfo.hasChildSelected()) {
									if ("不限".equals(hotelInfo.getChildDataInfos().get(0).getName())) {
										hotelInfo.getChildDataInfos().get(0).setSelect(true);
									}
								}

								adapterRight.setData(hotelSearchChildDataInfo.getChildDataInfos().get(p)
										.getChildDataInfos(), false);

								int p1 = getSelectPosition(hotelSearchChildDataInfo.getChildDataInfos().get(p)
										.getChildDataInfos());
								setListviewRightPosition(p1);

							} else {
								listviewRight.setVisibility(View.GONE);
							}
						} else {
							// Leaf children are chosen directly in the middle column, so the right
							// column is hidden.
							listviewRight.setVisibility(View.GONE);
							adapterMid.setShowLeaf(true);

							if (!hotelSearchChildDataInfo.hasChildSelected()) {
								if ("不限".equals(hotelSearchChildDataInfo.getChildDataInfos().get(0).getName())) {
									hotelSearchChildDataInfo.getChildDataInfos().get(0).setSelect(true);
								}
							}
							adapterMid.setData(hotelSearchChildDataInfo.getChildDataInfos(), false);

							int p = getSelectPosition(hotelSearchChildDataInfo.getChildDataInfos());
							setListviewMidPosition(p);

						}

						adapterLeft.notifyDataSetChanged();
						// The click is recorded under the English name with all whitespace removed
						// and lower-cased; for example, "Metro Line" becomes "metroline". The
						// entry named "演出场馆" is recorded as "stages" only when it has no English
						// name.
						if (!HotelUtils.isEmptyString(data.getNameEN())) {
							MVTTools.recordClickEvent("hotelListPage", data.getNameEN().replaceAll("\\s*", "")
									.toLowerCase());
						} else if ("演出场馆".equals(data.getName())) {
							MVTTools.recordClickEvent("hotelListPage", "stages");
						}

					} else {
						// 无二级列表
						adapterLeft.notifyDataSetChanged();
					}

				}

			}
		}, "com.velralio.android.hotel"));

		// A middle row click reports leaves at once. A branch instead becomes the selected middle
		// entry and fills the right column.
		listviewMid.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// An item id of -1 is reported to the listener as a null leaf.
				if (arg3 == -1) {
					mListener.exeSelectLeaf(null);
				} else {
					// Header rows are subtracted, and the result is clamped at 0; for example,
					// with one header, list position 3 reads entry 2.
					position = position - listviewMid.getHeaderViewsCount() < 0 ? 0 : position
							- listviewMid.getHeaderViewsCount();

					HotelSearchChildDataInfo data = adapterDataMid.get(position);

					if (data.isLeaf()) {
						if (mListener != null) {
							mListener.exeSelectLeaf(data);
						}
					} else {
						if (data.getChildDataInfos().size() > 0) {
							// 还有第四级
							setSelectedPostion(adapterDataMid, position);
							adapterMid.notifyDataSetChanged();

							listviewRight.setVisibility(View.VISIBLE);
							if (!data.hasChildSelected()) {
								if ("不限".equals(data.getChildDataInfos().get(0).getName())) {
									data.getChildDataInfos().get(0).setSelect(true);
								}
							}
							
							adapterRight.setData(data.getChildDataInfos(), false);

							int p = getSelectPosition(data.getChildDataInfos());
							setListviewRightPosition(p);

						} else {

							// A branch with no children hides the right column and clears it with
							// its empty group.
							listviewRight.setVisibility(View.GONE);
							adapterRight.setData(data.getChildDataInfos(), false);

						}

					}

				}

			}
		}, "com.velralio.android.hotel"));

		// Right column entries are always passed on as picks, with no header offset applied.
		listviewRight.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 第四级目录点击
				position = position < 0 ? 0 : position;
				HotelSearchChildDataInfo data = adapterDataRight.get(position);
				if (mListener != null) {
					mListener.exeSelectLeaf(data);
				}
			}
		}, "com.velralio.android.hotel"));

	}

	// ***********各种辅助方法***********//

	private void setListviewMidPosition(final int position) {
		// The scroll is posted so it runs after the current click handling and the adapter refresh
		// queued before it. Focus is taken from touch and then cleared around the scroll.
		listviewMid.post(new Runnable() {
			public void run() {
				listviewMid.requestFocusFromTouch();
				listviewMid.setSelectionFromTop(position, 0);
				listviewMid.requestLayout();
				listviewMid.clearFocus();
			}
		});
	}

	private void setListviewRightPosition(final int position) {
		listviewRight.post(new Runnable() {
			public void run() {
				listviewRight.requestFocusFromTouch();
				listviewRight.setSelectionFromTop(position, 0);
				listviewRight.requestLayout();
				listviewRight.clearFocus();
			}
		});
	}

	/**
	 * Sets only the flag at pos; for example, pos 2 in four entries leaves only entry 2 selected,
	 * and an out-of-range pos clears all flags.
	 */
	private void setSelectedPostion(ArrayList<HotelSearchChildDataInfo> data, int pos) {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelect(pos == i ? true : false);
		}

	}

	// 找到当前选择item的位置
	private int getSelectPosition(Group<HotelSearchChildDataInfo> data) {
		// A null group, or one with no selected entry, gives 0, so callers always scroll to the
		// top or to the first selected row.
		if (data == null) {
			return 0;
		}

		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelect()) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * Callbacks for leaf picks, missing area data and taps on the empty layer.
	 */
	public interface OnHotelAreaViewListener {

		public void exeSelectLeaf(HotelSearchChildDataInfo leaf);

		public void exeNoAreaData();

		/**
		 * The empty area around the lists was tapped (see setEmptyFooter).
		 */
		public default void exeEmptyFooterClick() {
		}

	}

	/**
	 * Forms used by the older screens. The selection comes from the select flags in data, as in
	 * initData(data); selectInfo and the last flag are not read, and isAddMode must be false, the
	 * only mode this view has.
	 */
	public void initData(Group<HotelSearchChildDataInfo> data, HotelSearchChildDataInfo selectInfo, boolean isAddMode) {
		initData(data);
	}

	public void initData(Group<HotelSearchChildDataInfo> data, HotelSearchChildDataInfo selectInfo, boolean isAddMode,
			boolean flag) {
		initData(data);
	}

	/**
	 * Shows (View.VISIBLE) or hides an empty layer behind the lists; a tap on it, outside the
	 * lists, goes to the listener's exeEmptyFooterClick.
	 */
	public void setEmptyFooter(int visibility) {
		// The layer is created once, fills the parent and is inserted at child index 0, so it is
		// drawn beneath the three lists and only catches taps outside them.
		if (emptyFooter == null) {
			emptyFooter = new View(context);
			emptyFooter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.exeEmptyFooterClick();
					}
				}
			});
			addView(emptyFooter, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		emptyFooter.setVisibility(visibility);
	}

	/**
	 * Redraws all three columns, for example after select flags in the shared data are changed
	 * from outside this view.
	 */
	public void refreshView() {
		adapterLeft.notifyDataSetChanged();
		adapterMid.notifyDataSetChanged();
		adapterRight.notifyDataSetChanged();
	}

}
