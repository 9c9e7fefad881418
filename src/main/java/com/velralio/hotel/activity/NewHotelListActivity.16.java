package com.velralio.hotel.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * This list screen receives callbacks from its filter fragments, filter adapters, the map and the
 * permission requests. Banner clicks also come back to this activity.
 */
public class NewHotelListActivity extends BaseVolleyActivity<
		IResponse<?>> implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener, HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener, HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener, AdapterView.OnItemClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
		ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {

	/**
	 * 显示推荐酒店弹窗。
	 */
	private void showHotelRecommendPop(String title1, String title2, int score,
			final HotelListItem hotelItem, String youHuiPrice,
			boolean IsShowSubCouponPrice) {
		final DisplayImageOptions options_details = HotelProductHelper
				.getImageOptionsCustom(R.drawable.img_top_hotel_details);

		final int leftWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2.1312964E09F, getResources()
						.getDisplayMetrics());
		final int imgWidth = HotelUtils.getScreenWidth() - leftWidth
				- leftWidth;
		// The picture keeps a 375:210 ratio, with integer division. Example: a width of 750 gives
		// a height of 420.
		final int imgHeight = imgWidth * 210 / 375;

		View view = View.inflate(this, R.layout.popup_hotel_detail_recommend,
				null);

		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein));
		View otherView = view
				.findViewById(R.id.hotel_detail_recommend_otherspace);
		View innerView = view
				.findViewById(R.id.hotel_detail_recommend_cotent_bg);

		otherView.setFocusable(true);
		otherView.setClickable(true);

		ImageView iconHotel = (ImageView) view
				.findViewById(R.id.hotel_detail_recommend_icon);
		// 修改图片尺寸
		ViewGroup.LayoutParams layoutParams = iconHotel.getLayoutParams();
		layoutParams.width = imgWidth;
		layoutParams.height = imgHeight;
		iconHotel.setLayoutParams(layoutParams);

		TextView txtTitle1 = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_1);
		TextView txtTitle2 = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_2);
		TextView txtHotelPrice = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_price_txt);
		TextView txtHotelName = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_desc_txt);
		ImageView btnClose = (ImageView) view
				.findViewById(R.id.hotel_detail_recommend_close_btn);
		Button btnToOrder = (Button) view
				.findViewById(R.id.hotel_detail_recommend_btn_order);
		TextView txtTitle1Right = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_price_right);
		TextView txtTitle1Price = (TextView) view
				.findViewById(R.id.hotel_detail_recommend_title_price);
		ImageLoader.getInstance().displayImage(hotelItem.getPicUrl(), iconHotel,
				options_details);
		// Without a coupon price, or when title1 does not contain it, only the left title shows.
		// It falls back to the default slogan when title1 is empty.
		if (youHuiPrice != null && youHuiPrice.length() > 0) {
			if (title1 != null && title1.contains(youHuiPrice)) {
				txtTitle1Price.setVisibility(View.VISIBLE);
				txtTitle1Right.setVisibility(View.VISIBLE);

				int startIndex_youhuiquan = title1.indexOf(youHuiPrice);
				int length_youhuiquan = youHuiPrice.length();

				// title1 is split around the first match of youHuiPrice, and the left part drops
				// the character just before the price. Example: "立减¥30元" with "30" gives "立减",
				// "¥30" and "元".
				String value1 = title1.substring(0, startIndex_youhuiquan - 1);
				String value2 = title1.substring(startIndex_youhuiquan
						+ length_youhuiquan);
				txtTitle1.setText(value1);
				txtTitle1Price.setText("¥" + youHuiPrice);
				txtTitle1Right.setText(value2);
			} else {
				txtTitle1.setText(com.velralio.utils.StringUtils.isEmpty(title1) ? "量身推荐，性价比之选！"
						: title1);
				txtTitle1Price.setVisibility(View.GONE);
				txtTitle1Right.setVisibility(View.GONE);
			}
		} else {
			txtTitle1.setText(com.velralio.utils.StringUtils.isEmpty(title1) ? "量身推荐，性价比之选！"
					: title1);
			txtTitle1Price.setVisibility(View.GONE);
			txtTitle1Right.setVisibility(View.GONE);
		}
		txtTitle2.setText(com.velralio.utils.StringUtils.isEmpty(title2) ? "试试这家，今日立减！"
				: title2);

		// The price is truncated to whole yuan, so 299.9 shows as "¥299". The coupon-adjusted
		// price replaces it only when IsShowSubCouponPrice is set.
		int price = (int) hotelItem.getLowestPrice();
		if (IsShowSubCouponPrice)
			price = (int) hotelItem.getLowestPriceSubCoupon();

		txtHotelPrice.setText("¥" + price);
		txtHotelName.setText(hotelItem.getHotelName());

		/** 设置popupwindow的相关参数 **/
		popUpWindow = new PopupWindow(view, -1, -1, true);

		popUpWindow.setFocusable(true);
		popUpWindow.setTouchable(true);
		// A background drawable is set so outside touches can reach the window. 0x99000000 is
		// translucent black.
		popUpWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
		// 设置动画
		popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
		// 设置开启外围响应事件
		popUpWindow.setOutsideTouchable(true);

		// The content panel gets a no-op click handler so taps on it are consumed and do nothing.
		View.OnClickListener innerClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 不接受点击
			}
		};
		if (innerClickListener instanceof View.OnClickListener)
			innerView.setOnClickListener(new OnClickListenerAgent(
					innerClickListener, "com.velralio.android.hotel"));
		else
			innerView.setOnClickListener(innerClickListener);


		View.OnClickListener iconClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MVTTools.recordClickEvent("hotelListPage",
						"orderhotel");
				navigate2Details(hotelItem);
				// Each handler checks the popUpWindow field, not the window built here, and
				// dismisses only if it is showing.
				if (popUpWindow != null && popUpWindow.isShowing()) {
					popUpWindow.dismiss();
				}
			}
		};
		if (iconClickListener instanceof View.OnClickListener)
			iconHotel.setOnClickListener(new OnClickListenerAgent(
					iconClickListener, "com.velralio.android.hotel"));
		else
			iconHotel.setOnClickListener(iconClickListener);
		// Returning true consumes the whole gesture so ACTION_UP arrives. The popup closes only on
		// that release.
		otherView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (popUpWindow != null && popUpWindow.isShowing()) {
						popUpWindow.dismiss();
					}
				}
				return true;
			}
		});


		View.OnClickListener closeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MVTTools.recordClickEvent("hotelListPage",
						"close");

				if (popUpWindow != null && popUpWindow.isShowing()) {
					popUpWindow.dismiss();
				}
			}
		};
		if (closeClickListener instanceof View.OnClickListener)
			btnClose.setOnClickListener(new OnClickListenerAgent(
					closeClickListener, "com.velralio.android.hotel"));
		else
			btnClose.setOnClickListener(closeClickListener);


		View.OnClickListener orderClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MVTTools.recordClickEvent("hotelListPage",
						"orderhotel");

				navigate2Details(hotelItem);

				if (popUpWindow != null && popUpWindow.isShowing()) {
					popUpWindow.dismiss();
				}

			}

		};
		if (orderClickListener instanceof View.OnClickListener)
			btnToOrder.setOnClickListener(new OnClickListenerAgent(
					orderClickListener, "com.velralio.android.hotel"));
		else
			btnToOrder.setOnClickListener(orderClickListener);
		// This method does not show the popup itself. It stores it in popUpWindow and posts
		// message 4 to nearbyViewHandler after 300 ms.
		nearbyViewHandler.sendEmptyMessageDelayed(4, 300);
	}

	private List<String> filterListKeyStr;

	/**
	 * The selection and local data are reset before the new request, so results load from the top.
	 */
	private void onFastFilterSureClick() {
		m_old_hotelListSelection = 0;
		clearLocalHotelData();
		productRequest();
		resetBottomFilterIcon();
		addFastFilterInsToquicklyDeletes();

	}

	private void addFastFilterInsToquicklyDeletes() {
		// The marker is moved to the front, and the list never holds it twice. filterListKeyStr
		// must be non-null here.
		int index = filterListKeyStr.indexOf("fastFilterKeyWordsTemp");
		if (index > -1) {
			filterListKeyStr.remove(index);
		}
		filterListKeyStr.add(0, "fastFilterKeyWordsTemp");
	}

	private HotelKeyword mKeyWordInfo;

	private List<HotelSearchChildDataInfo> mAreaInfos;

	private void setDistanceBusinessIntentData(Intent mIntent,
			HotelListItem hotelListItem, boolean isAreaNeedDistanceKM) {
		String businessName;
		// The name is "district/business area" when both exist, otherwise whichever one is set. It
		// is left out when both are empty.
		if (TextUtils.isEmpty(hotelListItem.getBusinessAreaName())) {
			businessName = hotelListItem.getDistrictName();
		} else if (TextUtils.isEmpty(hotelListItem.getDistrictName())) {
			businessName = hotelListItem.getBusinessAreaName();
		} else {
			businessName = hotelListItem.getDistrictName() + "/"
					+ hotelListItem.getBusinessAreaName();
		}
		if (com.velralio.utils.StringUtils.isNotEmpty(businessName)) {
			mIntent.putExtra("areaBusiness", businessName);
		}
		int meter = hotelListItem.getDistance();
		// For a distance of 0 or less, no distance text is sent. areaBusiness may instead be taken
		// from the selected areas.
		if (meter > 0) {
			// 显示距某商圈多少公里。
			String kilometerDes = "";
			// Up to 100 m is shown in metres. Above that it shows kilometres with one decimal, so
			// 1234 gives "1.2公里".
			if (meter > 100) {
				double kilometer = Math.round(meter / 100.0) / 10.0;
				kilometerDes = kilometer + "公里";
			} else {
				kilometerDes = meter + "米";
			}
			// Walking minutes assume 60 m per minute on the distance rounded to 100 m. Example:
			// 1234 gives 1200 / 60 = 20.
			double min = Math.round(meter / 100.0) * 100.0 / 6.0 * 0.1;
			String distrctName = "";
			if (mKeyWordInfo != null) {
				distrctName = mKeyWordInfo.getName();
			}
			// The keyword name comes first. Otherwise a single area is used, and a 2001-type area
			// only when isAreaNeedDistanceKM is true. With several areas, the last one is used.
			if (com.velralio.utils.StringUtils.isEmpty(distrctName) && mAreaInfos != null
					&& mAreaInfos.size() > 0) {
				if (mAreaInfos.size() == 1) {
					if (mAreaInfos.get(0) != null
							&& mAreaInfos.get(0).getTag() != null) {
						HotelFilterInfo mFilterInfo = (HotelFilterInfo) mAreaInfos
								.get(0).getTag();
						if (mFilterInfo != null) {
							if (mFilterInfo.getTypeId() == 2001) {
								if (isAreaNeedDistanceKM) {
									distrctName = mAreaInfos.get(0).getName();
								}
							} else {
								distrctName = mAreaInfos.get(0).getName();
							}
						}
					}
				} else {
					if (mAreaInfos.get(mAreaInfos.size() - 1) != null) {
						distrctName = mAreaInfos.get(mAreaInfos.size() - 1)
								.getName();
					}
				}
			}
			// Over 2000 m the text gives a driving time; otherwise it gives a walking time.
			if (meter > 2000) {
				// Driving time assumes 40 km/h on whole kilometres, using integer division.
				// Example: 2500 m gives 2 * 60 / 40 = 3 minutes.
				int time = (int) Math.round(meter / 1000 * 60 / 40);
				kilometerDes = "距" + distrctName + kilometerDes + ",驾车至此约"
						+ time + "分钟";

			} else {
				kilometerDes = "距" + distrctName + kilometerDes + ",步行至此约"
						+ Math.round(min) + "分钟";
			}
			mIntent.putExtra("distanceArea", kilometerDes);
		} else {
			if (mAreaInfos != null && mAreaInfos.size() > 0) {
				if (mAreaInfos.size() == 1) {
					if (mAreaInfos.get(0) != null
							&& mAreaInfos.get(0).getTag() != null) {
						HotelFilterInfo mFilterInfo = (HotelFilterInfo) mAreaInfos
								.get(0).getTag();
						// Here a non-2001 single area replaces the areaBusiness extra set above,
						// because putExtra overwrites the key.
						if (mFilterInfo.getTypeId() != 2001) {
							mIntent.putExtra("areaBusiness", mAreaInfos.get(0)
									.getName());
						}
					}
				} else {
					if (mAreaInfos.get(mAreaInfos.size() - 1) != null) {
						mIntent.putExtra("areaBusiness", mAreaInfos.get(
								mAreaInfos.size() - 1).getName());
					}
				}
			}
		}
	}

	/**
	 * Unsigned hotels log one extra click event before the common one. The info event carries the
	 * hotel and city ids.
	 */
	private void recordHotelItemclickEvent(HotelListItem hotelListItem) {
		if (hotelListItem.isUnsigned()) {
			// 数据统计
			MVTTools.recordClickEvent("hotelListPage",
					"outofservicehotel");
		}
		// 数据统计
		MVTTools.recordClickEvent("hotelListPage", "hotelItem");
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hid", hotelListItem.getHotelId());
		infoEvent.put("hcty", hotelListItem.getCityID());
		MVTTools.recordInfoEvent("hotelListPage", "hotelItem",
				infoEvent);
	}

	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;

	private void recordPromotionInfoEvent() {
		InfoEvent infoEvent = new InfoEvent();
		StringBuffer ins = new StringBuffer();
		// The JSON is built by hand. Example: one entry A gives {"commit":[{"t":"优惠促销","i":"A"}]},
		// and no selection gives {"commit":[]}.
		ins.append("{\"commit\":[");
		if (mFastFilterPromotionSelectedIns != null
				&& !mFastFilterPromotionSelectedIns.isEmpty()) {
			for (int i = 0; i < mFastFilterPromotionSelectedIns.size(); i++) {
				HotelFilterInfo mHotelFilterInfo = mFastFilterPromotionSelectedIns
						.get(i);
				if (mHotelFilterInfo != null
						&& HotelUtils.isNotEmpty(mHotelFilterInfo.getNameCn())) {
					String keyWord = mHotelFilterInfo.getNameCn();

					ins.append("{\"t\":\"优惠促销\",\"i\":\"");
					ins.append(keyWord);
					ins.append("\"}");
					if (i < mFastFilterPromotionSelectedIns.size() - 1) {
						ins.append(",");
					}
				}
			}
		}
		ins.append("]}");
		infoEvent.put("etinf", ins);
		// 数据统计
		MVTTools.recordInfoEvent("hotelListPage", "commit",
				infoEvent);
	}

	private boolean isRedPoint;
	private boolean longLiveIsRedPoint;

	/**
	 * These flags default to false and are written only as true here. The setters update the
	 * in-memory field and commit synchronously.
	 */
	private boolean getIsShowRedPoint() {
		SharedPreferences read = getSharedPreferences("isShowRedPoint", 0);
		boolean flag = read.getBoolean("showRedPoint", false);
		return flag;
	}

	private void setShowRedPoint() {
		isRedPoint = true;
		SharedPreferences read = getSharedPreferences("isShowRedPoint", 0);
		SharedPreferences.Editor editor = read.edit();
		editor.putBoolean("showRedPoint", true);
		editor.commit();
	}

	private boolean getIsShowRedPointLongLive() {
		SharedPreferences read = getSharedPreferences("isShowRedPointLongLive",
				0);
		boolean flag = read.getBoolean("showRedPointLongLive", false);
		return flag;
	}

	private void setShowRedPointLongLive() {
		longLiveIsRedPoint = true;
		SharedPreferences read = getSharedPreferences("isShowRedPointLongLive",
				0);
		SharedPreferences.Editor editor = read.edit();
		editor.putBoolean("showRedPointLongLive", true);
		editor.commit();
	}

	private boolean isVipPoint;

	private boolean getIsShowVipPoint() {
		SharedPreferences read = getSharedPreferences("isShowVipPoint", 0);
		boolean flag = read.getBoolean("isShowVipPoint", false);
		return flag;
	}

	private void setShowVipPoint() {
		isVipPoint = true;
		SharedPreferences read = getSharedPreferences("isShowVipPoint", 0);
		SharedPreferences.Editor editor = read.edit();
		editor.putBoolean("isShowVipPoint", true);
		editor.commit();
	}

	private TextView btnDanDanYouJiang;

	private ImageView hotel_xinyongzhu_btn_close;

	private TextView hotel_xinyongzhu_btn;

	private TextView hotel_xinyongzhu_label_des;

	private TextView hotel_xinyongzhu_label;

	private ImageView new_coustomer_btn_close;

	private TextView new_coustomer_login;

	private TextView new_coustomer_text2;

	private TextView new_coustomer_text1;

	private RelativeLayout new_customer_hongbao;

	private Handler nearbyViewHandler;

	private ImageView btnDanDanYouJiangClose;

	private RelativeLayout hotel_list_xinyongzhu_banner;
	private RelativeLayout layoutDanDanYouJiang;
	private TextView txtDanDanYouJiangDes;
	private PopupWindow popUpWindow;
	private int m_old_hotelListSelection;

	//初始化新客有礼浮标
	private void initNewCoustomerHongbaoView() {
		// Views are looked up in the content layout, so this must run after it is set. Clicks
		// reach this activity through OnClickListenerAgent.
		new_customer_hongbao = (RelativeLayout) findViewById(R.id.hotel_list_tequan_new_cusbomer);

		new_coustomer_text1 = (TextView) findViewById(R.id.hotel_tequan_new_customer_label);
		new_coustomer_text2 = (TextView) findViewById(R.id.hotel_tequan_new_customer_label_des);
		new_coustomer_login = (TextView) findViewById(R.id.hotel_tequan_new_customer_btn);
		if (this instanceof View.OnClickListener)
			new_coustomer_login
					.setOnClickListener(new OnClickListenerAgent(this,
							"com.velralio.android.hotel"));
		else
			new_coustomer_login.setOnClickListener(this);
		new_coustomer_btn_close = (ImageView) findViewById(R.id.hotel_tequan_list_xinkeyouli_close_btn);
		if (this instanceof View.OnClickListener)
			new_coustomer_btn_close.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			new_coustomer_btn_close.setOnClickListener(this);

	}

	private void initDanDanYouJiangBannerView() {
		layoutDanDanYouJiang = (RelativeLayout) findViewById(R.id.hotel_list_dandanyoujiang_banner);
		txtDanDanYouJiangDes = (TextView) findViewById(R.id.hotel_tequan_dandan_label_des);
		btnDanDanYouJiang = (TextView) findViewById(R.id.hotel_tequan_dandan_btn);
		btnDanDanYouJiangClose = (ImageView) findViewById(R.id.hotel_tequan_list_dandan_close_btn);
		if (this instanceof View.OnClickListener)
			btnDanDanYouJiangClose.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			btnDanDanYouJiangClose.setOnClickListener(this);

	}

	private void initXinYongZhuBannerView() {
		hotel_list_xinyongzhu_banner = (RelativeLayout) findViewById(R.id.hotel_list_xinyongzhu_banner);

		hotel_xinyongzhu_label = (TextView) findViewById(R.id.hotel_xinyongzhu_label);

		hotel_xinyongzhu_label_des = (TextView) findViewById(R.id.hotel_xinyongzhu_label_des);

		hotel_xinyongzhu_btn = (TextView) findViewById(R.id.hotel_xinyongzhu_btn);
		if (this instanceof View.OnClickListener)
			hotel_xinyongzhu_btn.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			hotel_xinyongzhu_btn.setOnClickListener(this);
		hotel_xinyongzhu_btn_close = (ImageView) findViewById(R.id.hotel_tequan_list_xinyongzhu_close_btn);
		if (this instanceof View.OnClickListener)
			hotel_xinyongzhu_btn_close.setOnClickListener(new OnClickListenerAgent(
					this, "com.velralio.android.hotel"));
		else
			hotel_xinyongzhu_btn_close.setOnClickListener(this);
	}

}
