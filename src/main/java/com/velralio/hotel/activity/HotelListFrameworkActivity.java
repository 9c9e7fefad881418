/*
 * Abstract base for list screens that turn JSON responses into lists of `HashMap` rows shown
 * through an adapter. Subclasses supply the list view, adapter and optional footer, and `onCreate`
 * wires item click, scroll and footer click to this class. `onRefresh` converts the array under
 * `m_JSONArrayKey` into rows. With a positive `m_itemsDisplayedLimit` the rows are queued in
 * `m_unProcessedData` and paged into `m_baseListData` by `fillList`; otherwise they are appended
 * or replace the list according to `m_dataProcessMode`. Both paths can reach
 * `processRefreshResult`, which creates the adapter on demand and rewrites the fields registered
 * with `setReprocessField` for the new row range only. The footer is attached only while
 * `hasMoreItems` returns true, and clicking it pages in more rows.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.ui.IBitmapConverter;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class HotelListFrameworkActivity extends BaseMapActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	public static final String       TAG                               = "HotelListFrameworkActivity";
	public static final boolean      VERBOSE                           = true;

	/**
	 * Rows already handed to the list; `processField` indexes it by absolute position, so a row
	 * range passed to it must already be inside this list.
	 */
	protected ArrayList<HashMap<String, Object>> m_baseListData;
	/**
	 * Filled from the "PSGHotels" array when that array has at least one entry; each such response
	 * replaces the previous list rather than adding to it.
	 */
	protected ArrayList<HashMap<String, Object>> m_psgbaseListData;
	/**
	 * Queue of parsed rows not yet shown in paged mode; `fillList` drains it from the front, page
	 * by page.
	 */
	protected ArrayList<HashMap<String, Object>> m_unProcessedData;

	protected AdapterView            m_baseListView;
	protected BaseAdapter            m_baseAdapter;
	protected View              m_footerView;
	protected int                    m_footerViewText;
	
	/**
	 * Either `DATA_PROCESSMODE_APPEND` or `DATA_PROCESSMODE_REPLACE`; it is only consulted when
	 * `m_itemsDisplayedLimit` is zero or negative.
	 */
	protected int					 m_dataProcessMode;
	
	public static final int DATA_PROCESSMODE_APPEND = 0;
	public static final int DATA_PROCESSMODE_REPLACE = 1;
	
	/**
	 * Zero or negative disables paging, so `onRefresh` puts whole responses straight into
	 * `m_baseListData`.
	 */
	protected int					 m_itemsDisplayedLimit;	//一个列表页单次最多显示条数
	/**
	 * Updated on every scroll callback and used after "load more" to choose which row to scroll
	 * to.
	 */
	protected int                    m_lastDisplayedItems;	//最近显示个数。由滚动条计算得到
	protected int                    m_refreshStartPosition = -10;

	protected static final int 	 DISPLAY_MODE_LIST 			= 0;
	protected static final int 	 DISPLAY_MODE_MAP 			= 1;
	protected static final int 	 DISPLAY_MODE_NORESULT 		= 2;
	
	/**
	 * `fillList` scrolls back to the top after a first fill only while this is
	 * `DISPLAY_MODE_LIST`.
	 */
	protected int 				 m_displayMode = DISPLAY_MODE_LIST; //控制ListView是否可见（界面切换相关）

	public final static int          MESSAGE_UPDATE_ACTIONS              = 0;

	/**
	 * Codes for `setReprocessField`; types without a case in `processField` (for example
	 * `FIELDTYPE_IMAGE` or `FIELDTYPE_BOOLEAN`) fall to its default branch and store null under
	 * the target key.
	 */
	public final static int          FIELDTYPE_UNDEFINED                 = 0;
	public final static int          FIELDTYPE_IMAGE                     = 1;
	public final static int          FIELDTYPE_TIME                      = 2;
	public final static int          FIELDTYPE_DISTANCE                  = 3;
	public final static int          FIELDTYPE_VENUEICON                 = 4;
	public final static int          FIELDTYPE_BOOLEAN                   = 5;
	public final static int          FIELDTYPE_PRICE                     = 6;
	public final static int          FIELDTYPE_DISCOUNT                  = 7;
	public final static int          FIELDTYPE_ALLTIME                   = 8;
	public final static int          FIELDTYPE_BANKNAME                  = 9;
	public final static int          FIELDTYPE_CREDITCARDNUMBER          = 10;
	public final static int          FIELDTYPE_MINPRICE                  = 11;
	public final static int          FIELDTYPE_COSTTIME                  = 12;
	public final static int          FIELDTYPE_RAILWAYDISTANCE           = 13;
	public final static int          FIELDTYPE_ARRIVETIME                = 14;
	public final static int          FIELDTYPE_LEAVETIME                 = 15;	
	public final static int          FIELDTYPE_LOWPRICEINFO              = 16;
	public final static int          FIELDTYPE_ARRIVEDAYS                = 17;

	public static final String	 KEY_INDEX							= "idx";

	/**
	 * Set by `setDataBind`; `processField` uses its entries as the keys that computed values are
	 * written under, picked by the index packed in `m_fieldsNeedReprocess`.
	 */
	protected String[]               m_dataBindFrom;
	protected int[]                  m_dataBindTo;
	protected int                    m_dataBindLayout;

	private boolean            m_cacheDowloadedImage;
	private IBitmapConverter         m_imageConverter;

	/**
	 * Passed to `HotelUtils.convertArray2List` for every page of main list data, but not for the
	 * "PSGHotels" array.
	 */
	protected ArrayList<String>      m_JSONArrayFilterKeys;
	/**
	 * Name of the response array holding the list rows; `onRefresh` ignores responses entirely
	 * while this is null.
	 */
	protected String                 m_JSONArrayKey;

	/**
	 * Maps a source field to one int: the low 16 bits hold an index into `m_dataBindFrom` and the
	 * high 16 bits hold a `FIELDTYPE_` code.
	 */
	private HashMap<String, Integer> m_fieldsNeedReprocess;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_footerView = null;

		// Subclasses may return null, in which case no listeners or footer are set up.
		m_baseListView = getListView();

		if (m_baseListView != null) {
			m_baseListView.setOnItemClickListener(this);
			if (m_baseListView instanceof AbsListView) {
				((AbsListView) m_baseListView).setOnScrollListener(this);
			}
			if(m_baseListView instanceof ListView) {
				// Footers are a `ListView` feature, so other `AdapterView` kinds never get one.
				m_footerView = getListFooter();
				if (m_footerView != null) {
					// 设置点击footer的响应
					m_footerView.setOnClickListener(this);
				}
			}
		}
	}
	
	protected View getListFooter() {
		return null;
	}

	protected AdapterView getM_baseListView() {
		return m_baseListView;
	}
	
	/**
	 * With this default no further pages are reported, so the footer is never re-attached and
	 * `fillList` never requests more.
	 */
	protected boolean hasMoreItems(Object extra) { return false; };

	/**
	 * Builds the adapter only when none exists, so REPLACE mode clears `m_baseAdapter` to force a
	 * fresh one bound to the new row list.
	 */
	protected void initAdapter() {
		if (m_baseListData == null) {
			m_baseListData = new ArrayList<HashMap<String, Object>>();
		}
		if (m_baseAdapter == null) {
			m_baseAdapter = createMyAdapter();
			m_baseListView.setAdapter(m_baseAdapter);
			m_baseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The resource id is kept so that `onRefresh` and `fillList` can restore the same text each
	 * time they re-attach the footer.
	 */
	protected void setFooterViewText(int txt) {
		m_footerViewText = txt;
		if (m_footerView != null){  			
			((TextView) m_footerView.findViewById(R.id.list_footer)).setText(txt);
		}
	}

	protected abstract BaseAdapter createMyAdapter();
	protected abstract AdapterView getListView();

	/**
	 * Drops every list, map and view reference before the superclass teardown runs.
	 */
	@Override
	protected void onDestroy() {

		m_dataBindLayout = -1;
		m_dataBindFrom = null;
		m_dataBindTo = null;

		m_cacheDowloadedImage = false;
		m_imageConverter = null;

		if (m_JSONArrayFilterKeys != null) {
			m_JSONArrayFilterKeys.clear();
			m_JSONArrayFilterKeys = null;
		}
		m_JSONArrayKey = null;

		if (m_fieldsNeedReprocess != null) {
			m_fieldsNeedReprocess.clear();
			m_fieldsNeedReprocess = null;
		}

		if (m_unProcessedData != null) {
			m_unProcessedData.clear();
			m_unProcessedData = null;
		}

		if (m_baseListData != null) {
			m_baseListData.clear();
			m_baseListData = null;
		}
		
		if (m_psgbaseListData != null) {
			m_psgbaseListData.clear();
			m_psgbaseListData = null;
		}

		m_baseListView = null;
		m_baseAdapter = null;
		m_footerView = null;

		super.onDestroy();
	}

	@Override
	protected void onRefresh(Object extra) {
		super.onRefresh(extra);
		if (extra != null) {
			if (m_JSONArrayKey != null) {
				int startPos = 0;
				try {
					// Parsed in its own try block so that a missing or malformed "PSGHotels" array
					// does not stop the main list from loading.
					JSONArray psghotels = ((JSONObject)extra).getJSONArray("PSGHotels");
					if(psghotels!=null&&psghotels.size()>=1){
						ArrayList<HashMap<String, Object>> psghotarraylist  = HotelUtils.convertArray2List(psghotels, null);
						m_psgbaseListData = psghotarraylist;
					}
				} catch(Exception e1) {
					LogWriter.sendCrashLogToServer(e1, 0);
				}
				try {
					JSONArray newData = ((JSONObject) extra).getJSONArray(m_JSONArrayKey);

					// Only makes the list visible when rows arrived; an empty response leaves its
					// visibility unchanged.
					if (newData != null && newData.size() > 0 && m_baseListView != null) {
						m_baseListView.setVisibility(View.VISIBLE);
					}

					int length = 0;

					// Paged mode: the whole response is queued, and `fillList(true)` moves at most
					// one page into the visible list.
					if (m_itemsDisplayedLimit > 0) {
						// List 分页展示
						ArrayList<HashMap<String, Object>> newDataList = HotelUtils.convertArray2List(newData,
								m_JSONArrayFilterKeys);

						if (m_unProcessedData == null) {
							m_unProcessedData = newDataList;
						} else {
							m_unProcessedData.addAll(newDataList);
						}

						fillList(true);
					} else {
						// 直接更新新列表
						ArrayList<HashMap<String, Object>> newDataList;

						// In APPEND mode `startPos` is the old row count, so reprocessing touches
						// only new rows: 20 existing rows plus 15 new give `startPos` 20 and
						// `length` 15, covering positions 20 to 34.
						if (m_dataProcessMode == DATA_PROCESSMODE_APPEND) {

							newDataList = HotelUtils.convertArray2List(newData, m_JSONArrayFilterKeys);

							if (m_baseListData == null) {
								m_baseListData = newDataList;
								length = newDataList.size();
							} else {
								startPos = m_baseListData.size();
								length = newDataList.size();
								m_baseListData.addAll(newDataList);
							}

						} else {
							// In REPLACE mode the adapter is discarded so that `initAdapter`
							// creates one for the new list, and `startPos` stays 0, so every row
							// is reprocessed.
							newDataList = HotelUtils.convertArray2List(newData, m_JSONArrayFilterKeys);

							m_baseListData = newDataList;
							m_baseAdapter = null;
							length = m_baseListData.size();
						}

						if (m_baseListData != null && m_baseListView != null) {
							// 切换Adapter处理
							processRefreshResult(startPos, length);

							// 长列表，底部Progress处理
							if (m_footerView != null) {
								((ListView) m_baseListView).removeFooterView(m_footerView);
								// The footer is removed and only re-added while more pages exist;
								// the adapter is set again after adding it so that the list shows
								// the footer.
								if (hasMoreItems(extra)) {
									((TextView) m_footerView.findViewById(R.id.list_footer))
									.setText(m_footerViewText);

									((ListView) m_baseListView).addFooterView(m_footerView);
									((ListView) m_baseListView).setAdapter(m_baseAdapter);
								}
							}
							
							// Keeps the old rows on screen after "load more". With 20 old rows and
							// 8 visible, the selection becomes 20 - 8 + 2 = 14. If no scroll event
							// has arrived yet, the count falls back to `startPos`, so the
							// selection is 2.
							if(startPos>0){
								//第一次点“加载更多”，用之前的item数顶出更多item到界面底部
								int displayedItems = m_lastDisplayedItems == 0 ? startPos : m_lastDisplayedItems;
								
								m_baseListView.setSelection(startPos - displayedItems + 2);
							}
						}
					}
				} catch (Exception e) {
					LogWriter.sendCrashLogToServer(e, 0);
				}
			}
		}
	}

	/**
	 * Pages rows from the queue into the visible list. When the queue is empty,
	 * `loadMoreImmediately` is set and more pages exist, it first asks for the next page through
	 * `refresh()` and shows the footer as a progress block. In that case this call itself moves no
	 * rows.
	 */
	protected void fillList(boolean loadMoreImmediately) {
		if ((m_unProcessedData == null || m_unProcessedData.size() == 0) && loadMoreImmediately && hasMoreItems(null)) {
			//继续请求更多数据（原来的数据会自动添加）
			if(m_footerView!=null){
				// 底部显示progress
				addRefreshBlockView(m_footerView);
			}
			refresh();
		}

		if (m_baseListData == null) {
			m_baseListData = new ArrayList<HashMap<String, Object>>();
		}

		int startPos = m_baseListData.size();

		if (m_unProcessedData != null) {
			// Moves at most one page: with a limit of 10, a queue of 25 moves 10 and leaves 15,
			// while a queue of 3 moves all 3.
			int len = Math.min(m_itemsDisplayedLimit, m_unProcessedData.size());

			for (int i = 0; i < len; i++) {
				// Always takes index 0 so rows keep their response order.
				m_baseListData.add(m_unProcessedData.get(0));
				m_unProcessedData.remove(0);
			}

			if (m_baseListView != null) {
				processRefreshResult(startPos, len);
			}
		}

		// Re-decides the footer after every fill, so it disappears once `hasMoreItems(null)` turns
		// false.
		if (m_baseListView != null && m_footerView != null && m_baseListView instanceof ListView) {
			boolean hasMoreItem = hasMoreItems(null);
			((ListView) m_baseListView).removeFooterView(m_footerView);
			if (hasMoreItem) {
				((TextView) m_footerView.findViewById(R.id.list_footer)).setText(m_footerViewText);
				((ListView) m_baseListView).addFooterView(m_footerView);
				
				
				if (m_baseAdapter != null){
					((ListView) m_baseListView).setAdapter(m_baseAdapter);
				}
			}
		}
		
		// Only a fill that started from an empty list scrolls to the top; later pages keep the
		// current scroll position.
		if (startPos == 0 && m_baseListView != null) {
			if (m_displayMode == DISPLAY_MODE_LIST) {
				m_baseListView.setSelection(startPos);
			}
		}
	}

	/**
	 * The range `startPos`..`startPos + length - 1` must lie within `m_baseListData`, since each
	 * registered field is rewritten for exactly those rows.
	 */
	protected void processRefreshResult(int startPos, int length) {
		initAdapter();




		if (m_fieldsNeedReprocess != null) {
			Iterator<String> iter = m_fieldsNeedReprocess.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				int v = m_fieldsNeedReprocess.get(key);
				// Unpacks what `setReprocessField` stored. For field index 3 and `FIELDTYPE_PRICE`
				// (6), v is (6 << 16) | 3 = 393219; masking with 0xFFFF gives 3, and shifting
				// right by 16 gives 6.
				processField(key, v & 0xFFFF, (v >> 16) & 0xFFFF, startPos, length);
			}
		}

		// The adapter is notified only after the new rows are rewritten, so it never shows raw
		// values.
		m_baseAdapter.notifyDataSetChanged();
	}



	protected void onListItemPopulate(View view, int position) {
	}

	protected boolean isListItemEnabled(int position) {
		return true;
	}

	// ==========================================
	// Set-Functions | Setup list-view & structures
	// ==========================================

	protected void setDataBind(int layoutXml, String[] positionToStr, int[] strToViews) {
		m_dataBindLayout = layoutXml;
		m_dataBindFrom = positionToStr;
		m_dataBindTo = strToViews;
	}

	/**
	 * Registering the same field again replaces its earlier entry; an index or type above 0xFFFF
	 * is cut to its low 16 bits.
	 */
	protected void setReprocessField(String field, int index, int processType) {
		if (m_fieldsNeedReprocess == null) {
			m_fieldsNeedReprocess = new HashMap<String, Integer>();
		}

		int v = ((processType & 0xFFFF) << 16) | (index & 0xFFFF);

		m_fieldsNeedReprocess.put(field, v);
	}

	protected void setImageOptions(IBitmapConverter converter, boolean cacheDownloadedImage) {
		m_imageConverter = converter;
		m_cacheDowloadedImage = cacheDownloadedImage;
	}

	// ==========================================
	// Set-Functions | Postprocess-field
	// ==========================================

	private void processField(String field, int index, int processType, int startPos, int length) {
		// For each row in the range, computes a display value from the source field and stores it
		// under the bound key `to`; the source entry is kept unless `to` has the same name.
		int L = startPos + length;
		for (int i = startPos; i < L; i++) {
			HashMap<String, Object> item = m_baseListData.get(i);

			String to = m_dataBindFrom[index];
			Object v = null;

			switch (processType) {

			case FIELDTYPE_TIME:
				// Target keys "DepartTime" and "ArriveTime" also get a full date-and-time copy
				// under "leave_datetime" or "arrive_datetime".
				v = HotelUtils.formatJSONDate("kk:mm", (String) item.get(field));

				if("DepartTime".equals(to)) {
					item.put("leave_datetime", HotelUtils.formatJSONDate("yyyy-MM-dd kk:mm", (String)item.get(field)));
				}
				if("ArriveTime".equals(to)) {
					item.put("arrive_datetime", HotelUtils.formatJSONDate("yyyy-MM-dd kk:mm", (String)item.get(field)));
				}

				break;

			case FIELDTYPE_PRICE:{
				// Price and discount are read from the first entry of the row's "Sites" list, not
				// from `field`.
				ArrayList<Object> infossites = (ArrayList<Object>) item.get("Sites");
				HashMap<String, Object> infossitesprice = (HashMap<String, Object>) infossites.get(0);
				v = HotelUtils.convertToDoubleAndThenToInteger(infossitesprice.get("Price"));
			}
			break;

			case FIELDTYPE_DISCOUNT:{
				ArrayList<Object> infossites = (ArrayList<Object>) item.get("Sites");
				HashMap<String, Object> infossitesdiscount = (HashMap<String, Object>) infossites.get(0);
				Object d = HotelUtils.discountToString(this, infossitesdiscount.get("Discount"));
				v = String.format(getString(R.string.flight_list_discount), d);
				break;		
			}

			case FIELDTYPE_MINPRICE:{
				String str = (String) item.get(field);
				// A price equal to the empty-price placeholder string is shown as blank instead of
				// being formatted.
				if (str.equals(getString(R.string.train_emptyprice))) 
					v = "";
				else
					v = String.format(getString(R.string.train_minprice), str);
				break;
			}			

			case FIELDTYPE_BANKNAME: {
				JSONObject dd = (JSONObject) item.get("CreditCardType");
				// If reading "Name" throws, the exception is swallowed and null is stored.
				try {
					v = dd.get("Name");
				} catch (JSONException e) {

				}
				break;
			}

			case FIELDTYPE_CREDITCARDNUMBER:{
				String str = item.get("CreditCardNumber").toString();
				str = HotelUtils.decodingAndDecrypt(str);
				// Keeps the last four characters of the decoded number, e.g. "1234567890123456"
				// gives "3456"; a shorter string is kept whole thanks to `Math.max`.
				v = str.substring(Math.max(0, str.length() - 4));
				break;
			}
			
			case FIELDTYPE_LOWPRICEINFO: {
				int value = HotelUtils.convertToInt(item.get(field), 0);
				// -1 marks "no price" and is shown as blank; any other value is formatted as a
				// minimum price.
				if(value == -1){
					v = "";
				}else{
					v = String.format(getString(R.string.train_minprice), value);
				}
				break;
			}

			case FIELDTYPE_COSTTIME: {
				// Expects at least five characters shaped like "05:30": characters 0 and 1 are the
				// hours and 3 and 4 are the minutes, and the separator at index 2 is skipped.
				String str = (String) item.get(field);
				String hours = str.substring(0,2);
				String minutes = str.substring(3,5);
				v = String.format(getString(R.string.train_costtime), hours, minutes);
				break;
			}

			case FIELDTYPE_ARRIVETIME:{
				String str = (String) item.get(field);
				String station = (String) item.get("SearchStation");
				v = String.format(getString(R.string.train_arrivetime), str, station);
				break;
			}

			case FIELDTYPE_LEAVETIME:{
				String str = (String) item.get(field);
				String station = (String) item.get("SearchStation");
				v = String.format(getString(R.string.train_leavetime), str, station);
				break;
			}

			case FIELDTYPE_RAILWAYDISTANCE:{
				String str = (String) item.get(field);
				v = String.format(getString(R.string.train_distance), str);
				break;
			}	
			
			default:
				break;

			}

			// Runs for every case, so the default branch overwrites `to` with null.
			item.put(to, v);
		}
	}

	// ==========================================
	// Event
	// ==========================================

	@Override
	public void onClick(View v) {
		// The superclass handles its own clicks first; a click on the footer then pages in more
		// rows.
		super.onClick(v);

		if (v == m_footerView) {
			fillList(true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	/**
	 * Empties both lists while keeping the same list objects, and removes the footer.
	 */
	public void clearData() {
		if (m_unProcessedData != null) {
			m_unProcessedData.clear();
		}
		if (m_baseListData != null) {
			m_baseListData.clear();
		}
		if (m_footerView != null && m_baseListView instanceof ListView) {
			((ListView) m_baseListView).removeFooterView(m_footerView);
		}
	}

	// ==========================================
	// Event
	// ==========================================

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores only the number of visible rows, for the "load more" position calculation in
		// `onRefresh`.
		m_lastDisplayedItems = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
