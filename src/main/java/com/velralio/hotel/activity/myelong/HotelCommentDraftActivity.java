/*
 * Shows the signed-in card's commentable hotel orders that have a saved comment draft. It loads
 * them from the server 25 per page and drops every row whose draft entry is missing or empty. Each
 * refresh records the server's TotalCount and the number of raw rows received before filtering,
 * and that raw count drives both the next page index and whether more pages exist. Tapping a row
 * opens HotelCommentPublishActivity for a result. A successful publish removes that row, lowers
 * the total and writes it to default preferences.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.ListFrameworkActivity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HotelCommentDraftActivity extends ListFrameworkActivity {
	private final String TAG = "HotelCommentDraftActivity";
	public static final int ACTIVITY_PUBLISHCOMMENT = 0;

	/**
	 * After filterOutMyDraft runs, this refers to the same list object as m_baseListData, not to a
	 * separate copy.
	 */
	private ArrayList<HashMap<String, Object>> commentDraftList;

	/**
	 * Name of the private preferences file in which drafts are looked up, keyed by card number and
	 * order ID.
	 */
	private static final String HOTEL_COMMENT_DRAFT = "hotel_comment_draft";

	/** 订单总数 */
	private int m_nResults;

	/** Rows received from the server, before draft filtering */
	private int m_nLoadedCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFooterViewText(R.string.show_more);
		m_refreshCompressData = true;

		// Rows are read from the response's Orders array. PageSize 25 below must match the 25 used
		// in preRefresh, or page indexes would skip or repeat rows.
		m_JSONArrayKey = "Orders";

		JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
		try {
			params.put("CardNo", User.getInstance().getCardNo());
			params.put("PageSize", 25);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		setRefreshData("canCommentHotelInfos",
				AppConstants.SERVER_URL_NEWMYELONG, params);

		setDataBind(R.layout.hotel_comment_listitem,
				new String[] { "HotelName" },
				new int[] { R.id.hotelcomment_listitem_hotelname });
	}

	/**
	 * @see com.velralio.hotel.base.ListFrameworkActivity#initContentView()
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_comment_draft);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_PUBLISHCOMMENT: {
				if (data != null) {

					String ht = data.getStringExtra("HotelId");
					// A missing OrderNo extra becomes the text "-1" rather than an empty string,
					// so the empty check below does not reject it.
					String od = String.valueOf(data.getIntExtra("OrderNo", -1));

					if (m_baseListData == null
							|| HotelUtils.isEmptyString(ht)
							|| HotelUtils.isEmptyString(od))
						return;

					HashMap<String, Object> map = null;
					Iterator<HashMap<String, Object>> it = m_baseListData
							.iterator();

					while (it.hasNext()) {
						map = it.next();

						if (map == null || map.get("HotelId") == null
								|| map.get("OrderID") == null)
							continue;

						// The match compares text: OrderNo 123 from the publish screen becomes
						// "123" and equals only an OrderID stored as that same string.
						if (ht.equals(map.get("HotelId"))
								&& od.equals(map.get("OrderID"))) {
							m_baseListData.remove(map);
							// Stores the reduced commentable total under the same default-preference
							// key the list screen writes.
							m_nResults--;
							saveCommentCountToPreference(m_nResults);

							m_baseAdapter.notifyDataSetChanged();
							// Leaving the loop right after removing through the list rather than
							// the iterator keeps the now-stale iterator from being advanced.
							break;
						}
					}
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected AbsListView getListView() {
		return (ListView) this.findViewById(R.id.hotel_comment_list);
	}

	@Override
	public boolean preRefresh(Object requestUrl) {
		// Pages are zero-based and counted from raw rows received, not from the filtered list,
		// because filtering shrinks the list. For example, 0 rows gives page 0, 25 gives page 1
		// and 26 gives page 2.
		int pageIndex = 0;
		if (m_nLoadedCount != 0) {
			pageIndex = (m_nLoadedCount - 1) / 25 + 1;
		}

		JSONObject httpFilter = (JSONObject) requestUrl;
		try {
			httpFilter.put("PageIndex", pageIndex);
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return super.preRefresh(requestUrl);
	}

	@Override
	protected void onRefresh(Object data) {
		JSONObject orderdata = (JSONObject) data;
		if (orderdata != null) {
			try {
				// 获取当前条件下的订单总数
				m_nResults = orderdata.getIntValue("TotalCount");
				// The Orders array is counted before drafts are removed, so m_nLoadedCount grows
				// by the full size of each received page.
				if (orderdata.getJSONArray(m_JSONArrayKey) != null) {
					m_nLoadedCount += orderdata.getJSONArray(m_JSONArrayKey).size();
				}
			} catch (JSONException e) {
				LogWriter.logException(TAG, "get totalcount error", e);
			}
		}
		super.onRefresh(data);
		// Filtering runs after the base refresh and before the empty check, so the empty view
		// reflects only rows that still have drafts.
		filterOutMyDraft();
		checkEmptyResults();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onListItemPopulate(View view, int position) {
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (l == m_baseListView) {
			HashMap<String, Object> map = m_baseListData.get(position);
			Intent intent = new Intent(this, HotelCommentPublishActivity.class);
			intent.putExtra("HotelName", (String) map.get("HotelName"));
			intent.putExtra("HotelId", (String) map.get("HotelId"));
			intent.putExtra("OrderNo",
					Integer.parseInt(String.valueOf(map.get("OrderID"))));

			startActivityForResult(intent, ACTIVITY_PUBLISHCOMMENT);
		}
	}

	@Override
	protected boolean hasMoreItems(Object data) {
		// Further pages load only while fewer rows have been received than the server's
		// TotalCount. A missing TotalCount reads as 0 and stops paging.
		return m_nResults > 0 && m_nResults - m_nLoadedCount > 0;
	}

	@Override
	protected View getListFooter() {
		LayoutInflater inflate = LayoutInflater.from(this);
		return inflate.inflate(R.layout.list_footer, null);
	}

	public void filterOutMyDraft() {
		SharedPreferences preDraft = getSharedPreferences(HOTEL_COMMENT_DRAFT,
				Context.MODE_PRIVATE);
		if (m_baseListData != null && m_baseListData.size() > 0) {
			commentDraftList = new ArrayList<HashMap<String, Object>>();
			commentDraftList = m_baseListData;
			// commentDraftList is the same list as m_baseListData, so remove through the iterator
			Iterator<HashMap<String, Object>> it = commentDraftList.iterator();
			while (it.hasNext()) {
				HashMap<String, Object> map = it.next();
				// Draft keys join the card number and OrderID with a dot: card C1 and order 123
				// give "C1.123". An absent key reads as "", and that row is dropped.
				String key = User.getInstance().getCardNo() + "."
						+ (String) map.get("OrderID");
				String data = preDraft.getString(key, "");
				if ("".equals(data)) {
					it.remove();
				}
			}
		}

	}

	public void checkEmptyResults() {
		boolean isEmpty = m_baseListData == null || m_baseListData.isEmpty();
		ViewSwitcher switcher = (ViewSwitcher) this
				.findViewById(R.id.hotel_comment_mainswitcher);
		// Child 1 of the switcher is the no-result message and child 0 is the list.
		switcher.setDisplayedChild(isEmpty ? 1 : 0);
		if (isEmpty) {
			((TextView) this.findViewById(R.id.hotel_comment_noresult))
					.setText(R.string.no_commentablehotels_warning);
			((TextView) this.findViewById(R.id.hotel_comment_noresult))
					.setVisibility(View.VISIBLE);
		}
	}
	
	
	//保存可评论点评个数到SharedPreference
	private void saveCommentCountToPreference(int commentCount) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();
		editor.putInt("canCommentHotelInfos", commentCount);
		// commit stores the count synchronously, so it is written before this method returns.
		editor.commit();
	}
}
