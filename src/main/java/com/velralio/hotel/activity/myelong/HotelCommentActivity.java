/*
 * Shows the signed-in member's hotels that can still be reviewed, fetched from the server in pages
 * of 25, beside a second tab of local drafts kept in a private preferences file. onRefresh loads
 * the server rows, then rebuilds the draft list from only those rows whose "cardNo.OrderID" key
 * has a non-empty value in that file. The two check methods then pick the list or empty view for
 * each tab. Tapping a row in either tab opens HotelCommentPublishActivity, and onActivityResult
 * either removes a published row from both lists and drops its draft key, or adds the row to the
 * drafts when the publish page reports that it saved one. comment_draft_list_showType and the edit
 * flag together decide what the header confirm button shows.
 */
package com.velralio.hotel.activity.myelong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.ListFrameworkActivity;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店点评列表
 */
public class HotelCommentActivity extends ListFrameworkActivity {

	/**
	 * Switcher for the comment tab: child 0 holds the list, child 1 the empty-state view, as
	 * chosen in checkEmptyResults.
	 */
	private ViewSwitcher resultSwitcher;
	/**
	 * Total count reported by the server. It is compared with the rows loaded so far to decide
	 * whether another page exists, and it is decremented locally when a row is published.
	 */
	private int m_nResults;

	/**
	 * Name of the private preferences file that holds drafts, keyed by card number and order id.
	 */
	private static final String HOTEL_COMMENT_DRAFT = "hotel_comment_draft";
	private RelativeLayout hotel_comment_and_draft_hotel;
	private View hotel_comment_and_draft_hotel_sep;
	private RelativeLayout hotel_comment_and_draft_draft;
	private View hotel_comment_and_draft_draft_sep;
	private ImageView hotel_comment_and_draft_draft_tongzhi;
	private ViewSwitcher hotel_comment_draft_switcher;
	private ListView hotel_comment_draft_list;
	private SimpleAdapter hotelCommentDraftAdapter;
	/**
	 * Holds a subset of the same row maps that m_baseListData holds, not copies. It is rebuilt as
	 * a new list on every refresh.
	 */
	private ArrayList<HashMap<String, Object>> hotelCommentDraftListMap; // 草稿列表的数据
	/**
	 * Set just before the publish page is launched, so a RESULT_TO_DRAFT reply can add this exact
	 * row to the drafts.
	 */
	private HashMap<String, Object> commentItemToPublish; // 从点评列表中传过来的数据，进入到点评发布页的时候用

	/**
	 * Stays null until filterOutMyDraft runs during the first onRefresh. Draft deletion and the
	 * result handling read it after that point.
	 */
	private SharedPreferences hotel_comment_share;
	private SharedPreferences.Editor hotel_comment_editor;

	/**
	 * When true, each draft row shows its delete icon, and a tap asks to delete the draft instead
	 * of opening it.
	 */
	private boolean hotel_comment_draft_isEditor = false;// 默认是不可编辑的

	public static final int ACTIVITY_PUBLISHCOMMENT = 0;
	public static final int ACTIVITY_PUBLISHCOMMENT_DRAFT = 1;
	/**
	 * Custom result code sent by the publish page when it exits without publishing. It is checked
	 * separately from RESULT_OK.
	 */
	public static final int RESULT_TO_DRAFT = 2; // 从发布点评返回之后通过信号返回到草稿列表

	public static final String HOTEL_COMMENT_LIST＿SHOWTYPE = "showType";
	public static final String HOTEL_COMMENT_LIST＿SAVEDRAFTORNOT = "saveDraftOrNot";

	private int comment_draft_list_showType = 0;// 标记显示点评列表的界面 0--点评，1--草稿，默认显示点评

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFooterViewText(R.string.show_more);

		hotelCommentListOnCreate();// 点评列表
	}

	private void hotelCommentListOnCreate() {
		// Prepares the paged request: card number plus a page size of 25. PageIndex is added later
		// in preRefresh.
		m_refreshCompressData = true;
		m_JSONArrayKey = "Orders";

		JSONObject jsonRequest = JSONInterfaceManager.buildPublicJSONGet();

		try {
			jsonRequest.put("CardNo", User.getInstance()
					.getCardNo());
			// Must match the divisor used in preRefresh, or page indexes will skip or repeat rows.
			jsonRequest.put("PageSize", 25);
		} catch (Exception ex) {
			LogWriter
					.logException("HotelCommentAndDraftActivity", "",
							ex);
		}

		// Registers the action name, server URL and base request with the list framework, which
		// sends it on each refresh.
		setRefreshData("canCommentHotelInfos", AppConstants.SERVER_URL_NEWMYELONG,
				jsonRequest);

		// Binds only the HotelName field of each row to the item's text view. The other fields
		// stay in the map for the publish intent.
		int[] mTo = new int[] { R.id.hotelcomment_listitem_hotelname };
		setDataBind(R.layout.hotel_comment_listitem,
				new String[] { "HotelName" }, mTo);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_comment_and_draft);

		setHeader(R.string.hotel_comment);

		hotel_comment_and_draft_hotel = (RelativeLayout) findViewById(R.id.hotel_comment_and_draft_hotel);
		hotel_comment_and_draft_hotel_sep = findViewById(R.id.hotel_comment_and_draft_hotel_sep);
		hotel_comment_and_draft_draft = (RelativeLayout) findViewById(R.id.hotel_comment_and_draft_draft);
		hotel_comment_and_draft_draft_sep = findViewById(R.id.hotel_comment_and_draft_draft_sep);
		hotel_comment_and_draft_draft_tongzhi = (ImageView) findViewById(R.id.hotel_comment_and_draft_draft_tongzhi);
		// The draft notice icon starts hidden and is shown by checkDraftEmptyResults only when
		// drafts exist.
		hotel_comment_and_draft_draft_tongzhi.setVisibility(View.GONE);
		resultSwitcher = (ViewSwitcher) findViewById(R.id.hotel_comment_mainswitcher);
		// 草稿箱布局
		hotel_comment_draft_switcher = (ViewSwitcher) findViewById(R.id.hotel_comment_draft_switcher);
		// The comment tab is shown first, matching comment_draft_list_showType starting at 0.
		hotel_comment_draft_switcher.setVisibility(View.GONE);
		hotel_comment_draft_list = (ListView) findViewById(R.id.hotel_comment_draft_list);

		hotel_comment_and_draft_hotel.setOnClickListener(this);
		hotel_comment_and_draft_draft.setOnClickListener(this);

		hotel_comment_draft_list.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// While the window is locked, all clicks are ignored, including the edit toggle.
		if (!isWindowLocked()) {
			int mId = v.getId();
			switch (mId) {
			case R.id.common_head_ok:// 编辑按钮的点击
				toggleEditMode();
				break;
			case R.id.hotel_comment_and_draft_hotel:
				clickHotelLayout();
				break;
			case R.id.hotel_comment_and_draft_draft:
				clickDraftLayout();
				break;
			}
		}
	}

	private void toggleEditMode() {
		try {
			// Flipping the flag and then notifying the adapter makes every visible draft row
			// redraw its delete icon.
			hotel_comment_draft_isEditor = !hotel_comment_draft_isEditor;
			setConfirmButton(hotel_comment_draft_isEditor ? R.string.finish
					: R.string.edit);
			if (hotelCommentDraftAdapter != null) {
				hotelCommentDraftAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	/**
	 * Switches to the comment tab: a red separator marks the active tab and white marks the other.
	 */
	private void clickHotelLayout() {
		hotel_comment_and_draft_hotel_sep.setBackgroundColor(Color
				.parseColor("#ff0000"));
		hotel_comment_and_draft_draft_sep.setBackgroundColor(Color
				.parseColor("#ffffff"));
		resultSwitcher.setVisibility(View.VISIBLE);
		hotel_comment_draft_switcher.setVisibility(View.GONE);
		comment_draft_list_showType = 0;
		// The comment tab has no edit mode, so the confirm button is cleared with -1.
		setConfirmButton(-1); // 点评列表的时候，没有编辑功能
	}

	private void clickDraftLayout() {
		hotel_comment_and_draft_hotel_sep.setBackgroundColor(Color
				.parseColor("#ffffff"));
		hotel_comment_and_draft_draft_sep.setBackgroundColor(Color
				.parseColor("#ff0000"));
		resultSwitcher.setVisibility(View.GONE);
		hotel_comment_draft_switcher.setVisibility(View.VISIBLE);
		comment_draft_list_showType = 1;
		// Before the first refresh the draft list is null, and that case is treated the same as an
		// empty list.
		boolean isEmpty = hotelCommentDraftListMap == null
				|| hotelCommentDraftListMap.isEmpty();

		// 草稿箱有内容就是"编辑"或"完成"，没内容就无编辑功能
		setConfirmButton(isEmpty ? -1 : R.string.edit);
	}

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == ACTIVITY_PUBLISHCOMMENT
					|| requestCode == ACTIVITY_PUBLISHCOMMENT_DRAFT) {
				// 由于可能从草稿进去然后返回主页面
				if (data != null) {
					// 在列表中删除当前的iterm，并且更新adapter
					String returnHotelId = data.getStringExtra("HotelId");
					// A missing OrderNo extra yields "-1". That string is not empty, so it simply
					// matches no row.
					String returnOrderNo = String.valueOf(data.getIntExtra(
							"OrderNo", -1));

					if (m_baseListData != null) {// 点评列表重置数据
						// Looks for the row with both the returned hotel id and order number. The
						// loop breaks right after removing it so the iteration does not continue
						// over a changed list.
						for (HashMap<String, Object> map : m_baseListData) {
							// OrderID is compared with String.equals, so a row matches only if its
							// stored OrderID is a String with the same digits.
							if (map != null
									&& map.get("HotelId") != null
									&& map.get("OrderID") != null
									&& !HotelUtils
											.isEmptyString(returnHotelId)
									&& returnHotelId.equals(map.get("HotelId"))
									&& !HotelUtils
											.isEmptyString(returnOrderNo)
									&& returnOrderNo.equals(map.get("OrderID"))) {
								m_baseListData.remove(map);
								// 这里要保存一下点评个数到preference中，以便于通知提示功能，点评个数发生变化就保存
								m_nResults = Math.max(m_nResults - 1, m_baseListData.size());
								// The saved count is stored under the default preferences key
								// "canCommentHotelInfos", which other screens can read for a
								// reminder badge.
								saveCommentCountToPreference(m_nResults);

								m_baseAdapter.notifyDataSetChanged();
								break;
							}
						}
						checkEmptyResults();// 根据不同的数据情况更换不同的view

						// 草稿箱列表需要更新的是，从页面返回之后，如果又重新发表了点评，则从草稿箱中将该条点评去除
						// 从草稿箱返回的时候，除了去更新这里的列表还要更新preference里面的内容

						if (hotelCommentDraftListMap != null) {
							for (HashMap<String, Object> map : hotelCommentDraftListMap) {
								if (map != null
										&& map.get("HotelId") != null
										&& map.get("OrderID") != null
										&& !HotelUtils
												.isEmptyString(returnHotelId)
										&& returnHotelId.equals(map
												.get("HotelId"))
										&& !HotelUtils
												.isEmptyString(returnOrderNo)
										&& returnOrderNo.equals(map
												.get("OrderID"))) {
									hotelCommentDraftListMap.remove(map);
									hotelCommentDraftAdapter
											.notifyDataSetChanged();
									break;
								}
							}

							// The draft key is removed even if no draft row matched. Removing a
							// missing key leaves the file unchanged.
							hotel_comment_editor = hotel_comment_share.edit();
							hotel_comment_editor.remove(User.getInstance()
									.getCardNo() + "." + returnOrderNo);
							hotel_comment_editor.commit();

							checkDraftEmptyResults();// 检查草稿列表的空状态
						}
					}
				}
			}
		} else if (resultCode == RESULT_TO_DRAFT) {
			// 从发布草稿点评页面退出
			if (requestCode == ACTIVITY_PUBLISHCOMMENT_DRAFT && data != null) {
				// The draft publish page reports which tab to return to. Only 0 switches back to
				// the comment tab; any other value keeps the draft tab.
				comment_draft_list_showType = data.getIntExtra(
						HOTEL_COMMENT_LIST＿SHOWTYPE, -1);
				if (comment_draft_list_showType == 0) {
					clickHotelLayout();
				}
			} else if (requestCode == ACTIVITY_PUBLISHCOMMENT && data != null) {

				// The default of 1 treats a missing extra as "draft saved". Only an explicit 0
				// skips adding the row.
				int saveDraftOrNot = data.getIntExtra(
						HOTEL_COMMENT_LIST＿SAVEDRAFTORNOT, 1);
				// This relies on onRefresh having created the draft list and adapter, and on
				// commentItemToPublish being set by the row click that started the page.
				if (hotelCommentDraftListMap.size() == 0 && saveDraftOrNot != 0) {
					hotelCommentDraftListMap.add(commentItemToPublish);
					hotelCommentDraftAdapter.notifyDataSetChanged();
					checkDraftEmptyResults();
				} else if (saveDraftOrNot != 0) { // 如果有数据的时候，判断下再添加
					boolean isDraftListMapHas = false;
					// A row already counts as drafted when both HotelId and OrderID match an
					// existing entry, so the same order is never listed twice.
					for (HashMap<String, Object> map : hotelCommentDraftListMap) {
						if (commentItemToPublish.get("HotelId").equals(
								map.get("HotelId"))
								&& commentItemToPublish.get("OrderID").equals(
										map.get("OrderID"))) {
							isDraftListMapHas = true;
							break;
						}
					}
					if (!isDraftListMapHas) {
						hotelCommentDraftListMap.add(commentItemToPublish);
						hotelCommentDraftAdapter.notifyDataSetChanged();
					}
				}
				// The tab value is stored, but on this path no tab switch is made.
				comment_draft_list_showType = data.getIntExtra(
						HOTEL_COMMENT_LIST＿SHOWTYPE, -1);

			}

		}
	}

	@Override
	protected AbsListView getListView() {
		return (ListView) findViewById(R.id.hotel_comment_list);
	}

	@Override
	public boolean preRefresh(Object arg0) {
		// Derives the next page from the rows already loaded, with 25 rows per page: 0 rows gives
		// 0, 25 gives (24/25)+1 = 1, and 50 gives (49/25)+1 = 2.
		int pageIndex = 0;
		if (m_baseListData != null && m_baseListData.size() != 0) {
			pageIndex = (m_baseListData.size() - 1) / 25 + 1;
		}
		JSONObject json = (JSONObject) arg0;
		try {
			json.put("PageIndex", pageIndex);
		} catch (Exception ex) {
			Log.e("HotelCommentAndDraftActivity", "", ex);
		}
		return super.preRefresh(arg0);
	}

	@Override
	protected void onRefresh(Object result) {
		JSONObject jsonResult = (JSONObject) result;
		if (jsonResult != null) {
			try {
				// TotalCount drives hasMoreItems. If it cannot be read, the previous value stays.
				m_nResults = jsonResult
						.getIntValue("TotalCount");
			} catch (JSONException e) {
				LogWriter.logException("HotelCommentAndDraftActivity",
						"get totalcount error", e);
			}
		}
		super.onRefresh(result);

		// A new list and adapter are created on each refresh, so drafts always reflect only the
		// rows loaded so far.
		hotelCommentDraftListMap = new ArrayList<HashMap<String, Object>>();
		hotelCommentDraftAdapter = HotelCommentDraftCreatMyAdapter(); // 草稿列表的adapter
		hotelCommentDraftAdapter.setViewBinder(new SimpleViewBinder());
		hotel_comment_draft_list.setAdapter(hotelCommentDraftAdapter);
		hotelCommentDraftAdapter.notifyDataSetChanged();

		// Must run after super.onRefresh has filled m_baseListData, because drafts are picked from
		// those rows.
		filterOutMyDraft(); // 用于过滤草稿列表
		checkEmptyResults(); // 到刷新完的时候，不管怎么样都要检查一下
		checkDraftEmptyResults();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onListItemPopulate(View view, int position) {
	}

	@Override
	public void onItemClick(AdapterView parent, View arg1, int position,
			long arg3) {
		// Only handles taps on the server list. The draft list has its own listener.
		if (parent == m_baseListView) {
			HashMap<String, Object> item = m_baseListData.get(position);
			commentItemToPublish = item;
			Intent intent = new Intent(this, HotelCommentPublishActivity.class);
			intent.putExtra("HotelName", (String) item.get("HotelName"));
			intent.putExtra("HotelId", (String) item.get("HotelId"));
			// OrderID is parsed to an int for the publish page. A non-numeric value throws
			// NumberFormatException.
			intent.putExtra("OrderNo",
					Integer.parseInt(String.valueOf(item.get("OrderID"))));

			// 0 tells the publish page the row came from the comment tab; the draft tab sends 1.
			intent.putExtra("which_way_comeing", 0);
			startActivityForResult(intent, ACTIVITY_PUBLISHCOMMENT);
		}
	}

	@Override
	protected boolean hasMoreItems(Object result) {
		// More pages exist while fewer rows are loaded than the server total. For example, 30
		// total with 25 loaded returns true, and 30 loaded returns false.
		return (m_nResults > 0 && m_nResults - m_baseListData.size() > 0);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getListFooter() {
		View footer = LayoutInflater.from(this).inflate(R.layout.list_footer,
				null);
		return footer;
	}

	// 在列表中，将不是我的草稿的数据过滤掉
	public void filterOutMyDraft() {
		// This is where the draft preferences handle is first obtained. Later draft edits rely on
		// it.
		hotel_comment_share = getSharedPreferences(HOTEL_COMMENT_DRAFT, MODE_PRIVATE);

		if (m_baseListData != null && m_baseListData.size() > 0) {
			for (HashMap<String, Object> map : m_baseListData) {
				// 遍历原来列表中的每一个字段
				String mString = User.getInstance().getCardNo() + "."
						+ (String) map.get("OrderID"); // 草稿的键：卡号.订单号
				String draftValue = hotel_comment_share.getString(mString, ""); // 是否能在草稿里面可以找到该值
				// An empty value, whether missing or stored as "", means the order has no draft.
				if (!"".equals(draftValue)) {
					hotelCommentDraftListMap.add(map);
				}
			}

			if (hotelCommentDraftListMap.size() > 0) {
				// 更新草稿adapter
				hotelCommentDraftAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 
	 * @DESC:HotelCommentDraftCreatMyAdapter 草稿列表的适配器
	 * @return
	 */
	private SimpleAdapter HotelCommentDraftCreatMyAdapter() {

		// No from/to mapping is given, because getView below fills each row by hand.
		return new SimpleAdapter(HotelCommentActivity.this,
				hotelCommentDraftListMap, R.layout.hotel_comment_draft_item,
				null, null) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				HashMap<String, Object> data = null;
				// If the list is null, the incoming convertView is returned unchanged.
				if (hotelCommentDraftListMap != null) {
					data = hotelCommentDraftListMap.get(position);
					View view = null;
					try {
						if (convertView == null) {
							view = LayoutInflater.from(HotelCommentActivity.this)
									.inflate(R.layout.hotel_comment_draft_item,
											parent, false);
						} else {
							view = convertView;
						}
						TextView hotelcomment_listitem_hotelname = (TextView) view
								.findViewById(R.id.hotelcomment_listitem_hotelname);
						hotelcomment_listitem_hotelname.setText(data.get(
								"HotelName").toString());
						View hotel_comment_draft_delete = view
								.findViewById(R.id.hotel_comment_draft_delete);
						// The delete icon's visibility follows the edit flag, so toggleEditMode
						// only has to notify the adapter.
						hotel_comment_draft_delete.setVisibility(hotel_comment_draft_isEditor ? View.VISIBLE
								: View.GONE);

					} catch (Exception e) {
						LogWriter.sendCrashLogToServer(e, 0);
						Log.e("HotelCommentAndDraftActivity", "", e);
					}
					// If inflation or binding threw, the original convertView is returned instead.
					convertView = view != null ? view : convertView;
				}
				return convertView;
			};

			@Override
			public boolean isEnabled(int position) {
				// Defers to the framework's isListItemEnabled, so clickability rules match the
				// main list.
				return isListItemEnabled(position);
			}
		};
	}

	// 草稿箱点击事件
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// In edit mode, a tap asks for confirmation and then deletes the draft. Otherwise it
			// opens the draft for publishing.
			if (hotel_comment_draft_isEditor) {
				DialogUtils.showConfirmDialog(HotelCommentActivity.this, null,
						getString(R.string.delete_warning),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// A click that arrives while the window is locked is dropped, even
								// if it was the confirm button.
								if (isWindowLocked()) {
									return;
								}
								if (which == DialogInterface.BUTTON_POSITIVE) {
									hotel_comment_editor = hotel_comment_share
											.edit();
									// Builds the same "cardNo.OrderID" key used by
									// filterOutMyDraft, so the saved draft text is removed too.
									final String mHotelId = User
											.getInstance().getCardNo()
											+ "."
											+ hotelCommentDraftListMap.get(
													position).get("OrderID");

									hotel_comment_editor.remove(mHotelId);
									hotel_comment_editor.commit();

									// The row is removed by position after its key is read.
									// Reversing the order would read the wrong row or go out of
									// range.
									hotelCommentDraftListMap
											.remove(position);
									hotelCommentDraftAdapter
											.notifyDataSetChanged();

									checkDraftEmptyResults();
								}
							}
						});
			} else {
				HashMap<String, Object> item = hotelCommentDraftListMap
						.get(position);
				commentItemToPublish = item;

				Intent intent = new Intent(HotelCommentActivity.this,
						HotelCommentPublishActivity.class);
				intent.putExtra("HotelName", (String) item.get("HotelName"));
				intent.putExtra("HotelId", (String) item.get("HotelId"));
				intent.putExtra("OrderNo",
						Integer.parseInt(String.valueOf(item.get("OrderID"))));
				// 1 marks the draft-tab origin, so the publish page can reply with RESULT_TO_DRAFT
				// for ACTIVITY_PUBLISHCOMMENT_DRAFT.
				intent.putExtra("which_way_comeing", 1);
				startActivityForResult(intent, ACTIVITY_PUBLISHCOMMENT_DRAFT);
			}
		}
	};

	public void checkEmptyResults() {
		boolean isEmpty = m_baseListData == null || m_baseListData.isEmpty();
		// The confirm button is only touched while the comment tab is visible, so a refresh does
		// not clear the draft tab's edit button.
		if (comment_draft_list_showType == 0) {
			// 当是点评列表是进行处理，草稿列表是在草稿方法处理
			setConfirmButton(-1);
		}
		// Child 1 is the empty-state view and child 0 is the list.
		resultSwitcher.setDisplayedChild(isEmpty ? 1 : 0);

		if (isEmpty) {
			((TextView) findViewById(R.id.hotel_comment_noresult))
					.setText(R.string.no_commentablehotels_warning);
			((TextView) findViewById(R.id.hotel_comment_noresult))
					.setVisibility(View.VISIBLE);
		}
	}

	public void checkDraftEmptyResults() {
		// Assumes the draft list exists, which is true once onRefresh has run.
		boolean isEmpty = hotelCommentDraftListMap.isEmpty();
		if (comment_draft_list_showType == 1) {
			// 当是草稿列表是进行处理，点评列表是在点评方法处理
			setConfirmButton(isEmpty ? -1 : R.string.edit);
		}

		hotel_comment_draft_switcher.setDisplayedChild(isEmpty ? 1 : 0);

		if (isEmpty) {
			findViewById(R.id.hotel_comment_draft_noresult).setVisibility(
					View.VISIBLE);
			hotel_comment_and_draft_draft_tongzhi.setVisibility(View.GONE);

			// 如果草稿列表为空，需要把编辑标志改变为false，方便其他情况判断
			hotel_comment_draft_isEditor = false;

		} else {
			hotel_comment_and_draft_draft_tongzhi.setVisibility(View.VISIBLE);

			// Restores "finish" or "edit" based on the current mode, but only while the draft tab
			// is visible.
			if (comment_draft_list_showType == 1) {// 只有当处于草稿箱列表的时候才能更改
				setConfirmButton(hotel_comment_draft_isEditor ? R.string.finish
						: R.string.edit);
			}
		}
	}

	/**
	 * 
	 * @desc saveCommentCountToPreference 更新点评提示数字到preference中
	 */
	private void saveCommentCountToPreference(int hotelCount) {
		// Uses the app-wide default preferences, not the draft file, so the count can be read
		// without knowing about drafts.
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(HotelCommentActivity.this);
		SharedPreferences.Editor preferenceEditor = preferences.edit();
		preferenceEditor.putInt("canCommentHotelInfos", hotelCount);
		preferenceEditor.commit();
	}
}
