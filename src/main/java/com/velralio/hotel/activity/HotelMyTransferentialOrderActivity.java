/*
 * Shows the signed-in user's hotel orders put up for resale, loaded from the server 20 at a time,
 * with pull-to-refresh, load-more, cancelling an order and fetching share templates.
 * initContentView builds the list and adapter, then queues the first page request and a request
 * for the rule text. Every response comes back through onTaskPost, which dispatches on the
 * HotelAPI value carried by the request. mPageIndex, hasNextPage and the adapter are shared state:
 * refreshList advances the page only while more pages remain, and refresh, cancel or a return with
 * request code 1 reset it to 0 so the next response replaces the rows. back() reports RESULT_OK
 * after a cancel or reload so the caller can refresh.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelMyTransferentialOrderAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.HotelResaleOrderListResponse;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.request.GetResaleOrderListReq;
import com.velralio.hotel.ui.SuperListView;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The activity is also the adapter's ShareInfoListener, so share requests started from a row
 * arrive through getShareInfoFromMapi.
 */
public class HotelMyTransferentialOrderActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener, HotelMyTransferentialOrderAdapter.ShareInfoListener {
	/**
	 * 请求的每页条数
	 */
	private final static int PAGE_SIZE = 20;

	public boolean isAskedShareContent = false;

	private List<HotelResaleOrderListResponse.ResaleOrderDetailResp> mResaleOrderList;
	/**
	 * Taken from each list response; reloads after a cancel or return set it back to true first.
	 */
	private boolean hasNextPage = true;// 是否有下一页
	private HotelMyTransferentialOrderAdapter hotelMyTransferentialOrderAdapter;

	public SuperListView myTransferentialListView;// 自定义listview
	private TextView title_hint;// 规则说明
	private List<ResourceContent> contentList;

	// 记录ListView状态参数
	private int m_old_hotelListTop = 0;
	/**
	 * Saved together with m_old_hotelListTop when a scroll settles, and zeroed before every full
	 * reload.
	 */
	private int m_old_hotelListSelection = 0;
	/**
	 * While false, an empty first page makes refreshList call initListView, which adds the empty
	 * view; a successful cancel sets it back to false.
	 */
	private boolean isShow = false;
	/**
	 * Read by back() to decide whether to set RESULT_OK.
	 */
	private boolean Refresh = false;// 是否有过取消订单。如果有，返回个人中心Tab要刷新数据
	/**
	 * Page index sent with the next list request; 0 means the response replaces the rows instead
	 * of appending.
	 */
	private int mPageIndex = 0;// 分页页码，默认为0
	/**
	 * Created during field initialisation on the main thread, so its delayed posts run on the main
	 * Looper.
	 */
	private final Handler mListHandler = new Handler();
	/**
	 * The last list request posted, kept so a newer call can remove it before it runs.
	 */
	private Runnable mPendingListRequest;
	private boolean isfromusercenter = false;

	/**
	 * When the extra is true the top header is hidden, otherwise it is shown.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			isfromusercenter = intent.getBooleanExtra("isfromusercenter", false);

			RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.hotel_transferential_head);
			if (headerLayout != null) {
				headerLayout.setVisibility(isfromusercenter ? View.GONE : View.VISIBLE);
			}

		}
	}

	/**
	 * Runs when the first page comes back empty: it hides the list, adds the no-result layout over
	 * the content and makes it the list's empty view.
	 */
	private void initListView() {
		myTransferentialListView.setVisibility(View.GONE);
		View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_hotel_my_transferential_noresult, null);
		addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// 了解详情
		View orderTip = emptyView.findViewById(R.id.hotel_my_tranorder_about);
		// The class implements View.OnClickListener, so this branch is always taken and clicks
		// pass through the agent wrapper before reaching onClick.
		if (this instanceof View.OnClickListener) {
			orderTip.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			orderTip.setOnClickListener(this);
		}
		// Hides or shows the no-result header to match the header choice made in onCreate.
		if (isfromusercenter) {
			findViewById(R.id.hotel_my_transferential_noresult_head).setVisibility(View.GONE);
		} else {
			findViewById(R.id.hotel_my_transferential_noresult_head).setVisibility(View.VISIBLE);
			TextView titleTv = (TextView) emptyView.findViewById(R.id.common_head_title);
			titleTv.setText("我的转让");
		}
		myTransferentialListView.setEmptyView(emptyView);
		// 滑动监听
		myTransferentialListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// While more pages remain, a scroll that settles to idle saves the first visible row and
				// its pixel offset, then requests the current page.
				if (hasNextPage && scrollState == SCROLL_STATE_IDLE) {
					m_old_hotelListSelection = view.getFirstVisiblePosition();
					View firstItem = view.getChildAt(0);
					m_old_hotelListTop = (firstItem == null) ? 0 : firstItem.getTop();
					// The flag is 1 only while the request is queued; the request itself runs 500
					// ms later, when the flag is already back to 0.
					m_refreshDialogFlags = 1;
					reqResaleOrderList();
					m_refreshDialogFlags = 0;
				}
			}
		});
	}

	/**
	 * Pull-down resets the page to 0 so the response replaces the rows; load-more sends whatever
	 * page refreshList has already advanced mPageIndex to.
	 */
	private void onInitEvent() {
		this.myTransferentialListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
			@Override
			public void onRefresh() {
				mPageIndex = 0;
				reqResaleOrderList();
			}
		});

		this.myTransferentialListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				reqResaleOrderList();
			}
		});
	}

	/**
	 * The learn-more and rule-tip buttons log the same click event and open the same guide page;
	 * the close button hides the rule banner.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.hotel_my_tranorder_about:// 了解详情
			MVTTools.recordClickEvent("transFerlistPage", "transferurl");
			gotoWebView();
			break;
		case R.id.hotel_transferential_close:
			findViewById(R.id.hotel_transferential_close_relativeLayout).setVisibility(View.GONE);
			break;
		case R.id.hotel_order_tip: // 规则说明
			MVTTools.recordClickEvent("transFerlistPage", "transferurl");
			gotoWebView();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the resale guide in WebViewActivity with a fixed title and sharing turned off.
	 */
	private void gotoWebView() {// 跳转H5,转让房攻略
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("title", "转让房攻略");
		intent.putExtra("url", "http://promotion.travelapp.example/payment/2016/payexplain/index.html");
		intent.putExtra("isShare", false);
		startActivity(intent);
	}

	/**
	 * Unlike reqResaleOrderList, it stops when no next page remains and computes the page from the
	 * rows held: null or empty gives 1, 40 rows gives 3. Each call posts on a new Handler, so
	 * earlier posts are not cancelled.
	 */
	private void getResaleOrderList() {
		if (!hasNextPage)
			return;
		User.getInstance().getCardNo();
		final GetResaleOrderListReq mResaleOrderListReqParam = new GetResaleOrderListReq();
		mResaleOrderListReqParam.setCardNo(User.getInstance().getCardNo());
		if (mResaleOrderList == null || mResaleOrderList.size() == 0)
			mResaleOrderListReqParam.setPageIndex(1);
		else
			mResaleOrderListReqParam.setPageIndex((mResaleOrderList.size() / PAGE_SIZE) + 1);
		mResaleOrderListReqParam.setPageSize(PAGE_SIZE);

		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				requestHttp(mResaleOrderListReqParam, HotelAPI.getResaleOrderList, StringResponse.class, true);
			}
		};
		handler.postDelayed(runnable, 500);
	}

	/**
	 * initList runs before the first request so refreshList already finds an adapter; then the
	 * list and rule-text requests are sent.
	 */
	@Override
	protected void initContentView() {

		setContentView(R.layout.activity_hotel_my_transferential_order);
		// 自定义列表
		this.myTransferentialListView = (SuperListView) findViewById(R.id.my_transferential_listview);
		{
			View view = findViewById(R.id.hotel_transferential_close);
			if (this instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(this);
			}
		}
		setHeader("我的转让");
		findViewById(R.id.hotel_order_tip).setVisibility(View.VISIBLE);
		{
			View view = findViewById(R.id.hotel_order_tip);
			if (this instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(this);
			}
		}
		title_hint = (TextView) findViewById(R.id.title_hint);
		initList();
		reqResaleOrderList();
		reqRuleContent();
	}

	/**
	 * A body that fails to parse is logged and dropped; only responses passing checkJSONResponse
	 * reach the dispatch.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		JSONObject result = null;
		if (response != null) {
			try {
				result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
			if (checkJSONResponse(result)) {
				switch (((HotelAPI) request.getRequestOption().getHusky())) {
				case getResaleOrderList:
					refreshList(result);
					break;
				// After a successful cancel, back() will report RESULT_OK, the empty view may be
				// added again, and the list reloads from page 0. onCancelClick nulled the adapter,
				// so refreshList builds a new one.
				case cancelResellOrder: // 取消订单
					isShow = false;
					Refresh = true;
					mPageIndex = 0;
					reqResaleOrderList();
					break;
				// The first content item's text fills title_hint and its close banner is shown; a
				// null or empty list changes nothing.
				case contentResource: {
					// 请求规则说明
					ContentResourceResult requestResult = null;
					requestResult = JSON.toJavaObject(result, ContentResourceResult.class);
					if (requestResult == null)
						return;
					contentList = requestResult.getContentList();
					if (contentList != null && contentList.size() > 0) {
						findViewById(R.id.hotel_transferential_close_relativeLayout).setVisibility(View.VISIBLE); // 关闭按钮可见
						title_hint.setText(contentList.get(0).getContent().toString());
					}
					break;
				}
					// 请求分享template
				case getShareTemplates:
					processRequestShareContent(result);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Request code 1 reloads from page 0 with a new adapter whatever the result code; other codes
	 * are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			hasNextPage = true;
			m_old_hotelListTop = 0;
			m_old_hotelListSelection = 0;
			hotelMyTransferentialOrderAdapter = null;
			Refresh = true;
			mPageIndex = 0;
			reqResaleOrderList();
			break;
		default:
			break;
		}
	};

	/**
	 * Asks for the rule text; the reply is handled in the contentResource branch of onTaskPost.
	 */
	private void reqRuleContent() {
		JSONObject jsonObject = JSONInterfaceManager.buildPublicJSONV2();
		jsonObject.put("isGetRequest", true);
		jsonObject.put("productLine", "Android");
		jsonObject.put("channel", "Hotel");
		jsonObject.put("page", "CheckSecondhand");
		jsonObject.put("positionId", "title");
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(jsonObject);
		requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, true);
	}

	/**
	 * 返回个人中心如果有取消订单成功的时候刷新我的转让数据
	 */
	@Override
	public void back() {
		if (Refresh) {
			setResult(RESULT_OK);
		}
		super.back();
	}

	/**
	 * Records a show event for the page on every resume.
	 */
	protected void onResume______impl() {
		super.onResume();
		MVTTools.recordShowEvent("transFerlistPage");
	}

	/**
	 * The page index is copied into the request when this is called, so changing mPageIndex during
	 * the 500 ms delay does not change what is sent.
	 */
	private void reqResaleOrderList() {
		final GetResaleOrderListReq mResaleOrderListReqParam = new GetResaleOrderListReq();
		mResaleOrderListReqParam.setCardNo(User.getInstance().getCardNo());
		mResaleOrderListReqParam.setPageIndex(mPageIndex);
		mResaleOrderListReqParam.setPageSize(PAGE_SIZE);

		if (mPendingListRequest != null) {
			mListHandler.removeCallbacks(mPendingListRequest);
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				requestHttp(mResaleOrderListReqParam, HotelAPI.getResaleOrderList, StringResponse.class, true);
			}
		};
		// Each call posts its request after 500 ms on the main Looper. A call within that delay
		// replaces the request still waiting, so only the latest one is sent.
		mPendingListRequest = runnable;
		mListHandler.postDelayed(runnable, 500);

	}

	/**
	 * mResaleOrderList holds only the latest page. Example: the first response with hasNextPage
	 * true replaces the rows and moves mPageIndex from 0 to 1; the next load-more sends 1 and its
	 * rows are appended.
	 */
	private void refreshList(JSONObject result) {
		myTransferentialListView.setVisibility(View.VISIBLE);
		HotelResaleOrderListResponse hotelResaleOrderListResponse = JSON.parseObject(result.toJSONString(), HotelResaleOrderListResponse.class);
		mResaleOrderList = hotelResaleOrderListResponse.getResaleOrderList();

		if (null != mResaleOrderList && mResaleOrderList.size() == 0 && !isShow && mPageIndex == 0) {
			initListView();
			isShow = true;
		}
		hasNextPage = hotelResaleOrderListResponse.isHasNextPage();
		// Page 0 ends the pull-down refresh indicator; later pages end the load-more footer.
		if (mPageIndex == 0) {
			myTransferentialListView.onRefreshComplete();
		} else {
			myTransferentialListView.onLoadMoreComplete();
		}
		// Rebuilds the adapter when a cancel or onActivityResult has set it to null.
		if (null == hotelMyTransferentialOrderAdapter) {
			initList();
		}
		// The second argument is true for every page after the first, so those rows are added to
		// the existing ones.
		hotelMyTransferentialOrderAdapter.setData(mResaleOrderList, (mPageIndex == 0) ? false : true);
		if (!hasNextPage) {
			myTransferentialListView.setLastPage();
			// The list is hidden only when the last page is index 1 and the adapter holds no rows.
			if (mPageIndex == 1 && hotelMyTransferentialOrderAdapter.getCount() == 0) {
				myTransferentialListView.setVisibility(View.GONE);
			} else {
				myTransferentialListView.setVisibility(View.VISIBLE);
				hotelMyTransferentialOrderAdapter.notifyDataSetChanged();
			}
		} else {
			// The index moves forward only while the server reports more pages, so after the last
			// page load-more asks for the same page again.
			mPageIndex++;
			myTransferentialListView.cancelLastPage();
		}
	}

	/**
	 * Sets the footer and last-page tip, creates a new adapter and re-registers the refresh and
	 * load-more listeners each time it runs.
	 */
	private void initList() {
		this.myTransferentialListView.setFooterStyle(R.string.loadmore_invoice_record, false, true);
		this.myTransferentialListView.setBottomTip(true, getResources().getString(R.string.listlastpagetip));
		hotelMyTransferentialOrderAdapter = new HotelMyTransferentialOrderAdapter(this, new HotelMyTransferentialOrderAdapter.OnCancelClickListener() {
			@Override
			public void onCancelClick(String orderId) {
				// The cancel callback resets paging and drops the adapter before sending the
				// cancel, so the reload after success starts from a fresh adapter.
				hasNextPage = true;
				m_old_hotelListTop = 0;
				m_old_hotelListSelection = 0;
				hotelMyTransferentialOrderAdapter = null;

				JSONObject mCancelParam = JSONInterfaceManager.buildPublicJSONV2();
				mCancelParam.put("OrderId", orderId);

				RequestOption requestOption = new RequestOption();
				requestOption.setJsonParam(mCancelParam);
				requestHttp(requestOption, HotelAPI.cancelResellOrder, StringResponse.class, false);
			}
		});
		hotelMyTransferentialOrderAdapter.setShareInfoListener(this);
		myTransferentialListView.setAdapter(hotelMyTransferentialOrderAdapter);
		onInitEvent();
	}

	/**
	 * The request is sent only when the order has both arrive and leave dates, formatted as
	 * yyyy-MM-dd; otherwise nothing is sent and the adapter receives no share info.
	 */
	private void reqShareContent(boolean show, HotelResaleOrderListResponse.ResaleOrderDetailResp hotelDetailsInfo) {

		if (hotelDetailsInfo != null) {
			HotelRequestShareParam requestParam = new HotelRequestShareParam();
			requestParam.setPageSource(1);
			requestParam.setHotelId(hotelDetailsInfo.getMHotelID());
			requestParam.setAppName("示例旅行app");
			requestParam.setHotelName(hotelDetailsInfo.getMHotelName());
			requestParam.setResaleAmount(hotelDetailsInfo.getResaleAmount());
			// 格式化日期
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			if (hotelDetailsInfo.getArriveDate() != null && hotelDetailsInfo.getLeaveDate() != null) {
				String arriveDateStr = dateFormat.format(hotelDetailsInfo.getArriveDate());
				String leaveDateStr = dateFormat.format(hotelDetailsInfo.getLeaveDate());
				requestParam.setCheckInDate(arriveDateStr);
				requestParam.setCheckOutDate(leaveDateStr);
				Object parmaobj = JSON.toJSON(requestParam);
				RequestOption requestOption = new RequestOption();
				requestOption.setJsonParam((JSONObject) parmaobj);
				requestHttp(requestOption, HotelAPI.getShareTemplates, StringResponse.class, show);
			}
		}
	}

	/**
	 * Last share-template response, reused when the same hotel is shared again.
	 */
	HotelResponseShareInfo shareInfo;

	@Override
	public void getShareInfoFromMapi(int pos) {
		if (hotelMyTransferentialOrderAdapter != null && hotelMyTransferentialOrderAdapter.getList() != null && hotelMyTransferentialOrderAdapter.getList().size() >= 0
				&& pos < hotelMyTransferentialOrderAdapter.getList().size()) {
			HotelResaleOrderListResponse.ResaleOrderDetailResp hotelDetailsInfo = hotelMyTransferentialOrderAdapter.getList().get(pos);
			// 缓存的sharedinfo，用于多次点击
			if (shareInfo != null && shareInfo.getShareTemplates() != null && shareInfo.getHotelId() != null && shareInfo.getHotelId().equals(hotelDetailsInfo.getMHotelID())) {
				hotelMyTransferentialOrderAdapter.updataShareInfo(shareInfo);
			} else {
				reqShareContent(true, hotelDetailsInfo);
			}
		}
	}

	// bitmap
	Bitmap bitMapShare = null;

	/**
	 * 分享
	 * 
	 * @param result
	 */
	private void processRequestShareContent(JSONObject result) {
		try {
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
			if (shareInfo != null && hotelMyTransferentialOrderAdapter != null)
				hotelMyTransferentialOrderAdapter.updataShareInfo(shareInfo);
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(hotelMyTransferentialOrderAdapter!=null&&hotelMyTransferentialOrderAdapter.eShare!=null){
			hotelMyTransferentialOrderAdapter.eShare.clearBitMap();
			hotelMyTransferentialOrderAdapter.eShare=null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		this.onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
