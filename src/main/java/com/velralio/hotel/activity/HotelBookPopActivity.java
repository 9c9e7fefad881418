/*
 * Shows a pop-up sheet with the details of one room product and lets the user book it or close it.
 * getData reads the submit parameters, page index and source type from the Intent, and initData
 * then builds one helper per section: title, services, rules, tags, price, order button and close
 * buttons. Each helper runs AbsPopOperater.init, which finds its views, reads its data, resets the
 * views and then calls the hook for the page type. Content-text requests run after the sections
 * are built; onTaskPost routes their responses by integer tag into the shared tags section or a
 * pop-up window. ScreenshotActionHandler is a separate static helper that builds share content for
 * links and screenshots.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelRoomPopPromotionAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.HotelRoomPopPromotionEntity;
import com.velralio.hotel.entity.HourRoomInfo;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.ui.HotelHongBaoDescPopupWindow;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 酒店产品框详情页
 *
 */
@SuppressLint("UseValueOf")
public class HotelBookPopActivity extends
		BaseVolleyActivity<IResponse<?>> implements
		HotelRoomPopPromotionAdapter.OnItemClickShowHaonBaoListener {
	/**
	 * Log tag for JSON parse failures reported in onTaskPost.
	 */
	private static final String TAG = "HotelBookPopActivity";

	/**
	 * Passed to HotelProductHelper.book2Order as the request code and matched again in
	 * onActivityResult to handle the login result.
	 */
	private static final int REQUEST_ACTIVITY_LOGIN = 3005;
	
	/**
	 * Read from the "Header" extra (default 0) and given to every section as its page type, which
	 * data2View compares against the RoomType constants.
	 */
	private int mPageIndex = 0;
	/**
	 * 0 普通酒店订单填写页；1 RP笼统页；2 '无房'-普通预定；3 RP笼统页'无房'-实时预
	 */
	private int type = 0;
	/**
	 * Stays hidden unless initData finds at least one product to take service tips from.
	 */
	private ShowAllListView mServicesContent;
	/**
	 * Filled in initData from the first product's tips plus an optional "other" entry, then
	 * trimmed and filtered in place by getCountAfterFilter.
	 */
	private List<RoomTips> roomTipsList = new ArrayList<RoomTips>();
	private GetHotelProductsByRoomTypeResp productResp;
	private List<Room> listProduct;
	private Context mContext;

	/**
	 * setContentView must come before any findViewById in the sections, and initData runs before
	 * slideUpIn so the content exists when the enter animation starts.
	 */
	protected void initContentView() {
		mContext = this;
		setContentView(R.layout.hotel_book_pop_activity);
		getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mServicesContent = (ShowAllListView) findViewById(R.id.hotel_services_content);// 房间服务
		initData();
		slideUpIn();

	}

	/**
	 * Calls super.onResume and then records the page-show event; onResume delegates here before
	 * notifying its listener agent.
	 */
	public void onResume______impl() {
		super.onResume();
		MVTTools.recordShowEvent("hotelRoomDetailPage");
	}
	
	/**
	 * Restores the submit parameters saved under the same key that onSaveInstanceState writes.
	 */
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
			mSubmitParam = (HotelOrderSubmitParam) savedInstanceState.getSerializable("HotelOrderSubmitParam");
		}
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Guards against a null bundle by writing into a new one, so putSerializable never
		// dereferences null.
		if (outState==null) {
			outState = new Bundle();
		}
		outState.putSerializable("HotelOrderSubmitParam", mSubmitParam);
		super.onSaveInstanceState(outState);
	}
	
	/** 动画滑入*/

	private void slideUpIn() {
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 4) {
			int UpInID = HotelUtils.getReflectionAnimIDByName(
					R.anim.slide_up_in, "slide_up_in");
			int OutID = HotelUtils.getReflectionAnimIDByName(
					R.anim.slow_fade_out, "slow_fade_out");
			overridePendingTransition(UpInID, OutID);
		}
	}

	/** 动画滑出*/

	private void slideDownOut() {
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 4) {
			int UpInID = HotelUtils.getReflectionAnimIDByName(
					R.anim.slow_fade_in, "slow_fade_in");
			int OutID = HotelUtils.getReflectionAnimIDByName(
					R.anim.slide_down_out, "slide_down_out");
			overridePendingTransition(UpInID, OutID);
		}
	}

	/**
	 * Builds every section in a fixed order and then fills the services list from the product
	 * source chosen by type.
	 */
	private void initData() {

		// getData has to run first, because every later step reads mSubmitParam, mPageIndex, type,
		// mGroupWithoutRoom or productResp.
		getData();

		// With no parameters or no room, only a toast is shown; no section is created, so tags,
		// price and order stay null.
		if (mSubmitParam == null || mSubmitParam.RoomInfo == null) {
			Toast.makeText(getApplicationContext(), "获取参数错误", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		new PopTitle(mPageIndex).init(mSubmitParam);
		new PopService(mPageIndex).init(mSubmitParam.RoomInfo);
		new PopRules(mPageIndex).init(mSubmitParam.RoomInfo);

		// tags is kept in a field because responses in onTaskPost add tags and descriptions to it
		// after this method returns.
		tags = new PopTags(mPageIndex);
		tags.init(mSubmitParam.RoomInfo);

		// price has to be initialised before order, because order.setPriceSumNew reads the string
		// that PopPrice.initData computes.
		price = new PopPrice(mPageIndex);
		price.init(mSubmitParam.RoomInfo);

		order = new PopOrder(mPageIndex);
		order.init(mSubmitParam);
		// setReturnSum runs after init because it reads the room and the priceTipColor that the
		// roomType hooks set.
		order.setReturnSum();
		order.setPriceSumNew(price.getOutPriceSumNew());

		new PopClose(mPageIndex).init(mSubmitParam.RoomInfo);

		// Both content requests start only after tags exists, since their responses write into it.
		getContentResource(false);
		getHalfFullcutDesc();
		/**
		 * 可订
		 */
		if (type != 1 && mGroupWithoutRoom != null) {

			// Chooses the product list: type 2 uses the pre products, type 3 the rec products, and
			// any other value uses productResp, or an empty list when that extra was absent.
			if (type == 2) {
				listProduct = mGroupWithoutRoom.getPreProducts();
			} else if(type==3){
				listProduct = mGroupWithoutRoom.getRecProducts();

				
			}else{
				if (productResp != null) {
					listProduct = productResp.getProducts();
				} else
					listProduct = new ArrayList<Room>();
			}	

			/*
			 * 获取产品数据
			 */
			if (listProduct != null && listProduct.size() > 0) {
				mServicesContent.setVisibility(View.VISIBLE);

				/**
				 * 房型服务信息
				 */
				if(listProduct.get(0)!=null && listProduct.get(0).getTipsList()!=null){
					// Only the first product's tips are used for the services list.
					roomTipsList.addAll(listProduct.get(0).getTipsList());
				}
				//当其他项不为空时，添加其他项；为空时，不添加。
				RoomTips otheRoomTips=getOtherRoomTip();
				getCountAfterFilter();
				if(otheRoomTips != null){
					roomTipsList.add(otheRoomTips);
				}
				// Reuses HotelBookActivity's adapter, passing the two text colours for tip name
				// and content.
				HotelBookActivity.RoomServicesAdapter adapter = new HotelBookActivity.RoomServicesAdapter(
						this, roomTipsList, "#999999", "#555555");
				mServicesContent.setAdapter(adapter);
			}
		}

		
		
	}
	/**
	 * @描述 获取其他的服务项
	 * @return
	 */
	private RoomTips getOtherRoomTip() {
		// Returns null when the room, its group info or the other text is missing, empty or "未知";
		// otherwise it returns a tip named "其他" that carries that text.
		RoomTips roomTips = null;
		if (mSubmitParam != null && mSubmitParam.RoomInfo != null && mSubmitParam.RoomInfo.getRoomGroupInfo() != null) {
			String other = mSubmitParam.RoomInfo.getRoomGroupInfo()
					.getOther();
			if (!HotelUtils.isEmptyString(other) && !"未知".equals(other)) {
				roomTips = new RoomTips();
				roomTips.setTipName("其他");
				roomTips.setTipContent(other);
			}
		}
		return roomTips;
	}
	/**
	 * @描述 过滤服务项并获取所有服务项总数
	 * @return
	 */
	private int getCountAfterFilter(){
		if(roomTipsList.size() > 0){
			for (int i = roomTipsList.size()-1; i >= 0; i--) {
				String tipContent = roomTipsList.get(i).getTipContent();
				if(!HotelUtils.isEmptyString(tipContent)){
					roomTipsList.get(i).setTipContent(tipContent.trim());
				}
				if(HotelUtils.isEmptyString(roomTipsList.get(i).getTipContent())){
					roomTipsList.remove(i);
				}
			}
		}
		return roomTipsList.size();
	}

	private HotelOrderSubmitParam mSubmitParam;
	private HotelDetailsResponse mGroupWithoutRoom;

	@SuppressWarnings("unchecked")
	private void getData() {

		Intent intent = getIntent();

		try {
			mSubmitParam = (HotelOrderSubmitParam) intent
					.getSerializableExtra("HotelOrderSubmitParam");
		} catch (ClassCastException e) {
			back();
			return;
		}

		mGroupWithoutRoom = (HotelDetailsResponse) intent
				.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");

		// Page type for the sections; 0 (RoomType.STANDARD) when absent.
		mPageIndex = intent.getIntExtra("Header", 0);
		
		type = intent.getIntExtra("fromtype", 1);
		
		productResp = (GetHotelProductsByRoomTypeResp) intent
				.getSerializableExtra("GetHotelProductsByRoomTypeResp");

	}

	/**
	 * Integer tags stored in each RequestOption so onTaskPost can tell which content request a
	 * response belongs to.
	 */
	private static final int JSONTASK_GETCONTENTRESOURCE = 0;

	private static final int JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT = 1;
	private static final int JSONTASK_GETCONTENTRESOURCE_COMMON = 2;
	private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 3;

	// 产品框文案说明
	private void getContentResource(boolean isshowdialog) {

		JSONObject publicJSONv2 = JSONInterfaceManager.buildPublicJSONV2();

		publicJSONv2.put("isGetRequest", true);
		publicJSONv2.put("productLine", "Android");
		publicJSONv2.put("channel", "Hotel");
		publicJSONv2.put("page", "HotelDetail");

		// No null check here: the only caller is initData, after its guard on mSubmitParam and
		// RoomInfo.
		Room room = mSubmitParam.RoomInfo;
		if (room.isFullCutRoom()) {
			publicJSONv2.put("positionId", "FullCutDescription");
		} else if (room.isDiscountFan()) {
			publicJSONv2.put("positionId", "HalfOffDescription"
					+ room.getDiscountPercent());
		} else if (room.isDiscountLiJian()) {
			publicJSONv2.put("positionId", "HalfOffDescriptionLJ"
					+ room.getDiscountPercent());
		}

		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(publicJSONv2);
		requestOption.setTag(JSONTASK_GETCONTENTRESOURCE);

		super.requestHttp(requestOption, HotelAPI.contentResource,
				StringResponse.class, isshowdialog);
	}

	// 获取的其他内容文案接口
	private void getContentCommonResource(String position, boolean isshowdialog) {

		JSONObject publicJSONv2 = JSONInterfaceManager.buildPublicJSONV2();

		publicJSONv2.put("isGetRequest", true);
		publicJSONv2.put("productLine", "Android");
		publicJSONv2.put("channel", "Hotel");
		publicJSONv2.put("page", "HotelDetail");
		publicJSONv2.put("positionId", position);

		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(publicJSONv2);
		requestOption.setTag(JSONTASK_GETCONTENTRESOURCE_COMMON);

		super.requestHttp(requestOption, HotelAPI.contentResource,
				StringResponse.class, isshowdialog);
	}

	// 获取的红包描述接口
	private void getContentHResourceHongBao(String position, boolean isshowdialog) {

		JSONObject publicJSONv2 = JSONInterfaceManager.buildPublicJSONV2();

		publicJSONv2.put("isGetRequest", true);
		publicJSONv2.put("productLine", "Android");
		publicJSONv2.put("channel", "Hotel");
		publicJSONv2.put("page", "HotelDetail");
		publicJSONv2.put("positionId", position);

		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(publicJSONv2);
		requestOption.setTag(JSONTASK_GETCONTENTRESOURCE_HONGBAO);

		super.requestHttp(requestOption, HotelAPI.contentResource,
				StringResponse.class, isshowdialog);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {

		if (t == null) {
			return;
		}

		JSONObject response = null;
		try {
			response = (JSONObject) JSONObject
					.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}

		// The switch runs only when the inherited checkNoHintJSONResponse accepts the response and
		// the tag is an Integer; any return inside a case also skips the final super.onTaskPost.
		Object tag = request.getRequestOption().getTag();
		if (checkNoHintJSONResponse(response) && tag instanceof Integer) {

			switch ((Integer) tag) {

			// Uses only the first element of contentList, and puts it on the full-cut or half
			// entity using the same isFullCutRoom test that chose the request's positionId.
			case JSONTASK_GETCONTENTRESOURCE:
				JSONArray contentList = response.getJSONArray("contentList");

				if (contentList == null || contentList.size() < 1) {
					return;
				}

				JSONObject contentJson = contentList.getJSONObject(0);

				String strContent = contentJson.getString("content");

				if (!HotelUtils.isEmptyString(strContent)) {

					// These setters do nothing unless addTag earlier stored a tag with id 9
					// (full-cut) or 8 (half).
					if (mSubmitParam.RoomInfo.isFullCutRoom()) {
						tags.setFullcutPentityDesc(strContent);
					} else {
						tags.setHalfPentityDesc(strContent);
					}

					tags.setData();
					tags.notifyDataSetChanged();
				}

				break;

			// Maps the whole response to ContentResourceResult and lets HotelUtils build a tag
			// from the room's composite info; setYouHui(true) comes before addTag so the new tag
			// goes to the head of the list.
			case JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT:
				ContentResourceResult resourceResult = JSON
						.toJavaObject(response, ContentResourceResult.class);
				if (resourceResult != null) {
					List<ResourceContent> halfFullcutContentList = resourceResult.getContentList();
					ProductTagInfo discountFullcutTag = HotelUtils.getDiscoutFullcutTagInfo(
							mSubmitParam.RoomInfo.getCompositeInfo(), halfFullcutContentList);
					if (discountFullcutTag != null) {
						tags.setYouHui(true);
						tags.addTag(discountFullcutTag, "");
						tags.setData();
						tags.notifyDataSetChanged();
					}
				}
				break;

			// Applies the text only when the returned positionId is "HotelDescriptiontransfer";
			// the entity is already in promotionList and is changed in place, so only a refresh is
			// needed.
			case JSONTASK_GETCONTENTRESOURCE_COMMON:
				JSONArray contentListStr = response.getJSONArray("contentList");

				if (contentListStr == null || contentListStr.size() < 1) {
					return;
				}

				JSONObject commentJsonStr = contentListStr.getJSONObject(0);

				String  strcontentStr = commentJsonStr.getString("content");
				String strpositionId = commentJsonStr.getString("positionId");	
				
				if( "HotelDescriptiontransfer".equals(strpositionId) ){
					tags.setResaleProductDesc(strcontentStr);
					tags.notifyDataSetChanged();
				}
				
				break;
				
			// These requests are sent with a dialog, so it is dismissed first, before any early
			// return below.
			case JSONTASK_GETCONTENTRESOURCE_HONGBAO:			
				if (request.isShowDialog()) {
					dismissAllDialog();
				}
				JSONArray listHongBaoJson = response.getJSONArray("contentList");
				if (listHongBaoJson == null || listHongBaoJson.size() < 1) {
					return;
				}
				JSONObject hongBaoJsonStr = listHongBaoJson.getJSONObject(0);
				String  positionIdHongBao = hongBaoJsonStr.getString("positionId");
				hongBaoJsonStr.getString("content");
				// The "content" field is read as an array of objects, each with "key" and "value",
				// which become the rows of the pop-up.
				JSONArray listDesc = hongBaoJsonStr.getJSONArray("content");
				
				List<HotelHongBaoShowEntity> listHongBaoEntity = new ArrayList<HotelHongBaoShowEntity>();
				if (listDesc == null || listDesc.size() <= 0) {
					return;
				} else {
					for (int i = 0; i < listDesc.size(); i++) {

						HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
						entity.setKey(listDesc.getJSONObject(i).getString("key"));
						entity.setValue(listDesc.getJSONObject(i).getString("value"));
						listHongBaoEntity.add(entity);
					}

					// The rows are cached on the first SellingHongbao whose positionId matches the
					// response, so onItemClickShowHongBao can reuse them without another request.
					if (mSubmitParam != null
							&& mSubmitParam.RoomInfo != null
							&& mSubmitParam.RoomInfo.getSellingHongbao() != null) {
						List<SellingHongbao> listHongBao = mSubmitParam.RoomInfo.getSellingHongbao();
						for (int i = 0; i < listHongBao.size(); i++) {
							SellingHongbao hongbao = listHongBao.get(i);
							if (hongbao.getPositionId().equals(positionIdHongBao)) {
								hongbao.setListHongBaoDesc(listHongBaoEntity);
								showHongBaoPopWindow(listHongBaoEntity, hongbao);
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
		super.onTaskPost(request, t);
	}

	@Override
	public void back() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_ACTIVITY_LOGIN) {// 有房预订

			if (User.getInstance().isLogin()) {
				setResult(RESULT_OK);

			} else if (resultCode == RESULT_OK
					&& mGroupWithoutRoom != null) {// 无房登录预订
				Intent intent = new Intent(this, HotelOrderFillinUnloginActivity.class);
				intent.putExtra("HotelOrderSubmitParam",
						mSubmitParam);
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
						mGroupWithoutRoom);
				startActivity(intent);
			}

			back();
		}
	}

	/**
	 * Consumes the back key by finishing with the slide-down transition instead of the default
	 * one.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			slideDownOut();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps the composite product type to a positionId (2 ZheKou, 3 ZheKouDaBao, 4 ManJian, 5
	 * ManJianDaBao, 7 ZheKouLJ, 8 ZheKouDaBaoLJ); e.g. type 4 sends "HotelDescriptionManJian", and
	 * any other type sends nothing.
	 */
	private void getHalfFullcutDesc() {

		JSONObject publicJSONv2 = JSONInterfaceManager.buildPublicJSONV2();

		publicJSONv2.put("isGetRequest", true);
		publicJSONv2.put("productLine", "Android");
		publicJSONv2.put("channel", "Hotel");
		publicJSONv2.put("page", "HotelDetail");

			if (mSubmitParam.RoomInfo.getCompositeInfo() != null) {

				String positionId = "";

				// This local type hides the activity's type field for the rest of the method.
				int type = mSubmitParam.RoomInfo.getCompositeInfo()
						.getProductType();

				switch (type) {
				case 2:
					positionId = "HotelDescriptionZheKou";
					break;
				case 4:
					positionId = "HotelDescriptionManJian";
					break;
				case 3:
					positionId = "HotelDescriptionZheKouDaBao";
					break;
				case 5:
					positionId = "HotelDescriptionManJianDaBao";
					break;
				case 7:
					positionId = "HotelDescriptionZheKouLJ";
					break;
				case 8:
					positionId = "HotelDescriptionZheKouDaBaoLJ";
					break;

				}

				if (!StringUtils.isEmpty(positionId)) {
					publicJSONv2.put("positionId", positionId);

					RequestOption requestOption = new RequestOption();
					requestOption.setJsonParam(publicJSONv2);
					requestOption.setTag(JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT);

					super.requestHttp(requestOption,
							HotelAPI.contentResource, StringResponse.class,
							false);
				}

			}
	}

	@SuppressLint("ResourceAsColor")
	abstract class AbsPopOperater<T> implements IPopOperate<T> {
		private int pageType = 0;

		public AbsPopOperater(int _pageType) {
			pageType = _pageType;

		}

		protected boolean isInited = false;

		/**
		 * data is assigned before the hooks run, so subclass helpers such as
		 * PopRules.getBotao121ProductTip can read the inherited field during initData.
		 */
		@Override
		public void init(T _data) {
			data = _data;
			initView();
			initData(data);
			data2View();
		}

		@Override
		public boolean isInited() {
			return isInited;
		}

		@Override
		public int getPageType() {
			return pageType;
		}

		protected T data;

		/**
		 * 
		 * @描述 初始化所有View对象
		 */
		protected abstract void initView();

		/**
		 * 
		 * @描述 初始化操作数据
		 */
		protected abstract void initData(T data);

		/**
		 * reset runs first to hide optional views, then the hook is chosen by pageType: 0
		 * roomTypeS, 1 roomTypeH, 2 roomTypeN, 3 roomTypeR; any other value leaves the views as
		 * reset left them.
		 */
		private void data2View() {
			reset();
			if (pageType == RoomType.STANDARD) {// 普通
				roomTypeS();
			} else if (pageType == RoomType.HOUR) {// 钟点房
				roomTypeH();
			} else if (pageType == RoomType.NROOM) {// 无房-普通预定
				roomTypeN();
			} else if (pageType == RoomType.RECRP) {// 无房-推荐RP
				roomTypeR();
			} else if (pageType == 4) {// 无房-即时预定

			}
		}

		/**
		 * 
		 * @描述 普通产品
		 */
		public void roomTypeS() {
		};

		/**
		 * 
		 * @描述 钟点产品
		 */
		public void roomTypeH() {
		};

		/**
		 * 
		 * @描述 无房-普通预订推荐产品
		 */
		public void roomTypeN() {
		};

		/**
		 * 
		 * @描述 无房-即时预定推荐产品
		 */
		public void roomTypeR() {
		};

		@Override
		public void show() {
		}

		@Override
		public void hide() {
		}
	}

	/**
	 * Contract the Pop* sections implement; AbsPopOperater supplies init, the getters, empty
	 * show/hide and empty roomType hooks.
	 */
	interface IPopOperate<T> {

		/**
		 * 
		 * @描述 初始化
		 * @param data
		 */
		void init(T data);

		/**
		 * 
		 * @描述 是否初始化数据
		 * @return
		 */
		boolean isInited();

		/**
		 * 
		 * @描述 获取产品类型
		 * @return
		 */
		int getPageType();

		/**
		 * 
		 * @描述 显示
		 */
		public void show();

		/**
		 * 
		 * @描述 隐藏
		 */
		public void hide();

		/**
		 * 
		 * @描述 数据重置
		 */
		void reset();

		/**
		 * 
		 * @描述 普通产品
		 */
		public void roomTypeS();

		/**
		 * 
		 * @描述 钟点产品
		 */
		public void roomTypeH();

		/**
		 * 
		 * @描述 无房-普通预定推荐产品
		 */
		public void roomTypeN();

		/**
		 * 
		 * @描述 无房-即时预定推荐产品
		 */
		public void roomTypeR();
	}

	/**
	 * Builds the promotion-tag list shown in the "YouHui" layout, and remembers the entities for
	 * tag ids 8, 9 and 29 so descriptions that arrive later can be written into them.
	 */
	class PopTags extends AbsPopOperater<Room> {
		private ListView promotion_tag_listView;
		private HotelRoomPopPromotionAdapter promotionAdapter;

		public PopTags(int _pageType) {
			super(_pageType);
		}

		private LinearLayout ll_youhui_layout;
		/**
		 * Same list instance handed to the adapter in initData, so later addTag calls only need
		 * setData or notifyDataSetChanged to appear.
		 */
		private List<HotelRoomPopPromotionEntity> promotionList = new ArrayList<HotelRoomPopPromotionEntity>();
		private boolean isYouHui;
		private HotelRoomPopPromotionEntity halfDetailsPromotionEntity;
		private HotelRoomPopPromotionEntity fullcutDetailsPromotionEntity;
		private HotelRoomPopPromotionEntity resaleProductPromotionEntity;   //转让标签描述

		@Override
		protected void initView() {
			ll_youhui_layout = (LinearLayout) findViewById(R.id.tag_details_list_youhui_layout);
			promotion_tag_listView = (ListView) findViewById(R.id.tag_details_list_youhui_content);
		}

		@Override
		public void reset() {
			ll_youhui_layout.setVisibility(View.GONE);
		}

		/**
		 * Uses the rate plan's layer promotion tags when HotelUtils reports the new list UI and
		 * that list is non-empty, else the room's own tags; only available tags with a non-empty
		 * name are added.
		 */
		@Override
		protected void initData(Room data) {
			boolean isMvtNew = false;
			List<ProductTagInfo> pti = data.getTags();
			
			//新版列表UI下使用浮层促销标签
	            if (HotelUtils.isShowHotelListUINew() && data.getRatePlanInfo() != null
	                    && data.getRatePlanInfo().getAppRpLayerPromotionTags() != null
	                    && data.getRatePlanInfo().getAppRpLayerPromotionTags().size() > 0) {
	                pti = data.getRatePlanInfo().getAppRpLayerPromotionTags();
	                isMvtNew = true;
	            }
	            
			if (pti != null && pti.size() > 0) {
				for (ProductTagInfo productTag : pti) {
					if (productTag.isAvailable()
							&& !StringUtils.isEmpty(productTag.getName())) {
						addTag(productTag, "");
					}
				}
			}
			// The adapter is created after the initial tags are added and keeps this activity as
			// its hongbao click listener.
			promotionAdapter = new HotelRoomPopPromotionAdapter(HotelBookPopActivity.this);
			promotion_tag_listView.setAdapter(promotionAdapter);
			promotionAdapter.setItemClickListener(HotelBookPopActivity.this);
			promotionAdapter.setIsMvtNew(isMvtNew);
	        promotionAdapter.setData(promotionList);
		}

		/**
		 * An empty replace keeps the tag's own name; any other value overrides it. When several
		 * tags share one of the tracked ids, the last one added is the one remembered.
		 */
		public void addTag(ProductTagInfo tag, String replace) {
			HotelRoomPopPromotionEntity pEntity = new HotelRoomPopPromotionEntity();
			pEntity.setPromotionDes(tag.getDescription());
			if ("".equals(replace)) {
				pEntity.setPromotionName(tag.getName());
			} else {
				pEntity.setPromotionName(replace);
			}
			pEntity.setPromotionColor(tag.getColor());
			pEntity.setPromotionTextColor(Color.parseColor("#333333"));
			pEntity.setPositionId(tag.getPositionId());

			if (tag.getId() == 8) {
				halfDetailsPromotionEntity = pEntity;
			} else if (tag.getId() == 9) {
				fullcutDetailsPromotionEntity = pEntity;
			} else if (tag.getId() == 29) {
				// Adding a tag with id 29 starts its description request at once; the response is
				// handled in the COMMON case of onTaskPost.
				resaleProductPromotionEntity  = pEntity;
				//标签描述转让为添加成功之后请求其描述
				getContentCommonResource("HotelDescriptiontransfer", false);
			}
			
			// Once setYouHui(true) has been called, this and every later tag is inserted at index
			// 0 instead of appended.
			if (isYouHui) {
				promotionList.add(0, pEntity);
			} else {
				promotionList.add(pEntity);
			}

		}

		public List<HotelRoomPopPromotionEntity> getPromotionList() {
			return promotionList;
		}

		public void setData(List<HotelRoomPopPromotionEntity> promotionList1) {
			promotionAdapter.setData(promotionList1);
		}

		public void setData() {
			promotionAdapter.setData(promotionList);
		}

		public boolean isYouHui() {
			return isYouHui;
		}

		public void setYouHui(boolean isYouHui) {
			this.isYouHui = isYouHui;
		}

		/**
		 * Makes sure the layout is visible before the adapter redraws.
		 */
		public void notifyDataSetChanged() {
			setLayoutVisibility();
			promotionAdapter.notifyDataSetChanged();
		}

		/**
		 * Only ever shows the layout; hiding is done by reset during init.
		 */
		private void setLayoutVisibility() {// 判断优惠卡券双层框的显示
			if (promotionList != null && promotionList.size() > 0) {
				ll_youhui_layout.setVisibility(View.VISIBLE);
			}
		}

		public void setFullcutPentityDesc(String content) {
			if (fullcutDetailsPromotionEntity != null) {
				fullcutDetailsPromotionEntity.setPromotionDes(content);
			}
		}

		public void setHalfPentityDesc(String content) {
			if (halfDetailsPromotionEntity != null) {
				halfDetailsPromotionEntity.setPromotionDes(content);
			}
		}
		// 设置转让描述
		public void setResaleProductDesc(String content) {
			if (resaleProductPromotionEntity  != null) {
				resaleProductPromotionEntity.setPromotionDes(content);
			}
		}

		@Override
		public void roomTypeS() {
			setLayoutVisibility();
		};

		@Override
		public void roomTypeH() {
			roomTypeS();
		};

		@Override
		public void roomTypeN() {
			roomTypeS();
		};

		@Override
		public void roomTypeR() {
			roomTypeS();
		};
	}

	/**
	 * Turns a room's cancel rule into a name and a highlighted description: the first line becomes
	 * the name, and the rest is passed with the room's bright text to StringUtils.getBrightText.
	 */
	static class Cancel {

		/**
		 * Each call builds and parses again; PopRules calls it once for the name and once for the
		 * description.
		 */
		public static Cancel Build(Room room) {
			return new Cancel(room);
		}

		String name;
		SpannableString desc;

		public void setName(String name) {
			this.name = name;
		}

		public void setDesc(SpannableString desc) {
			this.desc = desc;

		}

		public String getName() {
			return name;
		}
		
		public SpannableString getDesc() {
			return desc;
		}

		private  Cancel(Room room) {
			String tName = "";
			SpannableString tDesc = null;
			String msg = "";
			msg = getChangeRule(room);
			String special = room.getBrightDesc();
			// Example: "Free\nbefore noon\nfee" gives name "Free" and hint "before noon\nfee",
			// since the substring skips the first line plus its newline. "A\n\nB" leaves the name
			// empty and the description null, because the second part is empty.
			if (!HotelUtils.isEmptyString(msg)) {
				String strs[] = msg.split("\n");
				if (!HotelUtils.isEmptyString(strs) && strs.length > 1
						&& !HotelUtils.isEmptyString(strs[0])
						&& !HotelUtils.isEmptyString(strs[1])) {
					tName = strs[0];
					String hint = msg.substring(strs[0].length() + 1);
					tDesc = StringUtils.getBrightText(hint, special);
				}
			}
			setName(tName);
			setDesc(tDesc);
		}
		

		/**
		 * Prepay rooms join every PrepayRules description with "\n". Otherwise the vouch flag
		 * chooses between the vouch-result logic (holding time options, then the result's cancel
		 * rule, then the cancelable description) and the older vouchSet or cancelable description.
		 */
		private String getChangeRule(Room room) {
			String msg = "";
			if (room.isPrepayRoom()) {
				if (room.PrepayRules != null && room.PrepayRules.size() > 0) {
					int size = room.PrepayRules.size();
					for (int i = 0; i < size; i++) {
						msg += room.PrepayRules.get(i).Description;
						if (i != size - 1) {
							msg += "\n";
						}
					}
				}
			} else {
				if (HotelConstants.isNewVouchDeal) {
					if (room.getVouchResult() != null) {
						List<HoldingTimeItem> holdingTimeItems = room
								.getHoldingTimeOptions();
						if (room.isShowHoldingTime() && holdingTimeItems != null
								&& holdingTimeItems.size() > 0) {
							// Uses the first option marked IsDefault, or index 0 if none is; e.g.
							// options [A, B(default, cancelRuleIndex 2)] with three cancel rules
							// picks rule 2, and an index of 3 or more leaves msg empty.
							int selectedArriveTimeIndex = 0;
							for (int i = 0; i < holdingTimeItems.size(); i++) {
								HoldingTimeItem timeItem = holdingTimeItems
										.get(i);
								if (timeItem != null) {
									if (timeItem.IsDefault) {
										selectedArriveTimeIndex = i;
										break;
									}
								}
							}
							HoldingTimeItem timeItem = holdingTimeItems
									.get(selectedArriveTimeIndex);
							if (timeItem != null) {
								int index = timeItem.getCancelRuleIndex();
								List<String> cancelRules = room
										.getCancelRuleOptions();
								if (cancelRules != null
										&& cancelRules.size() > 0
										&& index < cancelRules.size()) {
									msg = cancelRules.get(index);
								}
							}
						} else {
							msg = room.getVouchResult().getCancelRule();
						}
					} else {
						msg = room.getCancelableDescription();
					}
				} else {
					if (room.isNeedVouch()) {
						if (room.vouchSet != null) {
							msg = room.vouchSet.Descrition;
						}
					} else {
						msg = room.getCancelableDescription();
					}
				}
			}
			return msg;
		}
	}

	/**
	 * Fills the title and subtitle text views according to the page type.
	 */
	class PopTitle extends AbsPopOperater<HotelOrderSubmitParam> {
		private TextView rg_rp_name;
		private TextView rp_sub_name;
		private ScrollView room_scroll;
		private Room room;
		private RoomGroupInfo roomGroupInfo;
		private String roomGroupName;
		private String subTitle;
		private String rpName;

		public PopTitle(int _pageType) {
			super(_pageType);
		}

		@Override
		public void initView() {
			this.rg_rp_name = (TextView) HotelBookPopActivity.this.findViewById(R.id.hotel_name);

			this.rp_sub_name = (TextView) HotelBookPopActivity.this.findViewById(R.id.hotel_sub_name);

			this.room_scroll = (ScrollView) HotelBookPopActivity.this.findViewById(R.id.hotel_room_scroll);
			// Posted so the scroll to the top runs after the view has been laid out.
			room_scroll.post(new Runnable() {
				@Override
				public void run() {
					room_scroll.scrollTo(0, 0);
				}
			});

		}

		@Override
		public void reset() {
			rg_rp_name.setVisibility(View.GONE);
			rp_sub_name.setVisibility(View.GONE);
		}

		/**
		 * Expects the room to have group info; the subtitle stays null when the room has no
		 * subtitle object.
		 */
		@Override
		protected void initData(HotelOrderSubmitParam data) {
			room = data.RoomInfo;
			roomGroupInfo = room.getRoomGroupInfo();
			roomGroupName = roomGroupInfo.getName();
			ProductSubtitleInfo subInfo = room.getSubtitle();
			rpName = room.getRateplanStructureNameCn();
			if (subInfo != null) {
				subTitle = subInfo.getName();
			}
		}

		/**
		 * An upgrade room shows only the rate plan name; otherwise a non-empty rate plan name is
		 * joined to the group name, e.g. "Deluxe" and "Breakfast" give "Deluxe-Breakfast". The
		 * subtitle view stays hidden after reset when there is no subtitle.
		 */
		@Override
		public void roomTypeS() {
			String tname = roomGroupName;
			if (room.isIsUpgradeRoom()) {
				tname = rpName;
			} else {
				if (!HotelUtils.isEmptyString(rpName)) {
					tname = roomGroupName + "-" + rpName;
				}
			}
			rg_rp_name.setVisibility(View.VISIBLE);
			rg_rp_name.setText(tname);

			if (!HotelUtils.isEmptyString(subTitle)) {
				rp_sub_name.setVisibility(View.VISIBLE);
				rp_sub_name.setText(subTitle);
			}
		};

		/**
		 * Needs hour room info; the subtitle is "early-late可用", with any product subtitle in
		 * front, e.g. "S-10:00-14:00可用".
		 */
		@Override
		public void roomTypeH() {
			HourRoomInfo hInfo = room.getHourRoomInfo();
			String mname = hInfo.getHourRoomName();
			rg_rp_name.setVisibility(View.VISIBLE);
			rg_rp_name.setText(mname);

			
			String sname =hInfo.getEarlyArriveDate()+"-" + hInfo.getLateCheckInTime() + "可用";
			if (!HotelUtils.isEmptyString(subTitle)) {
				sname = subTitle + "-" + sname;
			}

			rp_sub_name.setText(sname);
			rp_sub_name.setVisibility(View.VISIBLE);
		}

		/**
		 * Same title rule as roomTypeS, and the subtitle is the minimum room count, e.g. 2 gives
		 * "2间起订", or "S-2间起订" when a subtitle "S" exists.
		 */
		@Override
		public void roomTypeN() {

			String tname = roomGroupName;
			String subName = room.getMinCheckinRooms() + "间起订";

			if (room.isIsUpgradeRoom()) {
				tname = rpName;
			} else {
				if (!HotelUtils.isEmptyString(rpName)) {
					tname = roomGroupName + "-" + rpName;
				}
			}

			String tsubName = subName;

			if (!HotelUtils.isEmptyString(subTitle)) {
				tsubName = subTitle + "-" + subName;
			}

			rg_rp_name.setText(tname);
			rg_rp_name.setVisibility(View.VISIBLE);
			rp_sub_name.setText(tsubName);
			rp_sub_name.setVisibility(View.VISIBLE);

		}

		@Override
		public void roomTypeR() {
			roomTypeS();
		}

	}

	/**
	 * Shows the room's addition-info grid only for the hour and no-room page types; for standard
	 * pages the facility layout stays hidden after reset.
	 */
	class PopService extends AbsPopOperater<Room> {

		public PopService(int _pageType) {
			super(_pageType);
		}

		private LinearLayout service_layout;
		private NoScrollGridView hotel_pop_services_gview;
		private Room room;

		@Override
		protected void initView() {

			this.service_layout = (LinearLayout) HotelBookPopActivity.this.findViewById(R.id.hotel_book_pop_facility);
			this.hotel_pop_services_gview = (NoScrollGridView) findViewById(R.id.hotel_pop_services_gview);

		}

		@Override
		public void reset() {
			service_layout.setVisibility(View.GONE);
		}

		@Override
		protected void initData(Room data) {
			room = data;
		}

		@Override
		public void roomTypeS() {
		}

		@Override
		public void roomTypeH() {
			List<RoomAdditionInfo> roomAdditionInfos = HotelProductHelper
					.getAdditionInfoList(room.getRoomGroupInfo());
			// The grid and its layout are shown only when HotelUtils reports the addition list as
			// non-empty.
			if (!HotelUtils.isEmptyString(roomAdditionInfos)) {
				service_layout.setVisibility(View.VISIBLE);
				HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter(
						HotelBookPopActivity.this, roomAdditionInfos, true);
				additionInfoAdapter.setTextColor("#ff333333");
				hotel_pop_services_gview.setAdapter(additionInfoAdapter);
			}
		}

		@Override
		public void roomTypeN() {
			roomTypeH();
		}

		@Override
		public void roomTypeR() {
			roomTypeH();
		}

	}

	/**
	 * Fills the pay, cancel, extra-bed, mainland-guest, tip and other rows; every page type shares
	 * roomTypeS.
	 */
	class PopRules extends AbsPopOperater<Room> {

		public PopRules(int _pageType) {
			super(_pageType);
		}

		private String payName, cancelName, bedName, landName, othName, tName;
		private TextView pay_name, cancel_name, bed_name, land_name, other_name,
				ttime_name;

		private String payDesc, bedDesc, landDesc, othDesc, tDesc;
		private SpannableString cancelDesc;
		private TextView pay_desc, cancel_desc, bed_desc, land_desc,
				other_desc, ttime_desc;

		private LinearLayout ll_pay, ll_cancel, ll_bed, ll_land, ll_other,
				ll_ttime;

		@Override
		protected void initView() {

			this.ll_pay = (LinearLayout) HotelBookPopActivity.this.findViewById(R.id.ll_prepay);

			this.ll_cancel = (LinearLayout) HotelBookPopActivity.this
					.findViewById(R.id.ll_cancelable);

			this.ll_bed = (LinearLayout) HotelBookPopActivity.this.findViewById(R.id.ll_is_can_all_bed);

			this.ll_land = (LinearLayout) HotelBookPopActivity.this
					.findViewById(R.id.ll_inland_guest);

			this.ll_ttime = (LinearLayout) HotelBookPopActivity.this
					.findViewById(R.id.ll_is_t_vouch);

			this.ll_other = (LinearLayout) HotelBookPopActivity.this.findViewById(R.id.ll_others);

			this.pay_name = (TextView) HotelBookPopActivity.this.findViewById(R.id.tv_prepay);

			this.pay_desc = (TextView) HotelBookPopActivity.this
					.findViewById(R.id.tv_prepay_content);

			this.cancel_name = (TextView) HotelBookPopActivity.this
					.findViewById(R.id.tv_cancelable);

			this.cancel_desc = (TextView) findViewById(R.id.tv_cancelable_hint);

			this.bed_desc = (TextView) HotelBookPopActivity.this
					.findViewById(R.id.tv_can_add_bed_hint);

			this.other_desc = (TextView) HotelBookPopActivity.this
					.findViewById(R.id.tv_others_hint);

			this.ttime_desc = (TextView) HotelBookPopActivity.this
					.findViewById(R.id.tv_is_t_vouch_hint);

		}

		/**
		 * Only the optional rows are hidden here; the pay and cancel rows stay as laid out, and
		 * roomTypeS hides the cancel row itself when either part is empty.
		 */
		@Override
		public void reset() {
			ll_bed.setVisibility(View.GONE);
			ll_land.setVisibility(View.GONE);
			ll_ttime.setVisibility(View.GONE);
			ll_other.setVisibility(View.GONE);
		}

		@Override
		protected void initData(Room data) {

			priceInfo = data.PriceInfo;

			// Pay label priority: prepay, then vouch, then pay on arrival.
			if (data.isPrepayRoom()) {
				payName = getString(R.string.hotel_book_pop_pay_online);
			} else if (data.isNeedVouch()) {
				payName = getString(R.string.hotel_book_pop_pay_vouch);
			} else {// 现付
				payName = getString(R.string.hotel_book_pop_pay_arrive);
			}
			payDesc = data.getPayTypeDesc();

			cancelName = Cancel.Build(data).getName();
			cancelDesc = Cancel.Build(data).getDesc();

			bedName = getString(R.string.hotel_book_pop_add_bed);
			bedDesc = data.getExtraBedInfo();

			landName = getString(R.string.hotel_book_pop_home_guest);
			landDesc = getString(R.string.hotel_book_pop_mainland_ID_check);

			tName = getString(R.string.hotel_book_pop_tip);
			tDesc = data.getDescribe();
			
			/**
			 * 凑一凑121促销活动
			 */
			if (HotelUtils.isNotEmpty(tDesc)) {
				if(HotelUtils.isNotEmpty(getBotao121ProductTip())){
					tDesc=tDesc+"\n"+getBotao121ProductTip();
				}
			} else {
				tDesc = getBotao121ProductTip();
			}
			othDesc = data.getRoomGroupInfo().getOther();
		}
		
		/**
		 * Reads the inherited data field, so it only works after init has stored the room, as it
		 * has when initData calls it.
		 */
		private String getBotao121ProductTip() {
			String tips = "";
			if (data.getBoTao121Product() != null
					&& data.getBoTao121Product().isBoTao121Product) {
				tips = data.getBoTao121Product().boTao121RpDescription;
			}
			return tips;
		}

		private PriceInfo priceInfo;

		@Override
		public void roomTypeS() {
			pay_name.setText(payName);
			pay_desc.setText(payDesc);

			if (HotelUtils.isEmptyString(cancelName)
					|| HotelUtils.isEmptyString(cancelDesc)) {
				ll_cancel.setVisibility(View.GONE);
			} else {
				cancel_name.setText(cancelName);
				cancel_desc.setText(cancelDesc);
			}

			if (!HotelUtils.isEmptyString(bedDesc)) {
				ll_bed.setVisibility(View.VISIBLE);
				bed_desc.setText(bedDesc);
			}

			// The mainland-guest row is shown only when the price info reports guest type 2.
			if (priceInfo != null && priceInfo.getGuestType() == 2) {
				ll_land.setVisibility(View.VISIBLE);
			}

			if (!HotelUtils.isEmptyString(othDesc)) {
				other_desc.setText(othDesc);
				ll_other.setVisibility(View.GONE);// 暂时去掉其他选项
			}

			if (!HotelUtils.isEmptyString(tDesc)) {
				ll_ttime.setVisibility(View.VISIBLE);
				ttime_desc.setText(tDesc);
			}
		}

		@Override
		public void roomTypeH() {
			roomTypeS();
		}

		@Override
		public void roomTypeN() {
			roomTypeS();
		}

		@Override
		public void roomTypeR() {
			roomTypeS();
		}

	}

	/**
	 * Section references kept after initData; tags is also updated from onTaskPost.
	 */
	PopTags tags;
	PopPrice price;
	PopOrder order;

	/**
	 * Page-type values compared with mPageIndex in data2View.
	 */
	interface RoomType {
		static final int STANDARD = 0;
		static final int HOUR = 1;
		static final int NROOM = 2;
		static final int RECRP = 3;
	}

	/**
	 * Works out price totals without views; only outPriceSumNew is displayed, through
	 * PopOrder.setPriceSumNew.
	 */
	class PopPrice extends AbsPopOperater<Room> {
		private double outPriceSum = 0.00;
		private String outPriceSumNew = "";

		public double getOutPriceSum() {
			return outPriceSum;
		}

		public void setOutPriceSum(double outPriceSum) {
			this.outPriceSum = outPriceSum;
		}

		public String getOutPriceSumNew() {
			return outPriceSumNew;
		}

		public void setOutPriceSumNew(String outPriceSumNew) {
			this.outPriceSumNew = outPriceSumNew;
		}

		// 返
		private double outReturnSum = 0.00;

		private double priceSum;
		private List<ProductDayPriceInfo> dayPriceInfos;
		private PromotionCompositeInfo compositeInfo;
		
		private boolean isHotelTicketProduct = false;

		public double getOutReturnSum() {
			return outReturnSum;
		}

		public void setOutReturnSum(double outReturnSum) {
			this.outReturnSum = outReturnSum;
		}

		public PopPrice(int _pageType) {
			super(_pageType);
		}

		private double pricePrepay;// 预付价格
		private double priceVouch;// 担保价格

		@Override
		protected void initView() {

		}

		@Override
		public void reset() {

		}

		/**
		 * Sums each day's RMB price, plus the ticket total for ticket products. The displayed
		 * string comes from the price info's average-price-minus-coupon total and stays empty when
		 * that is missing, in which case the order shows "¥0".
		 */
		@Override
		protected void initData(Room data) {

			dayPriceInfos = data.getDayPrices();

			compositeInfo = data.getCompositeInfo();
			
			priceSum = 0;
			
			isHotelTicketProduct = data.getIsHotelTicketProduct();

			for (int i = 0; i < dayPriceInfos.size(); i++) {
				priceSum += dayPriceInfos.get(i).getRmbPrice();
			}
			
			if (isHotelTicketProduct) {
				priceSum += getTickTotalPrice(data);
			}

			outPriceSum = priceSum;
			if (data.getPriceInfo()!=null && data.getPriceInfo().getAveragePriceSubCouponTotal()!=null) {
				outPriceSumNew = MathUtils.doubleKeep2Non0(data.getPriceInfo().getAveragePriceSubCouponTotal().doubleValue());
			}
			// The promotion totals add onto fields that start at zero on each new PopPrice; the
			// return sum takes fanAmount only when positive, plus hongbaoFan.
			calFanAndJianAmount(compositeInfo);

			double outReturnSumTmp = 0;
			
			if (fanAmount > 0) {
				outReturnSumTmp += fanAmount;
			}
			outReturnSumTmp += hongbaoFan;

			// Prepay example: nights 300 + 320 = 620, jianAmount 20, exclusive 10, hongbaoJian 5
			// gives 585; a negative or zero exclusive discount counts as 0. Vouch rooms use the
			// vouch amount by arrive time instead.
			if (data.isPrepayRoom()) {
				if (data.getisExclusiveProduct()) {
					exclusiveProductMoney =	data.getExclusiveDiscount().doubleValue();
				}
				if (exclusiveProductMoney<=0) {
					exclusiveProductMoney = 0;
				}
				pricePrepay = priceSum - jianAmount-exclusiveProductMoney-hongbaoJian;
				outPriceSum = pricePrepay;
			} else if (data.isNeedVouch()) {
				priceVouch = data.getVouchMoneyRmbByArriveTime(0, 1);
				outPriceSum = priceVouch;
			}

			// With roomCount fixed at 1, both totals are stored unchanged.
			int roomCount = 1;

			setOutPriceSum(outPriceSum * roomCount);

			setOutReturnSum(outReturnSumTmp*roomCount);

		}
		private double exclusiveProductMoney;

		/**
		 * @描述 获取附加票总价
		 * @param room
		 * @return
		 */
		private double getTickTotalPrice(Room room) {
			return room.getHotelTicketProduct().getMinTicketSalePriceTotal().doubleValue();
		}

		private double hongbaoFan = 0;
		private double hongbaoJian = 0;

		private double fanAmount;// 返现金额
		private double jianAmount;// 立减金额

		/**
		 * Walks every day's promotions and adds each one's true upper limit to a total by type:
		 * 18, 1 and 27 to fanAmount; 9, 17 and 20 to jianAmount; 11 to hongbaoJian; 10 to
		 * hongbaoFan. E.g. two nights each with a type-9 promotion of 10 give jianAmount 20.
		 */
		private void calFanAndJianAmount(PromotionCompositeInfo composite) {
			if (composite == null) {
				return;
			}

			List<DayPromotionRoomInfo> dayPro = composite.getDayRoomInfos();

			if (dayPro == null || dayPro.size() < 1) {
				return;
			}

			for (int i = 0; i < dayPro.size(); i++) {

				List<PromotionRoomInfo> proInfo = dayPro.get(i)
						.getPromotionRoomInfo();
				if (proInfo == null || proInfo.size() < 1) {
					continue;
				}

				for (int j = 0; j < proInfo.size(); j++) {

					ProductPromotionInfo promotion = proInfo.get(j)
							.getPromotionInfo();
					if (promotion == null)
						continue;
					int type = promotion.getType();
					double upper = promotion.getTrueUpperlimit();
					if (18 == type || 1 == type || 27 == type) {// 返
						fanAmount += upper;
					}

					if (9 == type || 17 == type || 20 == type) {// 立减
						jianAmount += upper;
					}

					if (11 == type) {// 红包立减
						hongbaoJian += upper;
					}
					if (10 == type) {// 红包返
						hongbaoFan += upper;
					}
				}
			}
		}

	}

	/**
	 * Drives the book button, the price text and the promotion-tip lines under the price.
	 */
	class PopOrder extends AbsPopOperater<HotelOrderSubmitParam> {
		private String btnDesc = "预订";
		/**
		 * Prefix to which getH5OrderUrl appends its query parameters.
		 */
		private String mJumpH5OrderUrlHead = "https://m.hotel.example/clockhotel/createorder/?";
		private String mJumpH5OrderUrl = "";
		private Random mRandom;
		private String soldDesc = "已售完", closeDesc = "已打烊";

		private int colorMan = Color.parseColor("#cccccc");
		private int colorSale = Color.parseColor("#FF5555");
		private int colorWhite = Color.parseColor("#ffffff");
		private int color888 = Color.parseColor("#888888");

		/**
		 * Set by the roomType hooks and read by setReturnSum, which colours the tip lines with it.
		 */
		private int priceTipColor = color888;

		public PopOrder(int _pageType) {
			super(_pageType);

		}

		private HotelOrderSubmitParam submitParam;
		private TextView book_or_login, room_pay_price;
		private Room room;
		private LinearLayout room_pay_price_tip_layout;

		@Override
		public void reset() {

		}

		/**
		 * Builds hotelid, roomid, rateplanid, both dates as yyyy-MM-dd, an empty productid, from,
		 * the session token and a random temp value into one query, opens it in WebViewActivity
		 * without a header, and then clears the last-page preference data.
		 */
		private void getH5OrderUrl(Room room) {
			String hotelid = "hotelid=" + mSubmitParam.HotelId;
			String roomid = "&roomid=" + room.RoomId;
			String rateplanid = "&rateplanid=" + room.RatePlanId;
			String checkindate = "&checkindate="
					+ HotelUtils.formatJSONDate("yyyy-MM-dd",
							mSubmitParam.getArriveDate());
			String checkoutdate = "&checkoutdate="
					+ HotelUtils.formatJSONDate("yyyy-MM-dd",
							mSubmitParam.getLeaveDate());
			String productid = "&productid=";
			String from = "&from=android";
			String token = "&token=" + User.getInstance().getSessionToken();
			String temp = "&temp=" + mRandom.nextInt();

			mJumpH5OrderUrl = mJumpH5OrderUrlHead + hotelid + roomid
					+ rateplanid + checkindate + checkoutdate + productid
					+ from + token + temp;

			Intent intent = new Intent(HotelBookPopActivity.this,
					WebViewActivity.class);
			intent.putExtra("url", mJumpH5OrderUrl.toString());
			intent.putExtra("isNeedHead", false);
			intent.putExtra("isFromClockHotel",
					true);
			startActivity(intent);
			HotelLastPagePreferencesUtils
					.removeLastPageAndData(HotelBookPopActivity.this);
		}

		@Override
		protected void initView() {
			this.book_or_login = (TextView) HotelBookPopActivity.this
					.findViewById(R.id.room_to_order);
			// 优惠差额
			this.room_pay_price_tip_layout = (LinearLayout) findViewById(R.id.room_pay_price_tip_layout);

			this.room_pay_price = (TextView) findViewById(R.id.room_pay_price);

		}

		@Override
		protected void initData(HotelOrderSubmitParam data) {
			submitParam = data;
			room = data.RoomInfo;
			// Created here because getH5OrderUrl uses it for the temp parameter.
			mRandom = new Random();
		}

		/**
		 * Sold-out rooms get a disabled "已售完" button and a grey price; otherwise the button is
		 * enabled and the price uses the sale colour.
		 */
		@Override
		public void roomTypeS() {

			if (!room.isRoomAvailable()) {
				book_or_login.setEnabled(false);
				book_or_login.setText(soldDesc);
				book_or_login.setTextColor(colorWhite);
				priceTipColor = colorMan;
				room_pay_price.setTextColor(colorMan);
			} else {
				book_or_login.setText(btnDesc);
				book_or_login.setEnabled(true);
				book_or_login.setTextColor(colorWhite);

				priceTipColor = color888;
				room_pay_price.setTextColor(colorSale);
			}

			book_or_login.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MVTTools.recordClickEvent("rpDetailPage", "book");
					HotelProductHelper.book2Order(HotelBookPopActivity.this,
							room, submitParam, 0, REQUEST_ACTIVITY_LOGIN);
					// Finishes at once only for a logged-in user; otherwise the sheet stays open
					// so onActivityResult can handle the login result under
					// REQUEST_ACTIVITY_LOGIN.
					if (User.getInstance().isLogin()) {
						back();
					}

				}
			}, "com.velralio.android.hotel"));
		};

		@Override
		public void roomTypeH() {

			// Hour rooms also disable the button with "已打烊" when the hour info reports closing;
			// sold-out is checked first.
			if (!room.isRoomAvailable()) {
				book_or_login.setText(soldDesc);
				book_or_login.setEnabled(false);
				book_or_login.setTextColor(colorWhite);
				priceTipColor = colorMan;
				room_pay_price.setTextColor(colorMan);

			} else if (room.getHourRoomInfo() != null && room.getHourRoomInfo().isClosing()) {

				book_or_login.setText(closeDesc);
				book_or_login.setEnabled(false);
				book_or_login.setTextColor(colorWhite);
				priceTipColor = colorMan;
				room_pay_price.setTextColor(colorMan);

			} else {
				book_or_login.setText(btnDesc);
				book_or_login.setEnabled(true);
				book_or_login.setTextColor(colorWhite);

				priceTipColor = color888;
				room_pay_price.setTextColor(colorSale);
			}

			book_or_login.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MVTTools.recordClickEvent("rpDetailPage", "book");
					// Hour rooms book through the web order page instead of book2Order and always
					// finish afterwards.
					getH5OrderUrl(room);
					back();

				}
			}, "com.velralio.android.hotel"));
		};

		@Override
		public void roomTypeN() {
			roomTypeS();
		}

		@Override
		public void roomTypeR() {
			roomTypeS();
		}

		public void setPriceSum(double priceSum) {
			room_pay_price.setText("¥" + MathUtils.doubleKeep2Non0(priceSum));
		}
		
		/**
		 * A non-empty string is shown after "¥" as given; an empty one shows "¥0".
		 */
		public void setPriceSumNew(String priceSum) {
			if (!StringUtils.isEmpty(priceSum)){
				room_pay_price.setText("¥" + priceSum);
			}else{
				room_pay_price.setText("¥" + "0");
			}

		}



		/**
		 * 设置优惠差额的文字
		 */
		public void setReturnSum() {
			room_pay_price_tip_layout.setVisibility(View.GONE);

			List<PromotionSummaryShow> promotionSummaryShows = room
					.getPromotionSummaryShowTotal();

			if (promotionSummaryShows != null && promotionSummaryShows.size() > 0) {
				List<PromotionSummaryShow> elongPromotionSummaryShows = new ArrayList<PromotionSummaryShow>();
				List<PromotionSummaryShow> ctripPromotionSummaryShows = new ArrayList<PromotionSummaryShow>();
				for (int i = 0; i < promotionSummaryShows.size(); i++) {
					if (promotionSummaryShows.get(i).getPromotionDesType() == 0) {
						elongPromotionSummaryShows.add(promotionSummaryShows
								.get(i));
					} else {
						ctripPromotionSummaryShows.add(promotionSummaryShows
								.get(i));
					}
				}

				StringBuilder sbpromotionShows = new StringBuilder();
				for (int i = 0; i < elongPromotionSummaryShows.size(); i++) {
					sbpromotionShows.append(elongPromotionSummaryShows.get(i)
							.getDescription());
					if (i < elongPromotionSummaryShows.size() - 1) {
						sbpromotionShows.append(",");
					}
				}

				String strTips = sbpromotionShows.toString();
				setRoomCoupon(room_pay_price_tip_layout, strTips,priceTipColor);

				for (int i = 0; i < ctripPromotionSummaryShows.size(); i++) {
					setRoomCoupon(room_pay_price_tip_layout,
							ctripPromotionSummaryShows.get(i).getDescription(),priceTipColor);
				}

				room_pay_price_tip_layout.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * 设置每条线路的优惠文案
		 * 
		 */
		@SuppressLint("ResourceAsColor")
		private void setRoomCoupon(LinearLayout couponLayout, String coupon, int txcolor) {
			// Skips a missing layout or empty text; each line is 12sp, left-aligned, with a 1dp
			// top margin converted by HotelUtils.dip2px.
			if (couponLayout == null || HotelUtils.isEmptyString(coupon)) {
				return;
			}

			TextView couponView = new TextView(mContext);
			couponView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			couponView.setText(coupon);
			couponView.setVisibility(View.VISIBLE);
			couponView.setTextColor(txcolor);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;

			int top = HotelUtils.dip2px(mContext, 1);
			params.topMargin = top;

			couponLayout.addView(couponView, params);
		}

	}

	/**
	 * Registers the same handler on both close views; a click records the close event, finishes
	 * the activity and then applies the slide-down transition.
	 */
	class PopClose extends AbsPopOperater<Room> implements View.OnClickListener {

		public PopClose(int _pageType) {
			super(_pageType);
		}

		private View head_pop_close;
		private View room_pop_close;

		@Override
		public void reset() {

		}

		@Override
		protected void initView() {
			head_pop_close = HotelBookPopActivity.this.findViewById(R.id.room_head_close);
			room_pop_close = HotelBookPopActivity.this.findViewById(R.id.room_pop_close);
			head_pop_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			room_pop_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}

		@Override
		protected void initData(Room data) {
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.room_head_close
					|| v.getId() == R.id.room_pop_close) {
				MVTTools.recordClickEvent("rpDetailPage", "close");
				back();

				slideDownOut();
			}

		}

	}

	private HotelHongBaoDescPopupWindow hongBaoPonWindow;

	/**
	 * Builds a new full-width pop-up on each call with the given rows, titled "红包说明", shown on the
	 * window's decor view; an empty list shows nothing.
	 */
	private void showHongBaoPopWindow(List<HotelHongBaoShowEntity> listEntity,SellingHongbao sellingHongbao) {
		if (listEntity == null || listEntity.size() < 1) {
			return;
		}
		hongBaoPonWindow = new HotelHongBaoDescPopupWindow(HotelBookPopActivity.this,
				WindowManager.LayoutParams.FILL_PARENT,true,listEntity,sellingHongbao);
		hongBaoPonWindow.setTitle("红包说明");
		hongBaoPonWindow.showPopupWindow(getWindow().getDecorView());
	}
	
	@Override
	public void onItemClickShowHongBao(String position) {
		if (TextUtils.isEmpty(position)) {
			return;
		}
		if (mSubmitParam != null
				 && mSubmitParam.RoomInfo != null
				 && mSubmitParam.RoomInfo.getSellingHongbao() != null) {
			List<SellingHongbao> listHongBao = mSubmitParam.RoomInfo.getSellingHongbao();
			 for(int i = 0; i < listHongBao.size(); i++){
				 SellingHongbao hongbao = listHongBao.get(i);
				 if(hongbao.getPositionId().equals(position)){
				 	// 之前已经请求过此次 ，拿上次的数据
					 if (hongbao.getListHongBaoDesc() != null && hongbao.getListHongBaoDesc().size() > 0){
						 showHongBaoPopWindow(hongbao.getListHongBaoDesc(),hongbao);
					 } else {
						 // 没有之前的数据，现进行网络请求
						 getContentHResourceHongBao(position,true);
					 }
					
				 }
			 }
		 } else {// 第一次进入数据为空，需进行请求
			 getContentHResourceHongBao(position,true);
		 }
	}

	/**
	 * Share-panel helper: shareLink and shareScreenshot set the share type, and getShareContent,
	 * called back by the share panel, returns content for the channel type.
	 */
	public static class ScreenshotActionHandler implements ElongShare.ShareListener {

		private Context context;

		private HotelDetailsResponse hotelDetailsInfo;

		public ScreenshotActionHandler(Context context) {
			this.context = context;
			initShare(context);
		}

		private ElongShare eShare;

		public ScreenshotActionHandler(Context context,
			HotelDetailsResponse hotelDetailsInfo) {
			this.context = context;
			this.hotelDetailsInfo = hotelDetailsInfo;
			initShare(context);
		}
		
		public void updateData(HotelDetailsResponse hotelDetailsInfo) {
			this.hotelDetailsInfo = hotelDetailsInfo;			
		}

		private HotelResponseShareInfo shareInfo;

		public void setHotelShareInfo(HotelResponseShareInfo shareInfo) {
			this.shareInfo = shareInfo;
		}

		/**
		 * Configures the share panel and registers this handler as its listener, so the panel
		 * calls back into getShareContent.
		 */
		private void initShare(Context context) {
			eShare = new ElongShare(context);
			eShare.setNeedShareDiffContent(true);
			eShare.setNewFriendSession(true);
			eShare.setNeedShowQQShare(true);
			eShare.setMVTCountlyPage("linkSharePage");
			eShare.setShareListner(this);
		}

		private int shareType = 0;

		public void setShareType(int type) {
			this.shareType = type;
		}

		private int getShareType() {
			return shareType;
		}
		private String imageUrl;
		private void setShareImageUrl(String imgUrl) {
			imageUrl = imgUrl;
		}
		
		public void dismiss() {
			eShare.dismissNow();
		}

		public boolean isShowing() {
			return eShare.isShowing();
		}

		/**
		 * Stores imageUrl in the "hotelFeedBackUrl" preferences under a fresh random UUID key and
		 * passes that key as picKey in the feedback page URL; a config flag picks one of two URLs.
		 * commit writes synchronously before the web page starts.
		 */
		public void enterFeedback(String imageUrl) {

			String feekBackUrl_picKey= UUID.randomUUID().toString() ;
			String analyUrl = IConfig.isElongHotel() ? "https://wx.feedback.example/selfservice/#/suggestion/180001/%E5%9B%BD%E5%86%85%E9%85%92%E5%BA%97/4/12?picKey="+ feekBackUrl_picKey
					: "https://wx.feedback.example/selfservice/#/suggestion/180001/%E5%9B%BD%E5%86%85%E9%85%92%E5%BA%97/4/11?picKey="+ feekBackUrl_picKey;
			SharedPreferences mPref = context.getSharedPreferences("hotelFeedBackUrl", Context.MODE_PRIVATE);
			SharedPreferences.Editor mEditor = mPref.edit();
			mEditor.putString(feekBackUrl_picKey, imageUrl);
			mEditor.commit();
			Intent i = new Intent(context, WebViewActivity.class);
			i.putExtra("url", analyUrl);
			context.startActivity(i);
		}

		public void shareLink(String url) {
			eShare.setNeedCopyShare(true);
			eShare.setShareWithMapi(true);
			setShareType(0);
			shareShow("分享链接");
		}

		public void shareScreenshot(String imgUrl) {
			eShare.setNeedCopyShare(false);
			setShareType(1);
			eShare.setShareWithMapi(true);
			setShareImageUrl(imgUrl);
			shareShow("分享截屏");
		}
		
		/**
		 * The description needs hotelDetailsInfo to be set, and context must be an Activity
		 * because of the cast passed to share.
		 */
		private void shareShow(String title) {

			String shareContent = getShareDesc();
			eShare.setShareTitle(title);
			eShare.share(
					(Activity) context,
					null,
					shareContent);
		
		}

		private String shareUrl = "http://m.hotel.example/hotel/detail?hotelid=";

		private String shareTitle = "这家酒店居然这么便宜？！";

		/**
		 * Types 0, 1 and 3 return a ShareUrlText as JSON, or "" without hotel details. Share
		 * templates are tried first; when they are absent or give null, a built-in link, icon,
		 * description and title are used, unless the AppConstants flag selects the share class's
		 * static builder. Types 2 and 4 use the templates directly.
		 */
		private String getShareContentOthers(int type) {

			if (1 == type || 0 == type || 3 == type) {
				// 免费微信，微信朋友圈，短信，邮件,copy
				if (hotelDetailsInfo == null) {
					return "";
				}

				ShareUrlText shareUrlText = new ShareUrlText();

				if (shareInfo != null
						&& shareInfo.getShareTemplates() != null) {
					shareUrlText = HotelShareUtils.getShareContent(shareInfo,
							type, null, true);
					if (shareUrlText == null) {
						shareUrlText = new ShareUrlText();
						shareUrlText.link = shareUrl
								+ hotelDetailsInfo.getHotelId();
						shareUrlText.drawbaleId = R.drawable.shared_icon;
						shareUrlText.desc = getShareDesc();
						shareUrlText.title = shareTitle;
					}

				} else {
					if (AppConstants.isShareWenAn) {
						shareUrlText = ElongShare
								.getNewShareUrlText(hotelDetailsInfo);
					} else {
						shareUrlText.link = shareUrl
								+ hotelDetailsInfo.getHotelId();
						shareUrlText.drawbaleId = R.drawable.shared_icon;
						shareUrlText.desc = getShareDesc();
						shareUrlText.title = shareTitle;
					}
				}

				return JSON.toJSONString(shareUrlText);
			} else if (2 == type) {
				// QQ
				return HotelShareUtils.getShareContent(shareInfo, type);
			} else if (4 == type) {
				return HotelShareUtils.getShareContent(shareInfo, type);
			}
			return "";
		}

		/* screenshot share */
		private String getShareContentImage(int type) {
			if (1 == type || 0 == type || 3 == type) {
				// 免费微信，微信朋友圈，短信，邮件
				if (hotelDetailsInfo == null) {
					return "";
				}

				ShareUrlText shareUrlText = new ShareUrlText();
				shareUrlText.drawbaleId = R.drawable.shared_icon;
				shareUrlText.shareType = 1;
				shareUrlText.imgUrl = imageUrl;

				return JSON.toJSONString(shareUrlText);
			} else if (2 == type) {
				// QQ
				return HotelShareUtils.getShareContent(shareInfo, type);
			}
			return "";
		}

		@Override
		public String getShareContent(int type) {
			String contentText = "";
			switch (getShareType()) {
			case 0:
				contentText = getShareContentOthers(type);
				break;
			case 1:
				contentText = getShareContentImage(type);
				break;
			default:
				break;
			}
			return contentText;
		}

		/**
		 * Resource text, then the hotel name in 【】, the address, and "，查看详情：" with the detail link
		 * and hotel id; hotelDetailsInfo must not be null.
		 */
		private String getShareDesc() {
			String desc = context.getString(
					R.string.hotel_details_share_content)
					+ "【"
					+ hotelDetailsInfo.getHotelName()
					+ "】"
					+ hotelDetailsInfo.getAddress();
			desc += "，查看详情：" + shareUrl + hotelDetailsInfo.getHotelId();
			return desc;
		}

	}

	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		return mGroupWithoutRoom;
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	@Override
	protected void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
	    onResume______impl();
	    OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
	
    @Override
    public void onScreenshot(String imgUrl) {
        super.onScreenshot(imgUrl);
    }

	@Override
	public void onEnterFeedback(String imageId) {
		super.onEnterFeedback(imageId);
	}
	
}
