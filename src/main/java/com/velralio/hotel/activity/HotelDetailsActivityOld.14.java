package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener, ElongShare.ShareListener {

	private int position;
	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	
	ElongShare eShare;
	NewHotelDetailsFilterWindow filterWindow;
	
	private RelativeLayout new_customer_hongbao;
	private Button new_coustomer_login;
	private TextView new_coustomer_text1;
	private TextView new_coustomer_text2;
	private View new_customer_hongbao_spit;
	
	private LinearLayout singleHonbao;
	private TextView singleHonbaoGet;
	private TextView singleHonbaoText;
	private TextView singleHonbaoMaxPrice;
	
	private LinearLayout favoriteRanking;
	private TextView favoriteRandingCitytext;
	private TextView favoriteRankingText;
	
	private boolean isZhiwang;
	
	private String if_default;
	ImageView mapImageView;
	/**
	 * Saves the current MVTTools.IF before overwriting it, so restoreIFDefault can put it back.
	 */
	private void saveIFDefault(){
		if_default = MVTTools.IF;
		MVTTools.IF = "12125";
	}
	
	/**
	 * Restores only when a non-empty value was saved. Otherwise IF keeps whatever it holds now.
	 */
	private void restoreIFDefault(){
		if (!HotelUtils.isEmptyString(if_default)) {
			MVTTools.IF = if_default;
		}
	}
	
	/**
	 * Records how many recommended hotels were shown, under the key "hsn".
	 */
	private void sendMVTHotSaleInfoEvent(int num) {
		InfoEvent event = new InfoEvent();
		event.put("hsn", num);
		HotelMVTTools.recordInfoEvent("hotelDetailPage", "recommandedhotelshow", event);
	}
	


	private HotelOrderSubmitParam m_submitParams;
	private HotelInfoRequestParam m_requestParams;	
	private List<FastFilterIns>  selectedRoomtypeFilterlist;
	
	/**
	 * A negative position opens nothing. Any other value indexes into getRoomGroups() and must be
	 * in range.
	 */
	private void gotoBookActivity(int position) {

		if ( position >= 0 ) {
			Intent intent = new Intent(this, HotelBookActivity.class);
			// Called before m_hotelDetailsInfoWithoutRoomGroup is put into the intent.
			setRoomGroupForTrans((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(position),m_hotelDetailsInfoWithoutRoomGroup);
			
			intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_submitParams", m_submitParams);
			intent.putExtra("selectedRoomtypeFilterlist", (ArrayList)selectedRoomtypeFilterlist);
			
			// Only orderEntrance 1005 marks the booking as coming from recommended details.
			if (m_submitParams.orderEntrance == 1005) {
				intent.putExtra("isFromRecommendDetails", true);
			} else {
				intent.putExtra("isFromRecommendDetails", false);
			}
			
			// The full room group list is sent as a JSON string, not as a serialized object.
			intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
			
			MVTTools.recordClickEvent("hotelDetailPage", "moreroom", "hid", m_hotelDetailsInfo.getHotelId());
			
			InfoEvent event = new InfoEvent();
			event.put("hcty", m_requestParams.CityID);
			MVTTools.recordInfoEvent("hotelDetailPage", "moreroom", event);
			
			startActivity(intent);
		}
	}

	private void initMap() {
		mapImageView = (ImageView) findViewById(R.id.hotel_details_hotel_map);
		// Clicks go through OnClickListenerAgent when this activity is itself a click listener.
		if (this instanceof View.OnClickListener) {
			mapImageView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			mapImageView.setOnClickListener(this);
		}

		// The map width is the screen width minus 96 px, capped at 1024. A 1080 px screen gives
		// 984; a 1440 px screen gives 1344, which is capped to 1024. The height is 80 dp converted
		// to px.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels - 96;
		int height = HotelUtils.dip2px(this, 80.0F);
		// 纬度偏移量
		double deviation = 0.0015;
		LatLng latLngHotel = new LatLng(m_hotelDetailsInfo.getBaiduLatitude(),
				m_hotelDetailsInfo.getBaiduLongitude());
		double longitude = latLngHotel.longitude;
		// The map center is moved 0.0015 degrees north of the hotel. The hotel marker therefore
		// sits below the middle of the image.
		double latitude = latLngHotel.latitude + deviation;
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append("http://api.map.baidu.com/staticimage/v2")
				.append("?ak=YOUR_BAIDU_AK").append("&mcode=")
				.append("YOUR_BAIDU_MCODE")
				.append("&width=").append(width > 1024 ? 1024 : width)
				.append("&height=").append(height);
		sbUrl.append("&zoom=").append(16).append("&center=")
				.append(longitude).append(",")
				.append(latitude).append("&markers=")
				.append(latLngHotel.longitude).append(",")
				.append(latLngHotel.latitude)
				.append("&markerStyles=-1,http://static.example/app/hotel/map/hotel_xhdpi.png,-1");

		// The empty-URI image only applies to an empty URI. A failed download is handled by
		// onLoadingFailed.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_order_detail_map_default_image)
				.cacheInMemory(true)
				.build();
		
		ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView,
				mOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						// Replaces the map with a failure image when the static map cannot be
						// loaded.
						mapImageView.setImageResource(R.drawable.hotel_detail_map_fail);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	private void initNewCoustomerHongbaoView() {
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (Button) findViewById(R.id.hotel_new_coustomer_login);
		if (this instanceof View.OnClickListener) {
			new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			new_coustomer_login.setOnClickListener(this);
		}
	}

	/**
	 * Binds the same new-customer views as initNewCoustomerHongbaoView, plus the single-hongbao
	 * and ranking banners. refreshBannerView requires these fields to be set.
	 */
	private void initBannerView() {
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_new_customer_hongbao);
		new_customer_hongbao_spit = findViewById(R.id.hotel_new_customer_hongbao_spit);
		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_new_coustomer_text1);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_new_coustomer_text2);
		new_coustomer_login = (Button) findViewById(R.id.hotel_new_coustomer_login);
		if (this instanceof View.OnClickListener) {
			new_coustomer_login.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			new_coustomer_login.setOnClickListener(this);
		}
		
		singleHonbao = (LinearLayout)findViewById(R.id.hotel_single_hongbao);
		singleHonbaoGet = (TextView)findViewById(R.id.hotel_single_hongbao_get);
		singleHonbaoMaxPrice = (TextView)findViewById(R.id.hotel_single_hongbao_img_left);
		singleHonbaoText = (TextView)findViewById(R.id.hotel_single_hongbao_text);
		
		if (this instanceof View.OnClickListener) {
			singleHonbaoGet.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			singleHonbaoGet.setOnClickListener(this);
		}
		
		favoriteRanking = (LinearLayout)findViewById(R.id.hotel_favorite_ranking_banner);
		favoriteRandingCitytext = (TextView)findViewById(R.id.hotel_detail_recommend_banner_citytext);
		favoriteRankingText = (TextView)findViewById(R.id.hotel_detail_recommend_banner_rankingtext);
		if (this instanceof View.OnClickListener) {
			favoriteRanking.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			favoriteRanking.setOnClickListener(this);
		}
	}
	
	/**
	 * 刷新头部banner
	 */
	private void refreshBannerView(){
		singleHonbao.setVisibility(View.GONE);
		favoriteRanking.setVisibility(View.GONE);
		if (!HotelUtils.isNotShowNewCustomerBanner()) {
			if(new_customer_hongbao != null ) {
				List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
				
				if (!HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0) {
					if (newCustomerHongbaoStrs != null && "1".equals(newCustomerHongbaoStrs.get(0))){
						Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
						// 跳过第一项（banner类型）
						if (iterator.hasNext()) {
							iterator.next();
						}
						String text1 = getResources().getString(R.string.hotel_new_customer_hongbao);
						text1 = String.format(text1, iterator.hasNext() ? iterator.next() : "",
								iterator.hasNext() ? iterator.next() : "",iterator.hasNext() ?  iterator.next() : "");
						new_coustomer_text1.setText(Html.fromHtml(text1));
						new_coustomer_text2.setVisibility(View.GONE);
						new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
						isZhiwang = true;
						
						MVTTools.recordShowEvent("xkhotelDetailPage");
						MVTTools.recordShowEvent("hotelDetailZhiWang");
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					} else if(newCustomerHongbaoStrs != null && "2".equals(newCustomerHongbaoStrs.get(0))) {
						new_customer_hongbao.setVisibility(View.GONE);
						new_customer_hongbao_spit.setVisibility(View.GONE);
						Toast.makeText(HotelDetailsActivityOld.this, newCustomerHongbaoStrs.get(1), Toast.LENGTH_SHORT).show();
						new_customer_hongbao.setVisibility(View.GONE);
						new_customer_hongbao_spit.setVisibility(View.GONE);
					}else{
						Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
						String text1 = getResources().getString(R.string.hotel_new_customer_hongbao);
						text1 = String.format(text1, iterator.hasNext() ? iterator.next() : "",
								iterator.hasNext() ? iterator.next() : "",iterator.hasNext() ?  iterator.next() : "");
						new_coustomer_text1.setText(Html.fromHtml(text1));
						new_coustomer_text2.setText(iterator.hasNext() ? iterator.next() : "");
						new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
						isZhiwang = false;
						
						MVTTools.recordShowEvent("xkhotelDetailPage");
						new_customer_hongbao.setVisibility(View.VISIBLE);
						new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					}

				}
			}
		}
		// A logged-in user with at least one hongbao sees the single-hongbao banner. It replaces
		// the new-customer banner, whose separator ends up GONE.
		List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
		if( User.getInstance().isLogin() && hongbaoInfos != null && hongbaoInfos.size() > 0 ) {
			HotelHongbaoItem firstHongbao = hongbaoInfos.get(0);
			singleHonbaoMaxPrice.setText(getString(
					R.string.hotel_details_single_hongbao_price,
					getPriceString(firstHongbao.getFaceValue(),"\u00A5")));
			singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text,m_hotelDetailsInfo.getHotelName()));
			singleHonbao.setVisibility(View.VISIBLE);
			
			new_customer_hongbao_spit.setVisibility(View.VISIBLE);
			new_customer_hongbao.setVisibility(View.GONE);
			new_customer_hongbao_spit.setVisibility(View.GONE);
		}
		
		// A positive favorite rank also hides the new-customer banner. The ranking banner
		// therefore wins over it whatever the steps above decided.
		if(m_hotelDetailsInfo.getFavoriteRank()>0) {
			favoriteRandingCitytext.setText(m_hotelDetailsInfo.getCityName()+"最受欢迎的酒店");
			String text = getString(R.string.hotel_details_recommend_ranking_text);
			text = String.format(text, m_hotelDetailsInfo.getFavoriteRank());
			favoriteRankingText.setText(Html.fromHtml(text));
			favoriteRanking.setVisibility(View.VISIBLE);
			
			new_customer_hongbao.setVisibility(View.GONE);
			new_customer_hongbao_spit.setVisibility(View.GONE);
			
			MVTTools.recordShowEvent("hotelCollectionPage");
		}
	}
	
	/**
	 * 刷新顶部特色标签View
	 * 包括刷新单酒店红包，APP新客登录提示
	 */
	private void refreshSpecialTipView() {
		LinearLayout singleHonbao = (LinearLayout)findViewById(R.id.hotel_single_hongbao);
		List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
		if( User.getInstance().isLogin() && hongbaoInfos != null && hongbaoInfos.size() > 0 ) {
			singleHonbao.setVisibility(View.VISIBLE);
			TextView singleHonbaoGet = (TextView)findViewById(R.id.hotel_single_hongbao_get);
			TextView singleHonbaoMaxPrice = (TextView)findViewById(R.id.hotel_single_hongbao_img_left);
			TextView singleHonbaoText = (TextView)findViewById(R.id.hotel_single_hongbao_text);
			if (this instanceof View.OnClickListener) {
				singleHonbaoGet.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				singleHonbaoGet.setOnClickListener(this);
			}
			HotelHongbaoItem firstHongbao = hongbaoInfos.get(0);
			singleHonbaoMaxPrice.setText(getString(
					R.string.hotel_details_single_hongbao_price,
					getPriceString(firstHongbao.getFaceValue(),"\u00A5")));
			singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text,m_hotelDetailsInfo.getHotelName()));
		} else {
			singleHonbao.setVisibility(View.GONE);
		}
		
		if (!HotelUtils.isNotShowNewCustomerBanner()) {
			if(new_customer_hongbao != null ) {
				List<String> newCustomerHongbaoStrs = m_hotelDetailsInfo.getAppNewMemberLoginBanner();
				// Text elements are read in order: three format arguments, then the second text
				// line, then the button text.
				if( !HotelUtils.isEmptyString(newCustomerHongbaoStrs) && newCustomerHongbaoStrs.size() > 0) {
					Iterator<String> iterator = newCustomerHongbaoStrs.iterator();
					String text1 = getResources().getString(R.string.hotel_new_customer_hongbao);
					text1 = String.format(text1, iterator.hasNext() ? iterator.next() : "",
							iterator.hasNext() ? iterator.next() : "",iterator.hasNext() ?  iterator.next() : "");
					new_coustomer_text1.setText(Html.fromHtml(text1));
					new_coustomer_text2.setText(iterator.hasNext() ? iterator.next() : "");
					new_coustomer_login.setText(iterator.hasNext() ? iterator.next() : "");
					new_customer_hongbao.setVisibility(View.VISIBLE);
					new_customer_hongbao_spit.setVisibility(View.VISIBLE);
					MVTTools.recordShowEvent("xkhotelDetailPage");
				} else {
					new_customer_hongbao.setVisibility(View.GONE);
					new_customer_hongbao_spit.setVisibility(View.GONE);
				}
			}
		}
		
	}

	/**
	 * Request code 6 lets the login result be recognised when this activity receives it.
	 */
	private void gotoLogin()
	{
		Intent it = new Intent(this, LoginActivity.class);
		it.putExtra("comefrom", 1);
		startActivityForResult(it, 6);
	}
	
	/**
	 * Tag 14 identifies this response among the requests sent from this screen.
	 */
	private void requestHongbaoResult() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(14);
		requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);
	}
	
	/**
	 * Only codes 1069, 1074 and 1076 open the popup; any other code is ignored. bonusList is
	 * parsed before the code is checked, so a malformed list fails even for codes that show
	 * nothing.
	 */
	private void processHongbaoResult(JSONObject result) {
		if (!HotelUtils.isEmptyString(result)) {
			int code = result.getIntValue("code");
			int giftAmonus = result.getIntValue("giftAmonus");
			String giftValidDate = result.getString("giftValidDate");
			String bonusList = result.getString("bonusList");
			List<BonusItem> list = JSONObject.parseArray(bonusList, BonusItem.class);
			switch (code) {
			case 1069:
			case 1074:
			case 1076:
				showDialog(code, giftAmonus, giftValidDate, list);
				break;
			default:
				break;
			}
		}
	}
	
	private void showDialog(int code, int giftAmonus, String giftValidDate, List<BonusItem> bonusList) {
		HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(this, R.style.hotel_hongbao_popu);
		dialog.setData(code, giftAmonus, giftValidDate, bonusList);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Closes the filter window and the share panel before a screenshot, so neither appears in it.
	 */
	@Override
	public void onPreScreenshot() {
		if (filterWindow != null && filterWindow.isShowing()) {
			filterWindow.dismissNow();
		}
		
		if(eShare != null && eShare.isShowing())
		{
			eShare.dismissNow();
		}
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	/**
	 * Returns the details object without room groups, not m_hotelDetailsInfo.
	 */
	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		return m_hotelDetailsInfoWithoutRoomGroup;
	}
	
	/**
	 * Items whose activity id is in actList are marked received and moved to the end of the list.
	 * The others keep their order. The loop walks backwards so that remove() never shifts an index
	 * it has not visited yet. add(0, …) during the backward walk keeps the moved items in their
	 * original order. For example, [A, B, C] with A and C in actList becomes [B, A, C]. A null
	 * actList moves nothing.
	 */
	private void sortHongbaoList(List<Integer> actList){
		if( m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null 
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
			// Must stay a reverse loop; a forward loop would skip the element after each removed
			// one.
			for (int i = hongbaoInfos.size()-1 ; i>=0; i--) {
				HotelHongbaoItem item = hongbaoInfos.get(i);
				if(item!=null && actList!=null && actList.contains(item.getActivityId())){
					item.setReceive(true);
					hongbaoInfos_sort.add(0, item);
					hongbaoInfos.remove(item);
				}
			}
			// Received items go after the unreceived ones.
			hongbaoInfos.addAll(hongbaoInfos_sort);
			m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
		}
	}
	
	/**
	 * pos is kept in position before the request goes out. The response for tag 15 can then be
	 * matched to the item that was tapped.
	 */
	public void requestHongbaoReceive(HotelHongbaoItem info,int pos) {
		position = pos;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", info.getActivityId());
		jsonObj.put("rechargeType", 0);
		jsonObj.put("bonusAmount", info.getFaceValue());
		jsonObj.put("flag", 0);
		jsonObj.put("sendSMSFlag", 1);
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(15);
		requestHttp(req, HotelAPI.getBonus, StringResponse.class, true);
	}
	
	/**
	 * Sends the activity ids of all non-null hongbao items in one request with tag 16. Nothing is
	 * sent when the list is null or empty.
	 */
	private void requestHongbaoStatus() {
		if( m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null 
				&& m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
			List<Integer> actList = new ArrayList<Integer>();
			List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
			for (int i = 0 ; i<hongbaoInfos.size(); i++) {
				HotelHongbaoItem item = hongbaoInfos.get(i);
				if(item!=null){
					actList.add(item.getActivityId());
				}
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("cardNo", User.getInstance().getCardNo());
			jsonObj.put("actList", actList);
			RequestOption req = new RequestOption();
			req.setJsonParam(jsonObj);
			req.setTag(16);
			requestHttp(req, HotelAPI.batchCheckRedPacket, StringResponse.class, true);
		}
	}
}
