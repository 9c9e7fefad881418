package com.velralio.hotel.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetRealTimeCreditInfo;
import com.velralio.hotel.entity.HomeAdsEntity;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.Page;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
		HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener,
		BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks,
		HotelTeQuanListAdapter.HotelTeQuanCheckListener {
	private boolean isShowCurrentCityChange;
	private RelativeLayout hotel_list_content;
	private LinearLayout containerTwo, containerThree, containerFour;
	private TextView containerTextTwo, containerTextThree, containerTextFour;
	private ImageView containerArrowTwo, containerArrowThree, containerArrowFour;
	private FrameLayout mFastFilterLayout;
	private RecyclerView mFastFilterRecyclerView;
	private RelativeLayout mNoResultHeaderView;
	private HotelListResponse newResult;
	private List<HotelFilterInfo> leftInfos;
	private List<HotelSearchChildDataInfo> mAreaInfos;
	private LinearLayout containerOne;
	private TextView containerTextOne;
	private ImageView containerArrowOne;
	private int tempH;
	private HotelFastFilterAdapter mHotelFastFilterAdapter;
	private int textNormalColor;
	private int textSelectedColor;
	private HotelSearchParam mSearchParam;
	private HomeAdsEntity mHotelAd;
	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;
	private Boolean bNeedShowLocation;
	private boolean isHeaderHide;
	private HotelListResponse mSearchResponse;
	boolean isRefresing;
	private Handler transJsonHandler;
	private CheckableFlowLayout hotel_list_no_result_tag_folow;
	private RelativeLayout hotel_list_xinyongzhu_banner;
	private RelativeLayout new_customer_hongbao;
	/** 信用住 存储解析结果 */
	private GetRealTimeCreditInfo getRealTimeCreditInfo;
	private int readTimeStatus;
	private Boolean isShowNewCustomerHongbao;
	/** 判断 信用住是不是进来就展示 */
	private boolean isShowXinYongZhu;
	private View listHeaderView;// 记录缓存的header
	private RelativeLayout mhotelLocationLayout;
	private RelativeLayout layoutTeQuan;
	private ShowAllListView listViewTeQuanExpand;// 展开显示的特权列表
	private RelativeLayout layoutDanDanYouJiang;// 单单有奖
	private RelativeLayout layoutHeadSearchBack;
	private RelativeLayout layoutKanJiaWuZhe;
	private String strKanJiaWuZheContent;

	private RelativeLayout currentCityChangeLayout;
	private View mHotelListCityBGZhanWei;

    private Info hotelListAdv;


	/**
	 * bNeedShowLocation and isShowNewCustomerHongbao are Boolean objects that are unboxed here, so
	 * both must be set before this runs.
	 */
	private void hideHeaderBanners() {
		if (bNeedShowLocation) {
			mhotelLocationLayout.setVisibility(View.GONE);
		}
		if (isShowCurrentCityChange) {
			currentCityChangeLayout.setVisibility(View.GONE);
		}
		if (isShowNewCustomerHongbao) {
			new_customer_hongbao.setVisibility(View.GONE);
		}
		if (layoutDanDanYouJiang != null) {
			layoutDanDanYouJiang.setVisibility(View.GONE);
		}
		if (layoutTeQuan != null) {
			layoutTeQuan.setVisibility(View.GONE);
		}
		if (layoutKanJiaWuZhe != null) {
			layoutKanJiaWuZhe.setVisibility(View.GONE);
		}
		if (listViewTeQuanExpand != null) {
			listViewTeQuanExpand.setVisibility(View.GONE);
		}
	}

	/**
	 * Reuses the tempH from the last hideHeader. If the header was never hidden, tempH is 0 and
	 * nothing moves.
	 */
	private void showHeader() {
		isHeaderHide = false;
		ValueAnimator animator = ObjectAnimator.ofInt(-tempH, 0);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (int) animation.getAnimatedValue();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotel_list_content
						.getLayoutParams();
				layoutParams.topMargin = curValue;
				hotel_list_content.requestLayout();
			}
		});
		animator.start();
	}

	/**
	 * tempH is measured when the header hides. It counts the placeholder only while it is visible,
	 * e.g. 120 px header plus 80 px placeholder slides the content margin from 0 to -200 over 300
	 * ms.
	 */
	private void hideHeader() {
		isHeaderHide = true;
		int toutuzhanweiHeight = mHotelListCityBGZhanWei.getVisibility() == View.VISIBLE ? mHotelListCityBGZhanWei.getHeight() : 0;
		this.tempH = layoutHeadSearchBack.getHeight() + toutuzhanweiHeight;
		ValueAnimator animator = ObjectAnimator.ofInt(0, -tempH);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (int) animation.getAnimatedValue();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotel_list_content
						.getLayoutParams();
				layoutParams.topMargin = curValue;
				hotel_list_content.requestLayout();
			}
		});
		animator.start();
	}

	private void initHotelListNoResultView() {
		// Inflated without a parent, so the root's layout params apply only once it is added to a
		// container.
		mNoResultHeaderView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.hotel_list_no_result_header, null);
		hotel_list_no_result_tag_folow = (CheckableFlowLayout) mNoResultHeaderView
				.findViewById(R.id.hotel_list_no_result_tag_folow);

	}

	private void initTagFilterView() {
		containerOne = (LinearLayout) findViewById(R.id.hotel_list_filter_container_one);

		containerTwo = (LinearLayout) findViewById(R.id.hotel_list_filter_container_two);

		containerThree = (LinearLayout) findViewById(R.id.hotel_list_filter_container_three);

		containerFour = (LinearLayout) findViewById(R.id.hotel_list_filter_container_four);

		containerTextOne = (TextView) findViewById(R.id.hotel_list_filter_tagone);
		containerTextTwo = (TextView) findViewById(R.id.hotel_list_filter_tagytwo);
		containerTextThree = (TextView) findViewById(R.id.hotel_list_filter_tagthree);
		containerTextFour = (TextView) findViewById(R.id.hotel_list_filter_tagfour);

		containerArrowOne = (ImageView) findViewById(R.id.hotel_list_filter_arrowone);
		containerArrowTwo = (ImageView) findViewById(R.id.hotel_list_filter_arrowtwo);
		containerArrowThree = (ImageView) findViewById(R.id.hotel_list_filter_arrowthree);
		containerArrowFour = (ImageView) findViewById(R.id.hotel_list_filter_arrowfour);

		// click tracking wraps this activity's listener
		containerOne.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		containerTwo.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		containerThree.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		containerFour.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// Normal and selected colours are read once here and reused when the tab labels are
		// restyled.
		textNormalColor = getResources().getColor(
				R.color.hotel_list_filter_text_normal);
		textSelectedColor = getResources().getColor(
				R.color.hotel_list_filter_text_selected);
	}

	private void initFastFilterViews() {
		mFastFilterLayout = (FrameLayout) findViewById(R.id.hotel_list_fastfilter_layout);
		mFastFilterRecyclerView = (RecyclerView) findViewById(R.id.hotel_list_fastfilter_recyclerview);
		mFastFilterRecyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		mFastFilterRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
									   RecyclerView parent, RecyclerView.State state) {
				// Each chip gets the space on both left and right, so neighbouring chips end up
				// two spaces apart.
				outRect.set(
						(int) getResources().getDimension(
								R.dimen.hotel_list_fast_filter_space),
						0,
						(int) getResources().getDimension(
								R.dimen.hotel_list_fast_filter_space), 0);
			}
		});
		// Created without data; items are supplied later through the adapter.
		mHotelFastFilterAdapter = new HotelFastFilterAdapter(this, null);
		mHotelFastFilterAdapter.setOnItemClick(this);
		mFastFilterRecyclerView.setAdapter(mHotelFastFilterAdapter);
	}

	@SuppressWarnings("unused")
	private void setIntentFilterData() {
		ArrayList<HotelSearchChildDataInfo> oLeftInfos = null;
		// Left filters come in three forms: a HotelFilterInfo list from the lazy-hotel entry, a
		// serialized child list, or a JSON string when extra_indexfrom is set.
		if (getIntent().getBooleanExtra("is_from_lazy_hotel", false)) {
			leftInfos = (List<HotelFilterInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");
		} else {
			if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
				oLeftInfos = (ArrayList<HotelSearchChildDataInfo>)getIntent().getSerializableExtra("hotelfilterinfo_left");
			} else {
				String leftInfosString = getIntent().getStringExtra("hotelfilterinfo_left");
				if (!TextUtils.isEmpty(leftInfosString)) {
					Gson gson = new Gson();
					// Gson cannot give each tag the HotelFilterInfo type, so each tag is passed
					// through a fastjson array and parsed again as HotelFilterInfo.
					oLeftInfos = gson.fromJson(leftInfosString,
							new TypeToken<ArrayList<HotelSearchChildDataInfo>>() {
							}.getType());

					for (int i = 0; i < oLeftInfos.size(); i++) {
						JSONArray jmap = new JSONArray();
						jmap.add(oLeftInfos.get(i).getTag());
						HotelFilterInfo h = JSON.parseObject(jmap.getJSONObject(0).toJSONString(),HotelFilterInfo.class);
						oLeftInfos.get(i).setTag(h);
					}
				}
			}
			leftInfos = HotelFilterUtils.groupToHotelFilter(oLeftInfos);
		}
		// An empty list replaces null so the loop below and later readers need no null check.
		if (leftInfos == null) {
			leftInfos = new ArrayList<>();
		}
		for (HotelFilterInfo info : leftInfos) {
			if (info == null)
				continue;
			// Only the first filter with type 1013 is copied. mFastFilterPromotionSelectedIns must
			// already exist.
			if (info.getTypeId() == 1013) {
				mFastFilterPromotionSelectedIns.add(info);
				break;
			}
		}

		// The area filter follows the same split as the left filters: serialized object or JSON
		// string with its tag parsed again.
		if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
			HotelSearchChildDataInfo areaInfo = (HotelSearchChildDataInfo) getIntent()
					.getSerializableExtra("hotelfilterinfo_area");
			if (areaInfo != null) {
				if (mAreaInfos == null) {
					mAreaInfos = new ArrayList<>();
				}
				mAreaInfos.add(areaInfo);
			}
		}else {
			String areaInfoString = getIntent().getStringExtra("hotelfilterinfo_area");
			if (!TextUtils.isEmpty(areaInfoString)) {
				Gson gson = new Gson();
		        HotelSearchChildDataInfo areaInfo = gson.fromJson(areaInfoString, HotelSearchChildDataInfo.class);
		        if (areaInfo != null) {

					JSONArray jmap = new JSONArray();
					jmap.add(areaInfo.getTag());
					HotelFilterInfo h = JSON.parseObject(jmap.getJSONObject(0).toJSONString(),HotelFilterInfo.class);
					areaInfo.setTag(h);
		        	if (mAreaInfos == null) {
						mAreaInfos = new ArrayList<>();
					}
					mAreaInfos.add(areaInfo);
		        }
			}
		}
	}

	protected boolean preRefresh(Object param) {
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}

		mSearchParam.SessionId = HotelSearchUtils.SessionId;
		mSearchParam.GuestGPS = HotelSearchUtils.GuestGPS;
		if (mSearchResponse == null || mSearchResponse.getHotelList() == null) {
			mSearchParam.PageIndex = 0;
		} else {
			// Next page index is the count of loaded hotels divided by the page size of 20,
			// rounded up: 0 hotels give 0, 20 give 1, 21 or 25 give 2.
			mSearchParam.PageIndex = (mSearchResponse.getHotelList().size() == 0 ? 0
					: ((mSearchResponse.getHotelList().size() - 1) / 20) + 1);
		}

		// A param that is not a JSONObject throws here and is only logged, but mSearchParam has
		// already been updated above.
		try {
			((JSONObject) param).put("SessionId", mSearchParam.SessionId);
			((JSONObject) param).put("GuestGPS", mSearchParam.GuestGPS);
			((JSONObject) param).put("PageSize", 20);
			((JSONObject) param).put("PageIndex", mSearchParam.PageIndex);
		} catch (Exception e) {
			LogWriter.logException("NewHotelListActivity", 0, e);
		}

		// Always false, whatever happened above.
		return false;
	}

	@Override
	public void onTaskPost(ElongRequest mUiRequest, IResponse<?> mResponse) {
		if (mResponse == null) {
			super.onTaskPost(mUiRequest, mResponse);
			return;
		}
        try {
            // Assumes every non-null response is a StringResponse; any other type throws
            // ClassCastException, which is not caught here.
            String json = ((StringResponse) mResponse).getContent();
            final JSONObject jsonObject = (JSONObject) JSONObject.parse(json);
            Object tag = mUiRequest.getRequestOption().getTag();
            // The header is shown again for any search response (tag 2), before the response is
            // checked and even when the check fails.
            if (tag instanceof Integer && 2 == ((Integer) tag).intValue()
                    && listHeaderView != null) {
                listHeaderView.setVisibility(View.VISIBLE);
            }
            if (checkJSONResponse(jsonObject) && tag instanceof Integer) {
                switch ((Integer) tag) {
                    case 1:// banner
                        mHotelAd = JSON.parseObject(jsonObject.toString(), HomeAdsEntity.class);
                        // A null parse skips both the banner and the search-eggs handling.
                        if (mHotelAd == null) {
                            break;
                        }
                        processAdvBannerResult();
                        processSearchEggsResult();
                        break;
                    case 2:// 搜索
                        // Search JSON is converted off the main thread, and newResult is written
                        // there. transJsonHandler gets message 0 only after the assignment, so the
                        // handler side must read newResult only on that message.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                newResult = null;
                                newResult = JSON.toJavaObject(jsonObject,
                                        HotelListResponse.class);
                                Message msg = new Message();
                                msg.what = 0;
                                transJsonHandler.sendMessage(msg);
                            }
                        }).start();
                        netErrorGone();
                        break;
                    case 10: // 新客红包
                        processHongbaoResult(jsonObject);
                        break;
                    case 11:
                        bonusForEnhanceCouponResult(jsonObject);
                        break;
                    case 14:
                        final String readTimeCreditUrl = jsonObject
                                .getString("apply_url");
                        if (!TextUtils.isEmpty(readTimeCreditUrl)) {
                            DialogUtils.showConfirmDialog(NewHotelListActivity.this,
                                    null, R.string.fillin_read_time_text,
                                    R.string.cancel_order_filter,
                                    R.string.confirm, true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Only the negative button opens the credit page. The
                                            // source parameter is added with '&', so it extends
                                            // the query string already on the URL.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                String source = readTimeCreditUrl
                                                        + "&source=hotelList";
                                                gotoRealTimeCreditWebView(source);
                                            }
                                        }
                                    });
                        }
                        break;
                    case 15:
                        getRealTimeCreditInfo = JSON.parseObject(
                                jsonObject.toString(),
                                GetRealTimeCreditInfo.class);
                        if (getRealTimeCreditInfo != null) {
                            readTimeStatus = getRealTimeCreditInfo
                                    .getCreditData()
                                    .getCreditStatus();
                            // Any non-zero credit status hides the credit banner, clears the
                            // loaded hotels and requests them again.
                            if (readTimeStatus != 0) {
                                isShowXinYongZhu = false;
                                hotel_list_xinyongzhu_banner
                                        .setVisibility(View.GONE);
                                clearLocalHotelData();
                                productRequest();
                            }
                        }
                        break;
                    case 16:
                        final String naQvHuaCreditUrl = jsonObject.getString(
                                "url");
                        if (!TextUtils.isEmpty(naQvHuaCreditUrl)) {
                            DialogUtils.showConfirmDialog(NewHotelListActivity.this,
                                    null, R.string.fillin_read_time_text,
                                    R.string.cancel_order_filter,
                                    R.string.confirm, true,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // As with tag 14, the page opens only on the negative
                                            // button.
                                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                HotelUtils
                                                        .gotoH5WebView(
                                                                NewHotelListActivity.this,
                                                                naQvHuaCreditUrl,
                                                                "",
                                                                10);
                                            }
                                        }
                                    });
                        }
                        break;
                    case 30:
                        processContentResourceKanJia(jsonObject);
                        break;
                    case 31:
                        processOfRequestKanJiaStatusResult(jsonObject);
                        break;
                    default:
                        break;
                }
            } else {
                Message msg = new Message();
                msg.what = 1;
                transJsonHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            LogWriter.logException(NewHotelListActivity.class.getSimpleName(),
                    "", e);
            isRefresing = false;
        } finally {
            super.onTaskPost(mUiRequest, mResponse);
        }
	}

	private void processContentResourceKanJia(JSONObject jsonObject) {
		try {
			boolean isSuccess = (jsonObject != null && !jsonObject
					.getBooleanValue("IsError"));
			if (isSuccess) {
				ContentResourceResult resResult = JSON.toJavaObject(
						jsonObject, ContentResourceResult.class);
				if (resResult != null) {
					List<ResourceContent> contenList = resResult
							.getContentList();
					// Only the first content entry is read, and only if its position is
					// "bargaindescribe"; then the bargain check runs with that text.
					if (contenList != null && contenList.size() > 0
							&& contenList.get(0).getPositionId()
									.equals("bargaindescribe")) {
						strKanJiaWuZheContent = contenList.get(0).getContent();

						clickProcessOfKanJiaCheckBtn();
					}
				}
			}
		} catch (Exception ex) {
			LogWriter.logException(NewHotelListActivity.class.getSimpleName(),
					"", ex);
		}
	}

	/**
	 * 处理banner数据
	 */
	private void processAdvBannerResult() {
		List<Page> pages = mHotelAd.getPages();
		if (pages == null) {
			return;
		}
		for (Page page : pages) {
			String key = page.getKey();
			// Every page keyed "HotelList" is handled, so a later one replaces the ad chosen from
			// an earlier one.
			if ("HotelList".equals(key)) {
				List<Info> hotelListAdvs = page.getInfos();
				// An empty ad list returns from the whole method, so later pages are not looked
				// at.
				if (hotelListAdvs == null || hotelListAdvs.size() < 1) {
					return;
				}
				// Experiment value "0", which is also the default, takes the first ad. Any other
				// value takes the first ad whose IF code is not "12587". If every ad has that
				// code, none is shown.
				boolean isXinkeMvtExp = MVTTools.getMvtExpVarValue("142", "131",
						"0").equals("0");
				if (!isXinkeMvtExp) {
					for (Info info : hotelListAdvs) {
						String ifCode = MVTTools.getIFCodeFromUrl(info
								.getJumpLink());
						if (!ifCode.equals("12587")) {
							hotelListAdv = info;
							showListAvd(hotelListAdv);
							break;
						}
					}
				} else {
					hotelListAdv = hotelListAdvs.get(0);
					showListAvd(hotelListAdv);
				}
			}
		}
	}
}
