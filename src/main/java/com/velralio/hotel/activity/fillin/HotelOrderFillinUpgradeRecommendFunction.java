/*
 * Shows a room-upgrade recommendation on the hotel order fill-in page and swaps the booked room
 * when the user accepts it. initWebRequest asks for recommended products, and
 * dealRPRecommendResponse parses the reply and shows one of three layouts. It then requests tip
 * text, which arrives through setContent. Each checkbox or grid selection goes through
 * changeSelectedForRecommend: it records the current option states, puts the recommended or
 * original room on the parent's shared HotelOrderSubmitParam, and calls parent.reCreate. After the
 * rebuild, the parent can read the source and selected rooms and the saved states through the
 * getters.
 */
package com.velralio.hotel.activity.fillin;

import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelFillinUpgradeSameMoreRPGridAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.entity.RoomUpgradeRecInfo;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the room detail area and the three "more description" icons;
 * the checkboxes and the grid use anonymous listeners.
 */
public class HotelOrderFillinUpgradeRecommendFunction extends
		HotelOrderFillinFunctionModel implements View.OnClickListener {

	// 布局层级为 level1 --> layout --> (diffRoomLayout | sameRoomOneLayout | sameRoomMoreLayout)
	private LinearLayout layout;
	//点击跳转房型详情的区域
	private RelativeLayout layoutRpBack;
	
	//推荐房型信息
	private Room recommendRoomInfo;
	/**
	 * Holds every recommended product from the response; the same-room layouts pick the one-rate
	 * or many-rate view from its size.
	 */
	private List<Room> recommendRoomInfoList;
	
	//下面是diff room 类型的客户端显示信息
	private LinearLayout diffRoomLayout;
	//价格差
	private TextView roomPriceDefference;
	//房型名称
	private TextView roomName;
	private TextView roomStar;
	//房型配置
	private TextView roomBed;
	//房型图片
	private ImageView roomPic;
	//更多描述
	private View roomDes;
	/**
	 * Checkbox of the different-room layout; its state also sets the comeFrom value sent to the
	 * room detail page in onClick.
	 */
	private CheckBox roomCheckSelected;
	//荐房的原因 recommend reason container
	private LinearLayout roomReasonContainer;
	// 展示产品信息的面板
	private RelativeLayout roomDetailContainer;
	/**
	 * Filled by setContent; when non-empty it replaces the built-in text in showUpgradeTip.
	 */
	private String updateTipContent = "";
	/**
	 * hotelName, star and commentScore are copied from the recommendation response and passed on
	 * to the room detail page.
	 */
	private String hotelName = "";
	private BigDecimal commentScore;
	private int star;
	
	//下面是主打当前房型sameRoomOne的客户端显示信息
	private RelativeLayout sameRoomOneLayout;
	//更多描述
	private ImageView sameRoomOneDes;
	private TextView roomPriceSameOne;
	private TextView roomBreakfastSameOne;
	/**
	 * Checkbox of the single same-room layout; it always toggles the first entry of
	 * recommendRoomInfoList.
	 */
	private CheckBox sameRoomCheckSelected;
	
	//下面是同一产品多个rp sameRoomMore的客户端显示信息
	private LinearLayout sameRoomMoreLayout;
	//更多描述
	private ImageView sameRoomMoreDes;
	private TextView roomPriceSameMore;
	private GridView sameRoomRPListContainer;
	
	//原始房型信息
	private Room sourceRoomInfo;
	//保存选中的荐房信息。
	private Room selectedRecommendRoomInfo;
	//图片加载设置
	private DisplayImageOptions options;
	// 搜索埋点id.
	private String strSearchEntraceId = "", strSearchActivityId = "";
	
	//房型更新分类
		public static final int UPGRADE_ROOMTYPE_DIFF = 1;//不同房型
		public static final int UPGRADE_ROOMTYPE_SAMEONE = 2;//同房型另一个rp（有，无早不可取消，配置相同）
		public static final int UPGRADE_ROOMTYPE_SAMEMORE = 3;//同房型多个rp
		/**
		 * 0 until a show method sets one of the three constants; it picks the content positionId,
		 * the tip price, which control is reset on refusal, and the tracking values.
		 */
		private int upgradeRoomType = 0;

	public HotelOrderFillinUpgradeRecommendFunction(HotelOrderActivity parent) {
		super(parent);
	}

	@Override
	public void initUI(boolean ifReCreate) {
		layout = (LinearLayout) findViewById(R.id.hotel_fillin_recommend_rp_container);
		layoutRpBack = (RelativeLayout) findViewById(R.id.hotel_order_fillin_rproom_back);
		roomPriceDefference = (TextView) findViewById(R.id.hotel_order_fillin_recommend_price);
		roomName = (TextView) findViewById(R.id.hotel_order_fillin_recommend_room_name);
		roomStar = (TextView) findViewById(R.id.hotel_order_fillin_recommend_room_star);
		roomBed = (TextView) findViewById(R.id.hotel_order_fillin_recommend_room_area);
		roomPic = (ImageView) findViewById(R.id.hotel_order_fillin_recommend_pic);
		roomDes = findViewById(R.id.hotel_order_fillin_recommend_more);
		roomCheckSelected = (CheckBox) findViewById(R.id.hotel_order_fillin_recommend_CheckBox);
		roomDetailContainer=(RelativeLayout) findViewById(R.id.hotel_order_fillin_recommend_room_detail_container);
		roomReasonContainer=(LinearLayout) findViewById(R.id.hotel_order_fillin_recommend_room_reason_container);
		//diff room 类型布局
		diffRoomLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_recommend_diff);
		// Set pictrue options
		options = HotelProductHelper.getImageOptionsCustom(
				R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic);
		
		//同room 不同id sameone 布局
		sameRoomOneDes = (ImageView) findViewById(R.id.hotel_order_fillin_recommend_sameone_more);
		sameRoomOneLayout = (RelativeLayout) findViewById(R.id.hotel_order_fillin_recommend_sameone);
		
		//同room 不同多个rp sameone 布局
		sameRoomMoreLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_recommend_samemore);
		sameRoomRPListContainer = (GridView) findViewById(R.id.hotel_order_fillin_recommend_samemore_rplist);
		roomPriceSameOne = (TextView) findViewById(R.id.hotel_order_fillin_recommend_sameone_price);
		roomBreakfastSameOne= (TextView) findViewById(R.id.hotel_order_fillin_recommend_sameone_price_hou);
		sameRoomCheckSelected = (CheckBox) findViewById(R.id.hotel_order_fillin_recommend_sameone_CheckBox);
		sameRoomMoreDes = (ImageView) findViewById(R.id.hotel_order_fillin_recommend_samemore_more);
		roomPriceSameMore= (TextView) findViewById(R.id.hotel_order_fillin_recommend_samemore_price);
		
		
		// Starts hidden with the reason tags off and the detail panel on; showDiffRoomRecommend
		// may switch the two later.
		layout.setVisibility(View.GONE);
		roomReasonContainer.setVisibility(View.GONE);
		roomDetailContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListener() {
		// Both views route to this class's onClick, each wrapped in the tracking agent with the
		// package name.
		layoutRpBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		roomDes.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		roomCheckSelected.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						// Captured only while still empty, so later toggles never overwrite the
						// original ids with the upgrade ids set below.
						if(StringUtils.isEmpty(strSearchEntraceId)){
							strSearchEntraceId=parent.getHotelOrderSumitParam().getSearchEntranceId();
							strSearchActivityId=parent.getHotelOrderSumitParam().getSearchActivityId();
						}
						if(isChecked){
							// On checking, the entrance id is switched to the upgrade-recommend
							// trace and the activity id to the home-search-key trace.
							parent.getHotelOrderSumitParam().setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId());
							parent.getHotelOrderSumitParam().setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination.getStrActivityId());
							
							mvtUpgradeSelected(0);
						}else if(StringUtils.isNotEmpty(strSearchEntraceId))
						{
							parent.getHotelOrderSumitParam().setSearchEntranceId(strSearchEntraceId);
							parent.getHotelOrderSumitParam().setSearchActivityId(strSearchActivityId);
						}
						// -1 and null stand for "no grid position" and "no adapter", since the
						// different-room layout has no grid.
						changeSelectedForRecommend(isChecked,recommendRoomInfo,-1,null);
							
					}
				}, "com.velralio.android.hotel"));
		roomCheckSelected.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For a tap, CompoundButton toggles its state before calling the click listener,
				// so this runs after the checked-change listener. Programmatic setChecked calls,
				// as in setCheckedRecommend, skip it.
				parent.setAvailableAction(true);
			}
		}, "com.velralio.android.hotel"));
		
		sameRoomCheckSelected.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(StringUtils.isEmpty(strSearchEntraceId)){
					strSearchEntraceId=parent.getHotelOrderSumitParam().getSearchEntranceId();
					strSearchActivityId=parent.getHotelOrderSumitParam().getSearchActivityId();
				}
				if(isChecked){
					parent.getHotelOrderSumitParam().setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId());
					parent.getHotelOrderSumitParam().setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination.getStrActivityId());
					
					mvtUpgradeSelected(1);
				}else if(StringUtils.isNotEmpty(strSearchEntraceId))
				{
					parent.getHotelOrderSumitParam().setSearchEntranceId(strSearchEntraceId);
					parent.getHotelOrderSumitParam().setSearchActivityId(strSearchActivityId);
				}
				// With no recommendation list there is nothing to apply, although the trace ids
				// above have already been changed.
				if(recommendRoomInfoList==null||recommendRoomInfoList.size()<=0)
				{
					return;
				}
				changeSelectedForRecommend(isChecked,recommendRoomInfoList.get(0),-1,null);
			}
		}, "com.velralio.android.hotel"));
		sameRoomCheckSelected.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				parent.setAvailableAction(true);
			}
		}, "com.velralio.android.hotel"));
		
		sameRoomOneDes.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		sameRoomMoreDes.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	@Override
	public void initWebRequest() {
		// The request runs only when the parent enables recommendations and isContinueLive is
		// false.
		if (parent.isShowRPRecommend() && !parent.isContinueLive()) {
			//请求荐房rp recommend
			requestRPRecommend();
		}
	}

	/**
	 * 请求荐房信息
	 */
	private void requestRPRecommend() {
		// The static search param is changed in place, so productId, maJiaId, controlTag and
		// CardNo stay on that shared object after this call.
		JSONObject search_param = HotelConstants.hoteldetail_search_param;
		if(search_param != null) {
			HotelOrderSubmitParam mParam=parent.getHotelOrderSumitParam();
			search_param.put("productId", mParam.RoomInfo.ProductId);
			search_param.put("maJiaId", mParam.RoomInfo.getMaJiaID()); 
	        // Bits 4 and 15 make 16 + 32768 = 32784. They are ORed into any existing value so its
	        // bits are kept; for example, an existing 3 becomes 32787.
	        int controlTag = (1<<4)|(1<<15); 
	        if(search_param.containsKey("controlTag")){
		        int v = search_param.getIntValue("controlTag");
		        search_param.put("controlTag", v | controlTag);
	        }else{
	        	search_param.put("controlTag", controlTag);
	        }
			// The card number is added only for a logged-in user.
			if(User.getInstance().isLogin()){
				search_param.put("CardNo", User.getInstance().getCardNo());
			}
			RequestOption requestOption = new RequestOption();
			requestOption.setJsonParam(search_param);
			
			parent.requestHttp(requestOption, HotelAPI.getHotelDetailWithoutProduct,
					StringResponse.class, false,
					mParam.getSearchTraceID(),
					HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrActivityId(),
   					"HotelOrderFillinUpgradeRecommendFunction");
		}
	}

	//请求房型升级相关的内容资源
	public void getContentResource() {
		// Builds a GET-style content request; positionId follows upgradeRoomType. If the type is
		// still 0, no positionId is put.
		final JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		try {
			contentResourceParams.put("isGetRequest", true);
			contentResourceParams.put("productLine", "Android");
			contentResourceParams.put("channel", "Hotel");
			contentResourceParams.put("page", "HotelOrderFillin");
			if(upgradeRoomType==UPGRADE_ROOMTYPE_DIFF)
			{
				contentResourceParams.put("positionId", "RoomUpdate");
			}
			else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEONE)
			{
				contentResourceParams.put("positionId", "onebfupdate");
			}
			else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEMORE)
			{
				contentResourceParams.put("positionId", "manybfupate");
			}
		} catch (JSONException e) {
			// A JSON failure is only logged, and the request is still sent with whatever keys were
			// set.
			LogWriter.logException("HotelOrderActivity", "", e);
		}
		

		RequestOption requestOption = new RequestOption();

		// The tag 13 marks the request; the parent matches replies against it.
		requestOption.setTag(13);
		requestOption.setJsonParam(contentResourceParams);
		parent.requestHttp(requestOption, HotelAPI.contentResource,
				StringResponse.class, false);

	}
	
	/**
	 * 处理荐房数据
	 * @param orderSubmitParam
	 */
	public void dealRPRecommendResponse(HotelOrderSubmitParam orderSubmitParam, JSONObject jo) {
		// Recorded before any response checks, so getUpgradeSourceRoom returns the original room
		// even when nothing is shown.
		sourceRoomInfo=orderSubmitParam.RoomInfo;
		
		if(jo != null){
			HotelDetailsResponse hotelDetailsResponse=JSON.toJavaObject(jo, HotelDetailsResponse.class);

			if(hotelDetailsResponse != null){
				// Sets a static flag from the response as a side effect, whether or not a
				// recommendation follows.
				HotelConstants.isNewVouchDeal = hotelDetailsResponse.isUseNewVouchCancelRule();
				hotelName = hotelDetailsResponse.getHotelName();
				star = hotelDetailsResponse.getNewStarCode();
				commentScore =  hotelDetailsResponse.getCommentScore();
				List<Room> rooms = hotelDetailsResponse.getRecProducts();
				List<RoomGroup> groups=hotelDetailsResponse.getRoomTypes();
				// Both lists must be non-empty. Only the first product's upgrade type chooses the
				// layout: 1 is a different room, 2 is the same room. Any other type shows nothing,
				// but the content resource is still requested.
				if(rooms != null && rooms.size() > 0 && groups!=null && groups.size()>0){
					Room room=rooms.get(0);
					if (room != null) {
						RoomUpgradeRecInfo roomUpgradeRecInfo=room.getRoomUpgradeRecInfo();
						if(roomUpgradeRecInfo!=null && roomUpgradeRecInfo.getRoomUpgradeType()==1){
							this.recommendRoomInfoList=rooms;
							this.recommendRoomInfo = room;
							showDiffRoomRecommend(groups);
						}else if(roomUpgradeRecInfo!=null &&
								roomUpgradeRecInfo.getRoomUpgradeType()==2){
							this.recommendRoomInfoList=rooms;
							String moneyOfChaJia=getChajia(groups);
							// The list size is at least 1 here, so exactly one of the two
							// same-room views is chosen.
							layout.setVisibility(View.VISIBLE);
							if(recommendRoomInfoList.size()==1)
								showSameRoomOneRecommend(moneyOfChaJia);
							else if(recommendRoomInfoList.size()>1)
								showSameRoomMoreRecommend(moneyOfChaJia);
						}
					}
					//请求房型升级相关的内容资源
					getContentResource();
				}
			}
		}
	}

	/**
	 * Uses the first room group's info as the recommended room's group info. If that info or
	 * recommendRoomInfo is null, the panel stays hidden and upgradeRoomType keeps its value.
	 */
	private void showDiffRoomRecommend(List<RoomGroup> groups ) {
		if(recommendRoomInfo==null||groups.get(0).getRoomInfo()==null)
			return;
		// 显示rp recommend
		upgradeRoomType=UPGRADE_ROOMTYPE_DIFF;
		RoomGroupInfo info=groups.get(0).getRoomInfo();
		recommendRoomInfo.setRoomGroupInfo(info);
		layout.setVisibility(View.VISIBLE);
		//设置展示布局
		diffRoomLayout.setVisibility(View.VISIBLE);
		sameRoomOneLayout.setVisibility(View.GONE);
		sameRoomMoreLayout.setVisibility(View.GONE);
		//设置价格差
		double price = 0;
		String priceString ="";
		// Without a currency the price text stays empty; getUpgradeRecommendIncreasePrice also
		// needs the group info set just above, or it returns 0.
		if (!HotelUtils
				.isEmptyString(recommendRoomInfo.getIncreaseAmountCurrency())) {
			price = getUpgradeRecommendIncreasePrice(recommendRoomInfo);
			priceString = getPriceString(price,
					recommendRoomInfo.getIncreaseAmountCurrency());
			
		}
		roomPriceDefference.setText(priceString);
		
		//设置图片
		ImageLoader.getInstance().displayImage(info.getCoverImageUrl(), roomPic, options);
		//设置房型名称
		roomName.setText(info.getName());
		
		ArrayList<String> reasonList = new ArrayList<String>();
		// Keeps at most two non-empty reasons in list order and skips null or empty ones; for
		// example, [null, "A", "", "B", "C"] gives ["A", "B"].
		int size = 2;// 最多显示两个荐房理由。
		if (recommendRoomInfo.getRoomUpgradeRecInfo() != null
				&& recommendRoomInfo.getRoomUpgradeRecInfo()
						.getRoomUpgradeReasonList() != null
				&& recommendRoomInfo.getRoomUpgradeRecInfo()
						.getRoomUpgradeReasonList().size() > 0) {
			List<RoomUpgradeReason> upgradeReason = recommendRoomInfo
					.getRoomUpgradeRecInfo().getRoomUpgradeReasonList();
			int l = upgradeReason.size();
			for (int i = 0; i < l; i++) {
				RoomUpgradeReason reason = upgradeReason.get(i);
				if (reason != null
						&& HotelUtils.isNotEmpty(reason.getRecMsg())) {
					reasonList.add(reason.getRecMsg());
					if (reasonList.size() == size) {
						break;
					}
				}
			}
		}

        // Reason tags replace the detail panel. Without reasons, the bed line shows the first two
        // needShowRoomInfos entries joined by two spaces, and only when there are at least two.
        if (reasonList.size() > 0) {
        		roomReasonContainer.setVisibility(View.VISIBLE);
        		roomDetailContainer.setVisibility(View.GONE);
                addTagsToLayout(roomReasonContainer, reasonList);
        } else{
        	roomReasonContainer.setVisibility(View.GONE);
    		roomDetailContainer.setVisibility(View.VISIBLE);
    		if(info.getNeedShowRoomInfos()!=null&&info.getNeedShowRoomInfos().size()>1)
				roomBed.setText(info.getNeedShowRoomInfos().get(0)+"  "+info.getNeedShowRoomInfos().get(1));
    	}
        // Show tracking sends 0 for the different-room layout; both same-room layouts send 1.
        mvtShowPage(0);
	}
	private void showSameRoomOneRecommend(String moneyOfChaJia) {
		// 显示sameRoomOne recommend
		upgradeRoomType=UPGRADE_ROOMTYPE_SAMEONE;
		diffRoomLayout.setVisibility(View.GONE);
		sameRoomOneLayout.setVisibility(View.VISIBLE);
		sameRoomMoreLayout.setVisibility(View.GONE);
		
		roomPriceSameOne.setText(moneyOfChaJia);
		// The breakfast line describes the first (and only) recommended rate.
		Room recommendRoomInfo_sameone=recommendRoomInfoList.get(0);
		roomBreakfastSameOne.setText(getString(R.string.hotel_fillin_upgrade_sameone_tip,
				getBreakfastDescByNum(recommendRoomInfo_sameone)));
		
		mvtShowPage(1);
	}
	/**
	 * Reads only the first day's price. A breakfast count of 1, 2 or 3 maps to a label, for
	 * example 2 gives "双人"; no day prices, no breakfast or any other count gives an empty string.
	 */
	private String getBreakfastDescByNum(Room recommendRoomInfo_sameone) {
		String ret="";
		if(recommendRoomInfo_sameone.DayPrices!=null&&recommendRoomInfo_sameone.DayPrices.size()>0)
			{
				ProductDayPriceInfo info=recommendRoomInfo_sameone.DayPrices.get(0);
				if(info!=null&&info.isHasBreakFast())
				{	
					if(info.getBreakFastNumber()==1)
						ret="单人";
					else if(info.getBreakFastNumber()==2)
						ret="双人";
					else if(info.getBreakFastNumber()==3)
						ret="三人";
				}	
			}
		return ret;
	}

	/**
	 * The grid starts with no selection (-1) in single-choice mode; taps are handled by the
	 * listener set below.
	 */
	private void showSameRoomMoreRecommend(String moneyOfChaJia) {
		// 显示sameRoomMore recommend
		upgradeRoomType=UPGRADE_ROOMTYPE_SAMEMORE;
		diffRoomLayout.setVisibility(View.GONE);
		sameRoomOneLayout.setVisibility(View.GONE);
		sameRoomMoreLayout.setVisibility(View.VISIBLE);
		
		roomPriceSameMore.setText(moneyOfChaJia);
		final HotelFillinUpgradeSameMoreRPGridAdapter adapter=new HotelFillinUpgradeSameMoreRPGridAdapter(parent, recommendRoomInfoList);
		adapter.setSelection(-1);
		sameRoomRPListContainer.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		sameRoomRPListContainer.setAdapter(adapter);
		sameRoomRPListContainer.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view,final int position,
					long itemId) {
				parent.setAvailableAction(true);
				// The old selection is read before the change. Tapping the selected item clears
				// it, and tapping another item selects it. For example, with 2 selected, tapping 2
				// gives -1 and isCheck false; tapping 0 selects 0 and passes 2 as the previous
				// position.
				final int selection=adapter.getSelection();
				if(selection==position)
					adapter.setSelection(-1);
				else
					adapter.setSelection(position);
				
				adapter.notifyDataSetChanged();
				// The selection is applied 50 ms later through a Handler on the calling thread's
				// looper; the runnable uses the final copies of selection and position from the
				// tap.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(selection!=position)
						{
							mvtUpgradeSelected(1);
						}
						Room room=(Room) adapter.getItem(position);
						// Passes the previous selection so a refused upgrade can put the grid back
						// to it.
						changeSelectedForRecommend(selection==position?false:true,room,selection,adapter);
					}
				},50);
				
			}
		}, "com.velralio.android.hotel"));
		
		mvtShowPage(1);
		
	}


	/**
	 * Attaches each room's group info, found by room id, and returns the formatted smallest
	 * positive price difference. For increases of 80, 50 and 0, the result is 80, then 50, and 0
	 * is skipped, giving the text for 50.
	 */
	private String getChajia(List<RoomGroup> groups)
	{
		String moneyOfChaJia="";
		double price=0;
		//取多个价格差中的最小值
		for(int i=0;i<recommendRoomInfoList.size();i++)
		{
			Room roomupgrade=recommendRoomInfoList.get(i);
			if(roomupgrade==null)
				continue;
			
			ArrayList<RoomGroupInfo> list= getRoomGroupInfos(groups);
			
			RoomGroupInfo info=HotelProductHelper.lookupRoomGroupInfo(list, HotelProductHelper.getRoomId(roomupgrade));
			// This side effect is needed because getUpgradeRecommendIncreasePrice returns 0 for a
			// room without group info; showUpgradeTip depends on it later.
			roomupgrade.setRoomGroupInfo(info);
			
			double inprice=0;
			if (!HotelUtils
					.isEmptyString(roomupgrade.getIncreaseAmountCurrency())) {
				inprice = getUpgradeRecommendIncreasePrice(roomupgrade);
				// A zero or negative first value never locks in; any later positive value replaces
				// it, and after that only smaller positive values do.
				if(price<=0||(price>0&&inprice>0&&inprice<price))
				{
					price=inprice;
					moneyOfChaJia = getPriceString(price,
							roomupgrade.getIncreaseAmountCurrency());
				}
				
			}
				
		}
			return moneyOfChaJia;
	}

	
	/**
	 * Collects the group info of every room group in order; an entry is null wherever a group has
	 * no info.
	 */
	private ArrayList<RoomGroupInfo> getRoomGroupInfos(List<RoomGroup> groups) {
		ArrayList<RoomGroupInfo> list=new ArrayList<RoomGroupInfo>();
		if(groups!=null&&groups.size()>0)
			for(int i=0;i<groups.size();i++)
			{
				list.add(groups.get(i).getRoomInfo());
			}
		return list;
	}
	/**
	 * 添加标签到Layout.
	 * 
	 * @param layout
	 *            容器。
	 * @param tags
	 *            标签内容。
	 **/
	private void addTagsToLayout(LinearLayout layout, List<String> tags) {
		if (layout != null) {
			layout.setVisibility(View.VISIBLE);
			layout.removeAllViews();
			if (tags != null && tags.size() > 0) {
				for (int i = 0; i < tags.size(); i++) {
					String tag = tags.get(i);
					TextView textView = new TextView(parent);
					textView.setText(tag);
					textView.setSingleLine(true);
					textView.setIncludeFontPadding(false);
					int padding = HotelUtils.dip2px(textView.getContext(), 3);
					textView.setPadding(padding, padding, padding, padding);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					// 设置背景色。
					textView.setBackgroundColor(parent.getResources().getColor(
							R.color.hotel_order_fillin_upgraderoom_label_red));
					// 设置字体颜色。
					textView.setTextColor(parent.getResources().getColor(
							R.color.common_white));
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (i > 0) {
						int magin = HotelUtils.dip2px(textView.getContext(), 5);
						layoutParam.setMargins(magin, 0, 0, 0);
					}

					layout.addView(textView, layoutParam);
				}
			} else {
				// 没有标签时隐藏容器。
				layout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Records the option states and applies either the chosen room or the source room to the
	 * submit param, then rebuilds the page. For a selection it first checks stock: a negative
	 * maxBookingNum skips the check, while for example maxBookingNum 2 with 3 rooms booked is
	 * refused.
	 */
	private void changeSelectedForRecommend (final boolean isCheck,Room room, final int pastion, HotelFillinUpgradeSameMoreRPGridAdapter adapter) {
		recordParamStates();
		HotelOrderSubmitParam orderSubmitParams=parent.getHotelOrderSumitParam();
		
		if (isCheck &&room!=null) {
			
			int maxBookingNum=room.getMaxBookingNum();
			if(maxBookingNum>=0&&maxBookingNum<parent.getRoomCount())
			{
				DialogUtils.showConfirmDialog(parent, "",
    					getString(R.string.hotel_fillin_upgrade_noroom_des),
    					0,
    					R.string.hotel_fillin_iknow,
    					false, 
    					new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog,
    								int which) {
    							// The negative button is tracked as 0 for the different-room
    							// layout and 1 for the same-room layouts; every button is then
    							// passed to the parent's dialog handling.
    							if(which==DialogInterface.BUTTON_NEGATIVE)
    							{
    								if(upgradeRoomType==UPGRADE_ROOMTYPE_DIFF)
    			    					mvtPopClick(0);
    			        			else if (upgradeRoomType==UPGRADE_ROOMTYPE_SAMEONE||
    			        					upgradeRoomType==UPGRADE_ROOMTYPE_SAMEMORE) {
    			        				mvtPopClick(1);
    			        			}
    							}
    							parent.dialogBaseAction(dialog, which);
    						}
    					});
			
				// On refusal the control that made the selection is undone, and the method returns
				// before the submit param is changed or the page rebuilt.
				if(upgradeRoomType==UPGRADE_ROOMTYPE_DIFF)
					roomCheckSelected.setChecked(false);
				else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEONE)
					sameRoomCheckSelected.setChecked(false);
				else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEMORE&&adapter!=null){
					// pastion is the selection from before the tap, so the grid shows the old
					// choice again.
					adapter.setSelection(pastion);
					adapter.notifyDataSetChanged();
				}
				return;
			}
			
			selectedRecommendRoomInfo=room;
			orderSubmitParams.RoomInfo=selectedRecommendRoomInfo;
			// Group info is replaced only when the room carries one; otherwise the submit param
			// keeps its previous group info.
			if(selectedRecommendRoomInfo.getRoomGroupInfo()!=null)
				orderSubmitParams.RoomGroupInfo=selectedRecommendRoomInfo.getRoomGroupInfo();
		} else {
			selectedRecommendRoomInfo=null;
			orderSubmitParams.RoomInfo=sourceRoomInfo;
			if(sourceRoomInfo!=null&&sourceRoomInfo.getRoomGroupInfo()!=null)
				orderSubmitParams.RoomGroupInfo=sourceRoomInfo.getRoomGroupInfo();
		}
		
		// For a resale product, pageType becomes 2, RoomCount is set to the product's minimum
		// stock and its source order id is copied.
		if (orderSubmitParams.RoomInfo.getIsResaleProduct()) {
			orderSubmitParams.pageType = 2;
			orderSubmitParams.RoomCount = orderSubmitParams.RoomInfo.getMinStocks();
			orderSubmitParams.ResaleSrcOrderId = orderSubmitParams.RoomInfo.getResaleSrcOrderId();
		}
		// The page is rebuilt from the updated submit param; the states saved by recordParamStates
		// are read back through the getLastRP getters.
		parent.reCreate();
	}
	/**
	 * Each field is 0 when the option is not shown, 1 when shown and checked, and 2 when shown and
	 * unchecked; recordParamStates sets them.
	 */
	int cancelInsuranceType = 0, additionFreeType = 0, cashType = 0,hongbaoType=0;

	/**
	 * 历史参数记录
	 */
	private void recordParamStates() {
		if (parent.isShowCancelInsurance()) {
			if (parent.isCheckCancelInsurance()) {
				cancelInsuranceType = 1;
			} else {
				cancelInsuranceType = 2;
			}
		} else {
			cancelInsuranceType = 0;
		}

		if (parent.isShowAdditionFree()) {
			if (parent.isCheckAdditionFree()) {
				additionFreeType = 1;
			} else {
				additionFreeType = 2;
			}
		} else {
			additionFreeType = 0;
		}

		if (parent.isShowCashUI()) {
			if (parent.isCheckCash()) {
				cashType = 1;
			} else {
				cashType = 2;
			}
		} else {
			cashType = 0;
		}
		
		if(parent.isShowHongbaoUI())
		{
			if(parent.isCheckHongbao())
			{
				hongbaoType=1;
			}
			else
			{
				hongbaoType=2;
			}
		}
		else
		{
			hongbaoType=0;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the parent reports the window as locked.
		if (!parent.isWindowLocked()) {
			switch (v.getId()) {
			case R.id.hotel_order_fillin_recommend_more:
			case R.id.hotel_order_fillin_recommend_sameone_more:
			case R.id.hotel_order_fillin_recommend_samemore_more:	
				showUpgradeTip();
				break;
			case R.id.hotel_order_fillin_rproom_back:
				//跳转至房间详情页面
				 int comeFrom=2;
                 if(roomCheckSelected.isChecked())
                 {
                     comeFrom=1;
                 }
                 parent.gotoFillinRoomPopActivity(0,
						recommendRoomInfo, hotelName, star, commentScore,
						comeFrom);
                 MVTTools.recordClickEvent("UpdateRoom", "updateroomdetail");
				break;
			
			default:
				break;
			}
		}
	}
	

	/**
	 * Starts from the built-in text unless setContent supplied one, replaces the "{a}" placeholder
	 * with the price difference, and shows one line per "\n"-separated part in a centred popup.
	 */
	private void showUpgradeTip() {
		String upgradeTips = "每间房每晚加{a}，可升级房型。由于房间数更改、变价等可能会导致差价变化。升房后还请确认房间数、价格、发票等相关信息。";
		if (updateTipContent != null && updateTipContent.length() > 0) {
			upgradeTips = updateTipContent;
		}

		if (upgradeTips.contains("{a}")) {
			if(upgradeRoomType==UPGRADE_ROOMTYPE_DIFF)
			{
				// 处理加多少钱的情况。
				double price = 0;
				String priceString="";
				// The different-room layout uses its single recommended room directly.
				price = getUpgradeRecommendIncreasePrice(recommendRoomInfo);
				priceString = getPriceString(price,
						recommendRoomInfo.getIncreaseAmountCurrency());

				upgradeTips = upgradeTips.replace("{a}", priceString);
				
			}
			else if ((upgradeRoomType==UPGRADE_ROOMTYPE_SAMEONE||
					upgradeRoomType==UPGRADE_ROOMTYPE_SAMEMORE)&&
					recommendRoomInfoList!=null&&recommendRoomInfoList.size()>0) {
				//处理加多少钱的情况。
				String moneyOfChaJia="";
				double price=0;
				//取多个价格差中的最小值
				for(int i=0;i<recommendRoomInfoList.size();i++)
				{
					Room roomupgrade=recommendRoomInfoList.get(i);
					if(roomupgrade==null)
						continue;
					
					if (!HotelUtils
							.isEmptyString(roomupgrade.getIncreaseAmountCurrency())) {
						double inprice = getUpgradeRecommendIncreasePrice(roomupgrade);
						if(price<=0||(price>0&&inprice>0&&inprice<price))
						{
							price=inprice;
							moneyOfChaJia = getPriceString(price,
									roomupgrade.getIncreaseAmountCurrency());
						}
						
					}
						
				}
				upgradeTips = upgradeTips.replace("{a}", moneyOfChaJia);
			}
		}
		PopupWindowUtils.popupCenterWindow(parent, "产品升级说明",
				new HotelWindowRoundAdapter(parent, upgradeTips.split("\n"),
						false));
	}

	// 以下为获取信息的方法。
	public void setContent(String content) {
		updateTipContent = content;
	}

	/**
	 * 0 when no recommendation list has been received.
	 */
	public int getUpgradeRoomCount() {
		int count=0;
		if(recommendRoomInfoList!=null)
			count=recommendRoomInfoList.size();
		return count;
	}
	/**
	 * Reduces the three layout types to 1 for a different room and 2 for either same-room layout;
	 * 0 means none shown.
	 */
	public int getUpgradeRoomType() {
		int roomType = 0;
		if(upgradeRoomType==UPGRADE_ROOMTYPE_DIFF)
			roomType = 1;
		else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEONE||
				upgradeRoomType==UPGRADE_ROOMTYPE_SAMEMORE)
			roomType = 2;
		return roomType;
	}
	

	/**
	 * 获取原始的房间信息。
	 * 
	 * @return
	 */
	public Room getUpgradeSourceRoom() {
		return sourceRoomInfo;
	}

	/**
	 * 获取荐房信息。 升级房型后，荐房房间的信息。
	 * 
	 * @return
	 */
	public Room getUpgradeRecommendRoom() {
		return selectedRecommendRoomInfo;
	}

	/**
	 * 获取升级房型差价
	 * 
	 * @return
	 */
	public double getUpgradeRecommendIncreasePrice(Room room) {
		double price = 0;
		if (room != null 
				&& room.getRoomGroupInfo() != null
				&& room.getIncreaseAmountString() != null) {
			price = room.getIncreaseAmountString().doubleValue();
		}
		return price;
	}
	/**
	 * 获取荐房升级房型差价
	 * 
	 * @return
	 */
	public double getSelectedUpgradeRecommendIncreasePrice() {
		double price = 0;
		if (selectedRecommendRoomInfo != null
				&& selectedRecommendRoomInfo.getRoomGroupInfo() != null
				&& selectedRecommendRoomInfo.getIncreaseAmountString() != null) {
			price = selectedRecommendRoomInfo.getIncreaseAmountString().doubleValue();
		}
		return price;
	}

	/**
	 * 设置勾选荐房。
	 */
	public void setCheckedRecommend() {
		// Acts only on the different-room checkbox and only when it is unchecked, so its
		// checked-change listener runs once.
		if(!roomCheckSelected.isChecked())
		{
			roomCheckSelected.setChecked(true);
		}
	}
	
	/**
	 * 获取重新查询时取消险状态
	 * @return
	 */
	public int getLastRPCancelInsuranceType() {
		return cancelInsuranceType;
	}

	public int getLastRPAdditionFreeType() {
		return additionFreeType;
	}

	public int getLastRPCashType() {
		return cashType;
	}
	/**
	 * 获取红包筛选状态
	 * @return
	 */
	public int getLastRPHongbaoType()
	{
		return hongbaoType;
	}
	
	//升级推荐的埋点标记：已选中荐房为1，否则为0
		public int mvtForUpgradeRecommend(){
			int mvtUpgradeType;
			if(upgradeRoomType==UPGRADE_ROOMTYPE_DIFF)
			{
				boolean isUpgrade=roomCheckSelected.isChecked();
				if(isUpgrade&&this.selectedRecommendRoomInfo!=null)
					mvtUpgradeType=1;
				else
					mvtUpgradeType=0;	
			}
			else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEONE)
			{
				boolean isUpgrade=sameRoomCheckSelected.isChecked();
				if(isUpgrade&&this.selectedRecommendRoomInfo!=null)
					mvtUpgradeType=1;
				else
					mvtUpgradeType=0;	
			}
			else if(upgradeRoomType==UPGRADE_ROOMTYPE_SAMEMORE)
			{
				if(selectedRecommendRoomInfo!=null)
					mvtUpgradeType=1;
				else
					mvtUpgradeType=0;	
			}
			else
				mvtUpgradeType = 0;
			
			return mvtUpgradeType;
		}
		/**
		 * Records a "roomUpdatePage" info event with the value under etinf; the two methods below
		 * follow the same pattern with their own keys and event names.
		 */
		private void mvtShowPage(int showroom){
			InfoEvent infoEvent = new InfoEvent();
			JSONObject etinf = new JSONObject();
			etinf.put("showroom", showroom);
			infoEvent.put("etinf", etinf);
			MVTTools.recordInfoEvent("roomUpdatePage",
					"roomupdatepage", infoEvent);
		}
		private void mvtPopClick(int clicknow){
			InfoEvent infoEvent = new InfoEvent();
			JSONObject etinf = new JSONObject();
			etinf.put("clicknow", clicknow);
			infoEvent.put("etinf", etinf);
			MVTTools.recordInfoEvent("roomUpdatePage",
					"know", infoEvent);
		}
		private void mvtUpgradeSelected(int clickselected){
			InfoEvent infoEvent = new InfoEvent();
			JSONObject etinf = new JSONObject();
			etinf.put("clickselected", clickselected);
			infoEvent.put("etinf", etinf);
			MVTTools.recordInfoEvent("roomUpdatePage",
					"selected", infoEvent);
		}
}
