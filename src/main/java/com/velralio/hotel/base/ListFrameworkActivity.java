/*
 * Base activity that drives a list. It turns the JSON array found under m_JSONArrayKey into maps
 * and shows them through an adapter over m_baseListData. Subclasses supply getListView, and they
 * set the data binding, the array key and hasMoreItems. When m_itemsDisplayedLimit is above 0,
 * onRefresh queues rows in m_unProcessedData, and fillList moves one chunk into the list on each
 * footer click; once the queue is empty it calls the inherited refresh(). Otherwise new rows are
 * appended to the list or replace it directly. A footer view is re-attached only while
 * hasMoreItems reports more data.
 */
package com.velralio.hotel.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ListFrameworkActivity extends BaseVolleyActivity<IResponse<?>> implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	@SuppressWarnings("unused")
	public static final String TAG = "ListFrameworkActivity";

	/** 追加数据模式 */
	public static final int DATA_PROCESSMODE_APPEND = 0;

	/** 显示模式 ：页面模式 */
	protected static final int DISPLAY_MODE_PAGE = 0;

	/** 显示模式 ：列表模式 */
	protected static final int DISPLAY_MODE_LIST = 1;

	/** 最大显示项目数 */
	protected int m_itemsDisplayedLimit;

	/** 当前显示项目数 */
	protected int m_lastDisplayedItems;

	/** 列表显示的数据 */
	protected ArrayList<HashMap<String, Object>> m_baseListData;

	/** 列表中未被处理的数据 */
	protected ArrayList<HashMap<String, Object>> m_unProcessedData;

	/** 列表对象 */
	protected AdapterView m_baseListView;

	/** adapter */
	protected BaseAdapter m_baseAdapter;

	/** 列表底部视图 */
	protected View m_footerView;

	/** footer view 的提示文字内容 */
	protected int m_footerViewText;

	/** 数据处理模式 */
	protected int m_dataProcessMode;

	/** 显示模式 */
	protected int m_displayMode = DISPLAY_MODE_PAGE;

	/** 获取数据的数组对象的键值 */
	protected String m_JSONArrayKey;

	/** 需要从Json数组中拷贝的列表项过滤关键字信息 */
	protected ArrayList<String> m_JSONArrayFilterKeys;

	/** 默认adapter的列表项布局及数据绑定（键 -> 控件id），见setDataBind */
	protected int m_dataBindLayout;
	/**
	 * Parallel arrays for SimpleAdapter: m_dataBindFrom[i] is the map key whose value is shown in
	 * the view with id m_dataBindTo[i]. setDataBind sets both together, before the adapter is
	 * first created.
	 */
	protected String[] m_dataBindFrom;
	protected int[] m_dataBindTo;

	/**
	 * Wires item clicks, scroll tracking and the footer once the superclass has set up the
	 * activity. getListView is called here, so the subclass's list view must exist by then, and a
	 * null list view skips all wiring. The footer is fetched and wired only when the list is a
	 * ListView, which the later ListView casts in onRefresh, fillList and clearData rely on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_footerView = null;

		m_baseListView = getListView();
		if (m_baseListView == null) {
			return;
		}

		AdapterView listView = m_baseListView;
		if ((this) instanceof AdapterView.OnItemClickListener) {
			listView.setOnItemClickListener(new OnItemClickListenerAgent((AdapterView.OnItemClickListener) this,
					"com.velralio.android.hotel"));
		} else
			listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);

		if (m_baseListView instanceof AbsListView) {
			((AbsListView) m_baseListView).setOnScrollListener(this);
		}
		if (m_baseListView instanceof ListView) {
			m_footerView = getListFooter();
			if (m_footerView != null) {
				View footerView = m_footerView;
				// When the activity implements View.OnClickListener, footer clicks go through
				// OnClickListenerAgent to this.onClick, which then calls fillList.
				if ((this) instanceof View.OnClickListener) {
					footerView.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this, "com.velralio.android.hotel"));
				} else
					footerView.setOnClickListener((View.OnClickListener) this);
			}
		}
	}

	/**
	 * 获取列表项底部显示对象
	 * 
	 * @return
	 */
	protected View getListFooter() {
		return null;
	}

	/**
	 * 返回列表使用的adapter ： 由需要对listview 进行数据绑定的子类实现
	 * 
	 * @return
	 */
	protected BaseAdapter createAdapter() {
		return createMyAdapter();
	}

	/**
	 * 默认adapter：按setDataBind的布局和绑定显示m_baseListData，每行绑定后调用onListItemPopulate，
	 * 行是否可点由isListItemEnabled决定
	 */
	protected BaseAdapter createMyAdapter() {
		// SimpleAdapter reads m_baseListData by reference, so the list must exist and setDataBind
		// must have run before this is created. Rows appended to that same list later only need
		// notifyDataSetChanged.
		return new SimpleAdapter(this, m_baseListData, m_dataBindLayout, m_dataBindFrom, m_dataBindTo) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				onListItemPopulate(view, position);
				return view;
			}

			@Override
			public boolean isEnabled(int position) {
				return isListItemEnabled(position);
			}
		};
	}

	/**
	 * 设置默认adapter的列表项布局，以及数据键到控件id的绑定
	 */
	protected void setDataBind(int layoutXml, String[] positionToStr, int[] strToViews) {
		m_dataBindLayout = layoutXml;
		m_dataBindFrom = positionToStr;
		m_dataBindTo = strToViews;
	}

	/**
	 * 默认adapter绑定完一行后调用，子类补充该行的显示
	 */
	protected void onListItemPopulate(View view, int position) {
	}

	protected boolean isListItemEnabled(int position) {
		return true;
	}

	/**
	 * 新取到的列表数据加入列表前调用，子类可补全或修正各项
	 */
	protected void validateList(ArrayList<HashMap<String, Object>> list) {
	}

	/**
	 * 根据类型返回列表项目对象 ： 由需要对listview 进行数据绑定的子类实现
	 * 
	 * @return
	 */
	protected abstract AdapterView getListView();

	/**
	 * 根据返回的JSON对象判断是否还有更多的项数据供加载
	 * 
	 * @return
	 */
	protected boolean hasMoreItems(Object object) {
		return false;
	}

	/**
	 * 初始化adapter
	 */
	protected void initAdapter(){

		// Creates the adapter only once. It stays bound to whichever list object existed at that
		// moment, which is why replace mode in onRefresh clears m_baseAdapter.
		if(m_baseListData == null) {
			m_baseListData = new ArrayList<HashMap<String,Object>>();
		}
		if(m_baseAdapter == null) {
			m_baseAdapter = createAdapter();
			m_baseListView.setAdapter(m_baseAdapter);
		}
	}

	/**
	 * 设置 footer view 文字
	 */
	protected void setFooterViewText(int id) {
		// The id is kept because the footer text is rewritten from m_footerViewText each time the
		// footer is re-added.
		m_footerViewText = id;
		if (m_footerView != null) {
			((TextView) m_footerView.findViewById(R.id.list_footer)).setText(id);
		}
	}

	@Override
	protected void preFinish() {
		super.preFinish();
		// Releases the list references when the activity is about to finish; onDestroy clears them
		// again, along with the queue.
		m_baseListData = null;
		m_baseListView = null;
		m_baseAdapter = null;
		m_footerView = null;
	}

	/**
	 * Data that is not a JSONObject throws a ClassCastException, which the catch below logs. Null
	 * data or a null m_JSONArrayKey does nothing.
	 */
	protected void onRefresh(Object data) {
		if (data == null) {
			return;
		}

		if (m_JSONArrayKey == null) {
			return;
		}
		try {
			JSONObject jsonData = (JSONObject) data;
			JSONArray jsonArray = jsonData.getJSONArray(m_JSONArrayKey);

			if (HotelUtils.isEmptyString(jsonArray)) {
				return;
			}

			int dataBegin = 0;

			if (jsonArray.size() > 0) {
				m_baseListView.setVisibility(View.VISIBLE);
			}

			ArrayList<HashMap<String, Object>> list = HotelUtils.convertArray2List(jsonArray, m_JSONArrayFilterKeys);
			validateList(list);

			// Chunked mode: rows are queued, and fillList(true) moves the first chunk into view
			// and handles the footer.
			if (m_itemsDisplayedLimit > 0) {
				if (m_unProcessedData == null) {
					m_unProcessedData = list;
				} else {
					m_unProcessedData.addAll(list);
				}
				fillList(true);
			} else {
				// Any mode other than DATA_PROCESSMODE_APPEND replaces the list and drops the
				// adapter, so initAdapter builds a new adapter over the new list.
				if (m_dataProcessMode == DATA_PROCESSMODE_APPEND) {

					if (m_baseListData == null) {
						m_baseListData = list;
					} else {
						// dataBegin records where the new rows start; it stays 0 for the first
						// page.
						dataBegin = m_baseListData.size();
						m_baseListData.addAll(list);
					}
				} else {
					m_baseListData = list;
					m_baseAdapter = null;
				}

				if (m_baseListData == null) {
					return;
				}

				processRefreshResult();
				if (m_footerView != null) {
					ListView listView = (ListView) m_baseListView;
					// Removing the footer first keeps it from being added twice. Setting the
					// adapter again after addFooterView lets the ListView include the footer.
					listView.removeFooterView(m_footerView);
					if(hasMoreItems(data)) {
						((TextView) m_footerView.findViewById(R.id.list_footer)).setText(m_footerViewText);
						listView.addFooterView(m_footerView);
						listView.setAdapter(m_baseAdapter);
					}
				}

				if (dataBegin > 0) {

					// Scrolls near the start of the new rows, backed off by the number of rows
					// visible at the last scroll. With 20 old rows and 8 visible, the selection is
					// 20 - 8 + 2 = 14. If no scroll has been recorded yet, the offset equals
					// dataBegin and the selection is 2.
					int OffsetItems = m_lastDisplayedItems == 0 ? dataBegin : m_lastDisplayedItems;
					m_baseListView.setSelection(dataBegin - OffsetItems + 2);
				}
			}

		}  catch (Exception e) {
			LogWriter.logException(TAG, "", e);
			Log.e(TAG, "onRefresh error ::"+e);
		}
	}

	/**
	 * 将剩余的数据填入列表
	 * 
	 * @param isMoreItems
	 */
	protected void fillList(boolean isMoreItems) {
		// hasMoreItems receives null here, so overrides must decide from their own state rather
		// than from the response. The base version returns false, so refresh() runs only when a
		// subclass overrides it.
		if (m_unProcessedData == null || m_unProcessedData.size() == 0) {
			// Nothing queued: the next page comes from the server while it has more.
			if (isMoreItems && hasMoreItems(null)) {
				refresh();
			}
			return;
		}
		if (m_baseListData == null) {
			m_baseListData = new ArrayList<HashMap<String, Object>>();
		}
		int dataBegin = m_baseListData.size();
		// Moves at most m_itemsDisplayedLimit rows from the head of the queue, keeping their
		// order. For example, a limit of 10 with 25 queued moves 10 and leaves 15 for the next
		// footer click.
		int nSize = Math.min(m_itemsDisplayedLimit, m_unProcessedData.size());
		for (int i = 0; i < nSize; ++i) {
			m_baseListData.add(m_unProcessedData.get(0));
			m_unProcessedData.remove(0);
		}

		processRefreshResult();

		if (m_footerView != null) {
			boolean bHasMore = hasMoreItems(null);
			ListView listView = (ListView) m_baseListView;
			listView.removeFooterView(m_footerView);
			if (bHasMore) {
				((TextView) m_footerView.findViewById(R.id.list_footer)).setText(m_footerViewText);
				listView.addFooterView(m_footerView);
				listView.setAdapter(m_baseAdapter);
			}
		}

		if (dataBegin > 0) {
			int OffsetItems = m_lastDisplayedItems == 0 ? dataBegin : m_lastDisplayedItems;
			m_baseListView.setSelection(dataBegin - OffsetItems + 2);

			// In page mode this second call overrides the one above and puts the first new row at
			// the top.
			if (m_displayMode == DISPLAY_MODE_PAGE) {
				m_baseListView.setSelection(dataBegin);
			}
		}

		// For the first chunk, the list scrolls to its top in either display mode.
		if (dataBegin == 0
				&& (m_displayMode == DISPLAY_MODE_PAGE || m_displayMode == DISPLAY_MODE_LIST)) {
			m_baseListView.setSelection(dataBegin);
		}

	}

	/**
	 * 列表数据显示
	 */
	protected void processRefreshResult() {

		// Makes sure the list and the adapter exist before notifying. notifyDataSetChanged is what
		// makes rows added to m_baseListData appear.
		initAdapter();
		m_baseAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Each footer click releases the next queued chunk, or loads the next page (fillList).
		if (v == m_footerView) {
			this.fillList(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 列表项被点击
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The visible row count is kept for the scroll-back offset used in onRefresh and fillList.
		m_lastDisplayedItems = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}

	/**
	 * 清除滚动列表数据
	 */
	public void clearData() {
		// The lists are emptied in place rather than replaced, so an existing adapter stays bound
		// to the same m_baseListData.
		if (m_unProcessedData != null) {
			m_unProcessedData.clear();
		}
		if (m_baseListData != null) {
			m_baseListData.clear();
		}
		if (m_footerView != null) {
			// m_footerView is assigned in onCreate only when the list is a ListView, so this cast
			// holds for a footer set there.
			ListView listView = (ListView) m_baseListView;
			listView.removeFooterView(m_footerView);
		}
	}

	@Override
	protected void onDestroy() {

		// Drops the list and queue references before the superclass teardown, then requests a
		// garbage collection.
		m_baseListView = null;
		m_unProcessedData = null;
		m_baseListData = null;
		m_baseAdapter = null;
		super.onDestroy();
		System.gc();
	}

	protected AdapterView getM_baseListView() {
		return m_baseListView;
	}

}
