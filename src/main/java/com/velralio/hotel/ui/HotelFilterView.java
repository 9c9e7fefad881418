/*
 * Shows a three-column filter picker (left, middle and right lists) over a tree of
 * HotelSearchChildDataInfo nodes, where each column lists the children of the node selected in the
 * column to its left. The tree itself holds the selection through each node's select flag, and
 * initData, the click handlers and the adapters all read and set those flags. initData fills the
 * columns and picks default selections. A left or middle click moves the selection and reloads the
 * columns to its right. A leaf click, or an item whose id is -1, is reported through
 * OnHotelFilterViewListener, which must be set before initData if the empty-tree callback is
 * wanted.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.adapter.HotelFilterLeftAdapter;
import com.velralio.hotel.adapter.HotelFilterMidAdapter;
import com.velralio.hotel.adapter.HotelFilterRightAdapter;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.SearchDataInterface;
import com.velralio.infrastructure.entity.Group;

import java.util.ArrayList;

/**
 * 列表区域筛选
 */
public class HotelFilterView extends LinearLayout
{
	/**
	 * 左边listView
	 */
	private ListView listviewLeft;
	/**
	 * 中间listView
	 */
	private ListView listviewMid;
	/**
	 * 右边listView
	 */
	private ListView listviewRight;

	/**
	 * Passed to the left adapter's constructor; the left click handler and refreshView look up
	 * rows in it by position.
	 */
	private ArrayList<HotelSearchChildDataInfo> adapterDataLeft;

	/**
	 * Passed to the middle adapter's constructor; the middle click handler looks up rows in it
	 * after subtracting header views.
	 */
	private ArrayList<HotelSearchChildDataInfo> adapterDataMid;

	/**
	 * Passed to the right adapter's constructor; the right click handler reads the clicked item
	 * from it.
	 */
	private ArrayList<HotelSearchChildDataInfo> adapterDataRight;

	/**
	 * Row picked by the last left-column click, starting at 0; refreshView marks it selected
	 * again.
	 */
	private int adapterDataLeftIndex = 0;

	private HotelFilterLeftAdapter adapterLeft;

	private HotelFilterMidAdapter adapterMid;

	private HotelFilterRightAdapter adapterRight;

	private Context context;

	/**
	 * May be null; every call to it is guarded.
	 */
	private OnHotelFilterViewListener mListener;

	/**
	 * The layout is inflated before initView so the three list views can be found by id, and
	 * context is stored first because initView builds the adapters with it.
	 */
	public HotelFilterView(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.hotelarea_view, this);
		this.context = context;
		initView();
		addListener();
	}

	public HotelFilterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.hotelarea_view, this);
		this.context = context;
		initView();
		addListener();
	}

	/**
	 * Binds the three list views and gives each adapter its own empty list; the adapters are
	 * attached to the list views only in initData.
	 */
	private void initView()
	{
		listviewLeft = (ListView) findViewById(R.id.listview_left);
		listviewMid = (ListView) findViewById(R.id.listview_mid);
		listviewRight = (ListView) findViewById(R.id.listview_right);
		adapterDataLeft = new ArrayList<HotelSearchChildDataInfo>();
		adapterDataMid = new ArrayList<HotelSearchChildDataInfo>();
		adapterDataRight = new ArrayList<HotelSearchChildDataInfo>();
		adapterLeft = new HotelFilterLeftAdapter(context, adapterDataLeft);
		adapterMid = new HotelFilterMidAdapter(context, adapterDataMid);
		adapterRight = new HotelFilterRightAdapter(context, adapterDataRight);
	}

	/**
	 * The same listener also receives exeNoAreaData when initData gets a null or empty tree.
	 */
	public void setOnSelectLeafListener(OnHotelFilterViewListener listener)
	{
		this.mListener = listener;
	}

	/**
	 * 初始化
	 * 
	 * @param data
	 *            区域列表
	 * @param selectInfo
	 *            选中的区域
	 */
	public void initData(Group<HotelSearchChildDataInfo> data, HotelSearchChildDataInfo selectInfo)
	{

		// Adapters are attached here rather than in initView, so the lists show nothing until
		// initData runs.
		listviewLeft.setAdapter(adapterLeft);
		listviewMid.setAdapter(adapterMid);
		listviewRight.setAdapter(adapterRight);

		// ===左===
		if (data != null && data.size() > 0)
		{
			Group<HotelSearchChildDataInfo> midData = null;
			// 设置第一项默认选中

			data.get(0).setSelect(true);

			adapterLeft.setData(data, true);

			// Row 0 was just marked selected, so the scan stops at index 0 and leftPosition is 0;
			// the middle column shows the first left row's children.
			int leftPosition = getSelectPosition(data);
			midData = data.get(leftPosition).getChildDataInfos();
			if (midData != null && midData.size() > 0)
			{
				// Only the first middle item is checked: if it is a leaf, the whole middle column
				// is shown as the last level.
				if (midData.get(0).isLeaf())
				{
					adapterMid.setShowLeaf(true);

					// 左右两边都不限的时候
					if (!data.get(leftPosition).hasChildSelected())
					{
						// With no child of the chosen left row selected yet, a first item named 不限
						// becomes the default selection.
						if ("不限".equals(midData.get(0).getName()))
						{
							midData.get(0).setSelect(true);
						}
					}

				}
				else
				{
					adapterMid.setShowLeaf(false);
				}
				// 设置当左边第一项选中时，默认右边第一项 ：中间第一项也要选中
				if (midData.get(leftPosition).isSelect())
				{
					midData.get(0).setSelect(true);
				}
				adapterMid.setData(midData, true);
				// ===中===
				int midPosition = getSelectPosition(data.get(leftPosition).getChildDataInfos());
				Group<HotelSearchChildDataInfo> data2 = data.get(leftPosition).getChildDataInfos().get(midPosition).getChildDataInfos();
				// When the chosen middle item has no children, the right adapter and its
				// visibility are left as they were.
				if (data2 != null && data2.size() > 0)
				{
					// 中间如果一项没选中，则默认选择第一项
					if (!midData.get(midPosition).hasChildSelected())
					{
						if ("不限".equals(data2.get(0).getName()))
						{
							data2.get(0).setSelect(true);
						}
					}

					// ===右===
					adapterRight.setData(data2, true);
					listviewRight.setVisibility(View.VISIBLE);
				}
			}

		}
		else
		{
			// Null or empty tree: no column data changes and only the listener is told.
			if (mListener != null)
			{
				mListener.exeNoAreaData();
			}
		}
	}

	/**
	 * Same steps as the two-argument initData, except that isAddMode is passed to each adapter's
	 * setData in place of true.
	 */
	public void initData(Group<HotelSearchChildDataInfo> data, HotelSearchChildDataInfo selectInfo, boolean isAddMode)
	{

		listviewLeft.setAdapter(adapterLeft);
		listviewMid.setAdapter(adapterMid);
		listviewRight.setAdapter(adapterRight);

		// ===左===
		if (data != null && data.size() > 0)
		{
			Group<HotelSearchChildDataInfo> midData = null;
			// 设置第一项默认选中

			data.get(0).setSelect(true);

			adapterLeft.setData(data, isAddMode);

			int leftPosition = getSelectPosition(data);
			midData = data.get(leftPosition).getChildDataInfos();
			if (midData != null && midData.size() > 0)
			{
				if (midData.get(0).isLeaf())
				{
					adapterMid.setShowLeaf(true);

					// 左右两边都不限的时候
					if (!data.get(leftPosition).hasChildSelected())
					{
						if ("不限".equals(midData.get(0).getName()))
						{
							midData.get(0).setSelect(true);
						}
					}

				}
				else
				{
					adapterMid.setShowLeaf(false);
				}
				// 设置当左边第一项选中时，默认右边第一项 ：中间第一项也要选中
				if (midData.get(leftPosition).isSelect())
				{
					midData.get(0).setSelect(true);
				}
				adapterMid.setData(midData, isAddMode);
				// ===中===
				int midPosition = getSelectPosition(data.get(leftPosition).getChildDataInfos());
				Group<HotelSearchChildDataInfo> data2 = data.get(leftPosition).getChildDataInfos().get(midPosition).getChildDataInfos();
				if (data2 != null && data2.size() > 0)
				{
					// 中间如果一项没选中，则默认选择第一项
					if (!midData.get(midPosition).hasChildSelected())
					{
						if ("不限".equals(data2.get(0).getName()))
						{
							data2.get(0).setSelect(true);
						}
					}

					// ===右===
					adapterRight.setData(data2, isAddMode);
					listviewRight.setVisibility(View.VISIBLE);
				}
			}

		}
		else
		{
			if (mListener != null)
			{
				mListener.exeNoAreaData();
			}
		}
	}

	/**
	 * Builds one click handler per column and sets it on its list view wrapped in
	 * OnItemClickListenerAgent with the package string.
	 */
	private void addListener()
	{
		OnItemClickListener o1 = new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion, long id)
			{

				// Tapping the row that is already selected does nothing, so it does not reset the
				// columns to its right.
				if (!adapterDataLeft.get(posion).isSelect())
				{
					// Remembered for refreshView; setSelectedPostion then clears every other left
					// row.
					adapterDataLeftIndex = posion;
					setSelectedPostion(adapterDataLeft, posion);
					HotelSearchChildDataInfo data = adapterDataLeft.get(posion);
					// A left row without children only redraws the left column, and the middle and
					// right columns keep the previous row's data.
					if (data == null || data.getChildDataInfos() == null || data.getChildDataInfos().size() < 1)
					{
						adapterLeft.notifyDataSetChanged();
						return;
					}
					// 有三级列表时展开二级并显示三级数据
					if (!data.getChildDataInfos().get(0).isLeaf())
					{
						adapterMid.setShowLeaf(false);
						adapterMid.setData(data.getChildDataInfos(), false);
						if (data.getChildDataInfos() != null && data.getChildDataInfos().size() > 0)
						{
							listviewRight.setVisibility(View.VISIBLE);
							HotelSearchChildDataInfo childInfo;
							// Restores the middle item already selected, or the first one, and
							// fills the right column with its children, defaulting 不限 as initData
							// does.
							int position = getSelectPosition(data.getChildDataInfos());
							childInfo = data.getChildDataInfos().get(position);
							if (childInfo.getChildDataInfos() != null && childInfo.getChildDataInfos().size() > 0 && !childInfo.hasChildSelected())
							{
								if ("不限".equals(childInfo.getChildDataInfos().get(0).getName()))
								{
									childInfo.getChildDataInfos().get(0).setSelect(true);
								}
							}

							// An empty Group stands in for missing children, so the right adapter
							// always gets a non-null list.
							adapterRight.setData(childInfo.getChildDataInfos() != null ? childInfo.getChildDataInfos() : new Group<HotelSearchChildDataInfo>(), false);
						}
						else
						{
							listviewRight.setVisibility(View.GONE);
						}
					}
					else
					{// 没有三级列表的时候
						// Two-level branch: the middle column shows leaves directly and the right
						// column is hidden.
						if (!data.hasChildSelected())
						{
							if ("不限".equals(data.getChildDataInfos().get(0).getName()))
							{
								data.getChildDataInfos().get(0).setSelect(true);
							}
						}
						adapterMid.setShowLeaf(true);
						listviewRight.setVisibility(View.GONE);
						adapterMid.setData(data.getChildDataInfos(), false);
					}
					adapterLeft.notifyDataSetChanged();
				}
			}
		};

		if (o1 instanceof OnItemClickListener)
		{
			AdapterView listviewLeft = this.listviewLeft;
			OnItemClickListener listener = o1;
			OnItemClickListener listener1 = new OnItemClickListenerAgent(listener, "com.velralio.android.hotel");
			listviewLeft.setOnItemClickListener(listener1);
		}
		else
		{
			listviewLeft.setOnItemClickListener(o1);
		}
		OnItemClickListener o2 = new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion, long id)
			{
				// An item id of -1 is reported as exeSelectLeaf(null) without changing any select
				// flag.
				if (id == -1)
				{
					// 不限
					if (mListener != null)
					{
						mListener.exeSelectLeaf(null);
					}
				}
				else
				{

					// The click position counts header views, so they are subtracted to index the
					// data. Example: with one header, position 3 gives row 2, and a tap on the
					// header gives -1, which is clamped to row 0.
					int i = posion - listviewMid.getHeaderViewsCount();
					if (i < 0)
					{
						i = 0;
					}

					HotelSearchChildDataInfo data = adapterDataMid.get(i);
					if (data != null)
					{
						// A leaf is reported straight away and the middle selection flags stay as
						// they were.
						if (data.isLeaf())
						{
							if (mListener != null)
							{
								mListener.exeSelectLeaf(data);
							}
						}
						else if (data.getChildDataInfos().size() > 0)
						{
							// A branch with children becomes the only selected middle item, and
							// its children fill the right column.
							setSelectedPostion(adapterDataMid, i);
							if (!data.hasChildSelected())
							{
								if ("不限".equals(data.getChildDataInfos().get(0).getName()))
								{
									data.getChildDataInfos().get(0).setSelect(true);
								}
							}
							listviewRight.setVisibility(View.VISIBLE);
							adapterRight.setData(data.getChildDataInfos(), false);
							adapterMid.notifyDataSetChanged();
						}
						else
						{
							// A branch with no children hides the right column but still hands it
							// the empty list, so no old rows remain in the adapter.
							listviewRight.setVisibility(View.GONE);
							adapterRight.setData(data.getChildDataInfos(), false);
						}
					}
				}
			}
		};
		if (o2 instanceof OnItemClickListener)
		{
			AdapterView listviewMid = this.listviewMid;
			OnItemClickListener listener = o2;
			OnItemClickListener listener1 = new OnItemClickListenerAgent(listener, "com.velralio.android.hotel");
			listviewMid.setOnItemClickListener(listener1);
		}
		else
		{
			listviewMid.setOnItemClickListener(o2);
		}
		OnItemClickListener o3 = new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int posion, long id)
			{
				if (id == -1)
				{
					// 不限
					if (mListener != null)
					{
						mListener.exeSelectLeaf(null);
					}
				}
				else
				{
					// Same header offset as the middle column; any right item is reported without
					// changing select flags.
					int i = posion - listviewRight.getHeaderViewsCount();
					if (i < 0)
					{
						i = 0;
					}
					HotelSearchChildDataInfo data = adapterDataRight.get(i);
					if (mListener != null)
					{
						mListener.exeSelectLeaf(data);
					}
				}
			}
		};
		if (o3 instanceof OnItemClickListener)
		{
			AdapterView listviewRight = this.listviewRight;
			OnItemClickListener listener = o3;
			OnItemClickListener listener1 = new OnItemClickListenerAgent(listener, "com.velralio.android.hotel");
			listviewRight.setOnItemClickListener(listener1);
		}
		else
		{
			listviewRight.setOnItemClickListener(o3);
		}
	}

	/**
	 * 设置选中
	 * 
	 * @param data
	 * @param pos
	 */
	private void setSelectedPostion(ArrayList<HotelSearchChildDataInfo> data, int pos)
	{
		// Marks only pos selected. Example: three rows and pos 1 give [false, true, false], and a
		// pos out of range clears every row.
		for (int i = 0; i < data.size(); i++)
		{
			data.get(i).setSelect(pos == i);
		}
	}

	/**
	 * 设置中心数据状态
	 * 
	 * @param datas
	 * @param hotelSearchChildDataInfo
	 */
	private void selectData(final Group<HotelSearchChildDataInfo> datas, HotelSearchChildDataInfo hotelSearchChildDataInfo)
	{
		// Searches depth-first for a node with the target's name whose parent has the same name as
		// the target's parent, then marks it and its ancestors. A node without a parent never
		// matches. The return leaves only the current level, so the caller's loop keeps scanning
		// its remaining siblings.
		for (HotelSearchChildDataInfo info : datas)
		{
			SearchDataInterface selectParentInfo = hotelSearchChildDataInfo.getParentInfo();
			SearchDataInterface parentInfo = info.getParentInfo();
			boolean isparentNameSame = false;
			if (parentInfo != null)
			{
				String name = parentInfo.getName();
				String selectName = selectParentInfo.getName();
				if (name.equals(selectName))
				{
					isparentNameSame = true;
				}
				else
				{
					isparentNameSame = false;
				}
			}
			if (info.getName().equals(hotelSearchChildDataInfo.getName()) && isparentNameSame)
			{
				info.setSelect(true);
				disposeChange(info, info.getName());
				return;
			}
			else if (!info.isLeaf())
			{
				selectData(info.getChildDataInfos(), hotelSearchChildDataInfo);
			}

		}
	}

	/**
	 * 设置父类的状态
	 * 
	 * @param dataInfo
	 */
	private void disposeChange(HotelSearchChildDataInfo dataInfo, String name)
	{
		// Walks up while the parent is a HotelSearchChildDataInfo, setting each ancestor selected
		// and recording the descendant's name; a null parent or another SearchDataInterface type
		// ends the walk.
		SearchDataInterface parentInfo = dataInfo.getParentInfo();
		if (parentInfo instanceof HotelSearchChildDataInfo)
		{
			((HotelSearchChildDataInfo) parentInfo).setSelect(true);
			((HotelSearchChildDataInfo) parentInfo).setSelectChildName(name);
			disposeChange((HotelSearchChildDataInfo) parentInfo, name);
		}
	}

	/**
	 * 获取列表选中项position
	 * 
	 * @param data
	 *            列表数据
	 * @return int 选中下标索引
	 */
	private int getSelectPosition(final Group<HotelSearchChildDataInfo> data)
	{
		// Returns the first selected index, or 0 for a null list, an empty list or no selection,
		// so callers cannot tell these cases apart. Example: [false, true, true] gives 1.
		if (data != null)
		{
			for (int i = 0; i < data.size(); i++)
			{
				if (data.get(i).isSelect())
				{
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Marks the remembered left row selected again without clearing the others, then redraws all
	 * three columns.
	 */
	public void refreshView()
	{
		if (adapterDataLeft.size() > 0)
		{
			adapterDataLeft.get(adapterDataLeftIndex).setSelect(true);
		}
		adapterLeft.notifyDataSetChanged();
		adapterMid.notifyDataSetChanged();
		adapterRight.notifyDataSetChanged();
	}

	/**
	 * exeNoAreaData fires when initData gets no tree; exeSelectLeaf gets the clicked node, or null
	 * for an item whose id is -1.
	 */
	public interface OnHotelFilterViewListener
	{

		public void exeNoAreaData();

		public void exeSelectLeaf(HotelSearchChildDataInfo sbean);
	}

}
