/*
 * Shows a hotel's photos as a list of three-image rows, with a tab strip of image types above, an
 * optional banner header and a rules-text footer. onCreate reads the hotel id and any room data
 * passed from the details page, then sends two requests whose answers both come back through
 * onTaskPost. For the image answer, detail-page room groups are merged ahead of the server's 客房
 * group and copied into hotelGroup, and disData/disTopType turn them into adapterItems for
 * ImageAdapter. The tab listener and the "more" cell change each group's count field and rebuild
 * those rows. Uploading goes through login, the image picker and the upload page, and a local
 * broadcast can close the screen.
 */
package com.velralio.hotel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AdapterItem;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelImage;
import com.velralio.hotel.entity.HotelImageTypeInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.request.GetHotelImagesReq;
import com.velralio.hotel.ui.HorizontalScrollMenu;
import com.velralio.hotel.ui.MenuBaseAdapter;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HotelMakeUpNumberActivity extends BaseVolleyActivity<IResponse<?>>
{
	/**
	 * Images per row; the row splitting in disTopType and the index arithmetic in getIndex both
	 * multiply or divide by this.
	 */
	private final int NUM = 3;
	/**
	 * Side in pixels of each square image cell, set once in onCreate and applied by changeLayout
	 * on every bind.
	 */
	private int width;
	private ListView photo_list;
	private RelativeLayout layoutReserveBack;
	private TextView txtReservetip;
	private Button btnReserve;
	private ImageView hotel_photo_manager_adv, hotel_photo_manager_close;
	// 标题
	private String[] titleName;
	/**
	 * Image type groups parsed from the server; mergeHotelDetailsImgAndNativeImg later points this
	 * at the merged list, which has the detail-page room groups in front of 客房.
	 */
	private List<HotelImageTypeInfo> hotelalls;
	private Info hotelListAdv;
	/**
	 * One entry per list row; ImageAdapter reads it directly, so any rebuild must clear it first
	 * and end with a notify.
	 */
	private List<AdapterItem> adapterItems;// view数据
	private ImageAdapter imageAdapter;
	private ImageLoader mImagerLoader = ImageLoader.getInstance();;
	private DisplayImageOptions mOptions;
	private String adv_name;// 广告名称;
	private HorizontalScrollMenu hsm_container;
	/**
	 * Selected tab position, 0 meaning 全部; getView reads titleName[index] to decide titles and
	 * divider lines.
	 */
	private int index = 0;
	private List<ResourceContent> contentList;
	private TextView rule_text;
	private String hotelname = "";
	private String hotelId;
	/**
	 * Every leaf group disTopType has rendered, appended to on each rebuild; next() searches it by
	 * type name to find the image list for the big-image page.
	 */
	public List<HotelImageTypeInfo> imageList;
	/**
	 * Per-group copies built in the merge, in the same order as the merged hotelalls; their count
	 * and style fields decide how many rows each group shows, while ImageList and SubAssembly are
	 * the same list objects as in the source groups.
	 */
	private ArrayList<HotelImageTypeInfo> hotelGroup;
	/**
	 * Request code for the image picker; onActivityResult turns its paths into the upload page's
	 * input.
	 */
	private final int ACTIVITY_REQUEST_IMAGE = 0;
	/**
	 * Request code for login started from the upload button; a successful login goes straight on
	 * to the picker.
	 */
	private final int ACTIVITY_LOGIN_FOR_UPLOAD = 1;
	/**
	 * Image type tree handed to the upload page as a flattened map; onCreate builds a default one
	 * if none was passed.
	 */
	private HotelUploadImageTypeEntity roomtypesforupload;
	private DisplayImageOptions options;
	private View headView = null;
	private HotelDetailsResponse hotelDetailsInfo;
	/**
	 * One 客房 group per usable room group from the details page, filled by
	 * transTheHotelDetailsImgToNative; stays null when no details data was passed.
	 */
	public List<HotelImageTypeInfo> hotelDetailsImgList;
	/**
	 * First collects the merged group list that becomes hotelalls; the tab handler later points it
	 * at a fresh list of matching groups, so hotelalls keeps the earlier list.
	 */
	private List<HotelImageTypeInfo> hotelMergeOrNativeList = new ArrayList<HotelImageTypeInfo>();
	/**
	 * Title used for rows of style 2 groups; findTextView and next compare row titles against it
	 * to treat those rows specially.
	 */
	private String strOtherKeFangName = "其他客房";// 用于显示
	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();// 保存筛选条件,用于向子页传参
	/**
	 * 以下三个字段用于未详情页中有房型预定的情况下，跳转到房型预定页填写订单所传递过去的
	 * 
	 */
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * Details response sent on to the booking page; setRoomGroupForTrans swaps its room groups for
	 * the single clicked one just before sending.
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	/**
	 * 用于保存从酒店详情页面获取到的房型详细图片数量
	 */
	private int hotelDetailsRoomImageNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_photo_management);
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_photo_loading).showImageOnLoading(R.drawable.hotel_photo_loading).cacheInMemory(true).cacheOnDisc(true).build();
		hotelname = getIntent().getStringExtra("HotelName");
		if (TextUtils.isEmpty(hotelname))
			hotelname = "";
		hotelId = getIntent().getStringExtra("HotelId");
		// Without a hotel id there is nothing to request, so the activity closes and none of the
		// views or requests below are set up.
		if (TextUtils.isEmpty(hotelId))
		{
			finish();
		}
		else
		{
			// When no room-type tree arrives, a default 客房 node with one 其他 child is built, so the
			// upload page always has at least one type to pick.
			roomtypesforupload = (HotelUploadImageTypeEntity) this.getIntent().getSerializableExtra("HotelRoomTypes");
			if (roomtypesforupload == null)
			{
				roomtypesforupload = new HotelUploadImageTypeEntity("客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
				roomtypesforupload.getTypes().add(new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));
			}
			hotelDetailsInfo = (HotelDetailsResponse) getIntent().getSerializableExtra("hotelDetailsInfo");
			selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra("selectedRoomtypeFilterlist");
			m_submitParams = (HotelOrderSubmitParam) getIntent().getSerializableExtra("m_submitParams");
			m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
			// Screen width minus two outer margins and two gaps between cells, split three ways;
			// e.g. 1080 px wide with a 30 px margin and a 15 px gap gives (1080 − 60 − 30) / 3 =
			// 330 px.
			width = (int) ((getWindow().getWindowManager().getDefaultDisplay().getWidth() - getResources().getDimension(R.dimen.hotel_details_img_margin) * 2 - getResources().getDimension(R.dimen.hotel_details_img_space) * 2) / 3f);
			photo_list = (ListView) findViewById(R.id.photo_list);
			hotelalls = new ArrayList<HotelImageTypeInfo>();
			adapterItems = new ArrayList<AdapterItem>();
			imageList = new ArrayList<HotelImageTypeInfo>();
			imageAdapter = new ImageAdapter(this);
			// Header and footer are added before setAdapter, which older platform versions require
			// for ListView headers and footers.
			initHeadView();
			initFooterView();
			// May remove the header just added again when there is no cached banner for this page.
			initadv();
			photo_list.setAdapter(imageAdapter);
			findViewById(R.id.common_head_back).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			findViewById(R.id.uploadpic).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			// 预定须知
			txtReservetip = (TextView) findViewById(R.id.hotel_details_reserve_tips);
			btnReserve = (Button) findViewById(R.id.hotel_details_reserve_btn);
			String strYuDingTip = getIntent().getStringExtra("hotelreservetip");
			if (!StringUtils.isEmpty(strYuDingTip))
			{
				txtReservetip.setText(strYuDingTip);
			}
			// A value of 1 shows the button as disabled with the full-room label and attaches no
			// click listener, so it cannot trigger a reservation.
			if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 1)
			{
				btnReserve.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
				btnReserve.setText("满房");
			}
			else
			{
				btnReserve.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			// Both requests are asynchronous; onTaskPost tells their answers apart by the HotelAPI
			// value in the request tag.
			getHotelPicturesFromNet(hotelId);
			reqRuleContent();
		}
	}

	/**
	 * The header holds the banner and its close button; it can later be removed by initadv, by the
	 * close click or by an empty image answer.
	 */
	private void initHeadView()
	{
		headView = LayoutInflater.from(this).inflate(R.layout.activity_hotel_photo_head_adv, null);
		hotel_photo_manager_adv = (ImageView) headView.findViewById(R.id.hotel_photo_manager_adv);
		hotel_photo_manager_close = (ImageView) headView.findViewById(R.id.hotel_photo_manager_close);
		hotel_photo_manager_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		photo_list.addHeaderView(headView);
	}

	/**
	 * Reads a cached JSON array of Info banners from a fixed cache path, keeps the first entry
	 * whose page type is 31 and shows its picture in the header, or removes the header when none
	 * matches.
	 */
	private void initadv()
	{
		hotelListAdv = null;
		// 加载缓存
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_list_banner_default).resetViewBeforeLoading().showImageForEmptyUri(R.drawable.hotel_list_banner_default).cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		List<Info> cacheHotelListFullCutAdvs = new ArrayList<Info>();
		try
		{
			// A parse failure returns at once without showing or removing anything in the header.
			cacheHotelListFullCutAdvs = JSONArray.parseArray(HotelUtils.restoreStringData("/data/data/com.dp.android.elong/cache/Picture"), Info.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		// An empty or missing cache means no banner, so the whole header is taken out of the list.
		if (cacheHotelListFullCutAdvs == null || cacheHotelListFullCutAdvs.size() < 1)
		{
			hotel_photo_manager_adv.setVisibility(View.GONE);
			photo_list.removeHeaderView(headView);
			return;
		}
		// The break keeps only the first matching entry even if later ones also match.
		for (Info info : cacheHotelListFullCutAdvs)
		{
			if (info != null && info.getPageType() == 31)
			{
				hotelListAdv = info;
				adv_name = info.getAdName();
				break;
			}
		}
		if (hotelListAdv != null)
		{
			imageLoader.displayImage(hotelListAdv.getPicUrl(), hotel_photo_manager_adv, options);
			hotel_photo_manager_adv.setVisibility(View.VISIBLE);
			hotel_photo_manager_adv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else
		{
			hotel_photo_manager_adv.setVisibility(View.GONE);
			photo_list.removeHeaderView(headView);
		}
	}

	/**
	 * Asks the content resource service for the text at the bottom position of this page; the
	 * contentResource branch of onTaskPost puts the first result into the footer.
	 */
	private void reqRuleContent()
	{
		JSONObject json = JSONInterfaceManager.buildPublicJSONV2();
		json.put("isGetRequest", true);
		json.put("productLine", "Android");
		json.put("channel", "Hotel");
		json.put("page", "newHotelPicturePage");
		json.put("positionId", "bottom");
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(json);
		this.requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, true);
	}

	/**
	 * Left empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView()
	{
		// do nothing
	}

	/**
	 * Called from onTaskPost only after titleName is filled, because MenuAdapter.getMenuItems
	 * reads that array.
	 */
	public void initView()
	{
		hsm_container = (HorizontalScrollMenu) findViewById(R.id.hsm_container);
		hsm_container.setSwiped(false, getWindow().getWindowManager().getDefaultDisplay().getWidth());
		hsm_container.setAdapter(new MenuAdapter());
	}

	/**
	 * Footer shows the rules text; onTaskPost hides it when there are no images.
	 */
	private void initFooterView()
	{
		View footerView = LayoutInflater.from(this).inflate(R.layout.activity_hotel_photo_rule_text, null);
		rule_text = (TextView) footerView.findViewById(R.id.rule_text);
		photo_list.addFooterView(footerView);
	}

	/**
	 * Views registered with this activity as listener land here; a locked window ignores the
	 * click, then the view id picks the action.
	 */
	@Override
	public void onClick(View v)
	{
		if (isWindowLocked())
			return;

		Intent intent;
		switch (v.getId())
		{
		case R.id.hotel_photo_manager_adv:
			String advJumpLink = hotelListAdv.getJumpLink();
			if (hotelListAdv != null && !TextUtils.isEmpty(advJumpLink))
			{
				if (1 == hotelListAdv.getJumpType())
				{
					HotelUtils.handleAdvClick(this, hotelListAdv, advJumpLink);
				}
			}
			break;
		// Removes the banner header for the rest of this screen's life; initadv is not run again.
		case R.id.hotel_photo_manager_close:
			photo_list.removeHeaderView(headView);
			break;
		case R.id.common_head_back:
			MVTTools.recordClickEvent("newHotelPicturePage", "newback");
			back();
			break;
		// A logged-out user goes to login first, and onActivityResult opens the picker only when
		// login returns RESULT_OK.
		case R.id.uploadpic:
			// 跳转到上传
			if (!User.getInstance().isLogin())
			{
				intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, ACTIVITY_LOGIN_FOR_UPLOAD);
			}
			else
			{
				gotoUploadImageActivity();
			}
			break;
		// The result code tells the calling details page to go on to reservation, then this screen
		// closes.
		case R.id.hotel_details_reserve_btn:
			HotelMVTTools.MVTCountlyClickEvent("newHotelPicturePage", "quyuding");
			setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
			back();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, for either request code, is ignored.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case ACTIVITY_REQUEST_IMAGE:
				final ArrayList<String> imagepaths = data.getStringArrayListExtra("select_result");
				if (imagepaths != null && imagepaths.size() > 0)
				{
					ArrayList<HotelUploadImageEntity> datas = new ArrayList<HotelUploadImageEntity>();
					for (int i = 0; i < imagepaths.size(); i++)
					{
						HotelUploadImageEntity huie = new HotelUploadImageEntity();
						huie.setUrl("file://" + imagepaths.get(i));
						datas.add(huie);
					}
					// The type tree is flattened into a name-keyed map for the upload page.
					HashMap<String, HotelUploadImageTypeEntity> imagetypes = HotelUploadImageTypeEntity.buildImageTypes(roomtypesforupload.getTypes());
					Intent intent = new Intent(this, HotelUploadImageActivity.class);
					intent.putExtra("images", datas);
					intent.putExtra("imagetypes", imagetypes);
					intent.putExtra("HotelId", hotelId);
					intent.putExtra("HotelName", hotelname);
					startActivityFadeIn(intent);
				}
				break;
			case ACTIVITY_LOGIN_FOR_UPLOAD:
				// Login succeeded, so the upload flow resumes where the click left off.
				gotoUploadImageActivity();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Parses each answer as a JSON string; a parse error is logged and dropped, a 2200 error code
	 * shows the empty state, and any other failed check returns before the tag is looked at.
	 */
	@Override
	public void onTaskPost(ElongRequest tag, IResponse<?> t)
	{
		super.onTaskPost(tag, t);
		if (t == null)
		{
			return;
		}
		JSONObject responseState = null;
		try
		{
			responseState = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
		}
		catch (JSONException e)
		{
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}

		// 判断非零错误！
		String ErrorCode = responseState.getString("ErrorCode");
		// Checked before checkJSONResponse and for either request, so a trimmed code of 2200
		// always shows the empty-image layout and hides the header and footer.
		if (!HotelUtils.isEmptyString(ErrorCode) && "2200".equals(ErrorCode.trim()))
		{
			findViewById(R.id.imagelist_null_layout).setVisibility(View.VISIBLE);
			photo_list.removeHeaderView(headView);
			rule_text.setVisibility(View.GONE);
			return;
		}
		if (!checkJSONResponse(responseState))
		{
			return;
		}
		HotelAPI hotelAPI = (HotelAPI) tag.getRequestOption().getHusky();
		switch (hotelAPI)
		{
		case getHotelImagesV2:
			String images = responseState.getString("Images");
			if (images != null)
			{
				hotelalls.clear();
				// The parsed list replaces the cleared one; a null or empty result falls to the
				// empty-state branch just below.
				hotelalls = JSON.parseArray(images, HotelImageTypeInfo.class);
				if (hotelalls == null || hotelalls.size() <= 0)
				{
					findViewById(R.id.imagelist_null_layout).setVisibility(View.VISIBLE);
					photo_list.removeHeaderView(headView);
					rule_text.setVisibility(View.GONE);
				}
				else
				{
					findViewById(R.id.imagelist_null_layout).setVisibility(View.GONE);
					rule_text.setVisibility(View.VISIBLE);
					int size = hotelalls.size();
					// Tab titles get one extra slot in front for 全部, e.g. server types [外观, 客房]
					// give [全部, 外观, 客房]; it is built before the merge, so detail-page room groups
					// add no tabs.
					titleName = new String[size + 1];
					titleName[0] = "全部";
					for (int i = 0; i < hotelalls.size(); i++)
					{
						titleName[i + 1] = hotelalls.get(i).getTypeName();
					}
					// Order matters here: detail groups are built, merged and copied into
					// hotelGroup, then disTopTypeGroup indexes hotelGroup by hotelalls position,
					// which only lines up after the merge; rows are then built and the tab strip
					// created.
					hotelGroup = new ArrayList<HotelImageTypeInfo>();
					transTheHotelDetailsImgToNative();
					mergeHotelDetailsImgAndNativeImg();
					disTopTypeGroup();
					disData();
					initView();
					hsm_container.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				findViewById(R.id.imagelist_null_layout).setVisibility(View.VISIBLE);
				photo_list.removeHeaderView(headView);
				rule_text.setVisibility(View.GONE);
			}
			// Runs on every image answer, including the empty ones, so the list always reflects
			// the current adapterItems.
			imageAdapter.notifyDataSetChanged();
			break;
		case contentResource:
			// Only the first content entry is used; an empty or missing list leaves the footer
			// text unchanged.
			ContentResourceResult crr = JSON.toJavaObject(responseState, ContentResourceResult.class);
			if (crr != null)
			{
				contentList = crr.getContentList();
				if (contentList != null && contentList.size() > 0)
				{
					rule_text.setText(contentList.get(0).getContent().toString());
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断手机是否是魅族手机
	 * 
	 * @return
	 */
	private boolean isMeiZuMobile()
	{
		// Compares Build.BRAND with one exact, case-sensitive string.
		String brand = Build.BRAND;
		if ("Meizu".equals(brand))
		{
			return true;
		}
		return false;
	}

	/**
	 * For each group with no images of its own but with sub groups and the name 客房, gives the
	 * matching hotelGroup copy a list made of the first image of each sub group, each tagged with
	 * its sub group, and marks it style 2 so rooms show one cover per subtype; groups with images
	 * share their list as is.
	 */
	private void disTopTypeGroup()
	{
		// 获取所有标题
		int index = hotelalls.size();
		for (int i = 0; i < index; i++)
		{
			if (hotelalls.get(i).ImageList == null || hotelalls.get(i).ImageList.size() <= 0)
			{
				if (hotelalls.get(i).SubAssembly != null && hotelalls.get(i).SubAssembly.size() > 0)
				{
					// 客房多个图片组合显示
					if (hotelalls.get(i).getTypeName().equals("客房"))
					{
						// Only the hotelGroup copy is changed; the hotelalls entry keeps its empty
						// image list and its SubAssembly, and each sub group must hold at least
						// one image for get(0).
						hotelGroup.get(i).ImageList = new ArrayList<HotelImage>();
						for (int q = 0; q < hotelalls.get(i).SubAssembly.size(); q++)
						{
							hotelalls.get(i).SubAssembly.get(q).ImageList.get(0).hotelImageTypeInfo = hotelalls.get(i).SubAssembly.get(q);
							hotelGroup.get(i).ImageList.add(hotelalls.get(i).SubAssembly.get(q).ImageList.get(0));
							hotelGroup.get(i).style = 2;
						}
					}
				}
			}
			else
			{
				hotelGroup.get(i).ImageList = hotelalls.get(i).ImageList;
			}
		}
	}

	private void getHotelPicturesFromNet(String hotelId)
	{
		GetHotelImagesReq req = new GetHotelImagesReq();
		req.HotelId = hotelId;
		req.Size = 1;
		req.Type = 0;
		req.IsUserImageGroup = true;
		// imageMode 1 is chosen only when the save-traffic preference is on and the device is on a
		// mobile network; otherwise it is 0.
		if (SharedPreferencesUtils.isSavetraffic(this) && HotelUtils.isMobileFotNetworkType(this))
		{
			req.imageMode = 1;
		}
		else
		{
			req.imageMode = 0;
		}
		this.requestHttp(req, HotelAPI.getHotelImagesV2, StringResponse.class, true);
	}

	/**
	 * 显示所有图片数据
	 */
	public void disData()
	{
		// Passing null rebuilds rows for every hotelGroup entry in order.
		disData(null);
	}

	public void disData(HotelImageTypeInfo hotelImageTypeInfo)
	{
		// 清除列表
		adapterItems.clear();
		// adapterItems is cleared first so rows never pile up; disTopType notifies the adapter
		// after each leaf group it adds.
		if (hotelImageTypeInfo == null)
		{
			for (int i = 0; i < hotelGroup.size(); i++)
			{
				disTopType(hotelGroup.get(i));
			}
		}
		else
		{
			disTopType(hotelImageTypeInfo);
		}
	}

	/**
	 * 把从酒店详情页传进来的数据放置在原生数据中去
	 */
	private void transTheHotelDetailsImgToNative()
	{
		// Runs only when the details page passed room groups; it resets hotelDetailsRoomImageNum
		// and sums the thumbnails of every accepted room, and getView shows that sum as the count
		// for style 1 titles.
		if (hotelDetailsInfo != null && hotelDetailsInfo.getRoomGroups() != null && hotelDetailsInfo.getRoomGroups().size() > 0)
		{
			hotelDetailsImgList = new ArrayList<HotelImageTypeInfo>();
			int roomCount = 0;
			// 把hotelDetailsRoomImageNum恢复初始值
			hotelDetailsRoomImageNum = 0;
			for (int i = 0; i < hotelDetailsInfo.getRoomGroups().size(); i++)
			{
				HotelImageTypeInfo info = new HotelImageTypeInfo();
				info.setTypeName("客房");
				info.ImageList = new ArrayList<HotelImage>();
				// Room groups that are null, lack room info or have a RoomType other than 0 are
				// skipped; the group object built above is then discarded.
				if (hotelDetailsInfo.getRoomGroups().get(i) == null || hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo() == null || hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo().getRoomType() != 0)
				{// 只取RoomType==0的房型
					continue;
				}
				RoomGroup m_RoomGroup = hotelDetailsInfo.getRoomGroups().get(i);
				// An unavailable room is marked full, which later shows the sold-out label and
				// greys the price.
				info.isManFang = !m_RoomGroup.getAvailable();
				if (m_RoomGroup.getRoomInfo() != null)
				{
					RoomGroupInfo roomInfo = m_RoomGroup.getRoomInfo();
					if (roomInfo.getSmallImageList() != null && roomInfo.getSmallImageList().size() > 0)
					{
						hotelDetailsRoomImageNum += roomInfo.getSmallImageList().size();
						info.setRoomName(roomInfo.getName());
						double roomPrice = 0d;
						// The price source depends on the response's isShowSubCouponPrice flag;
						// Math.rint rounds half to even, so 299.5 becomes 300 and 298.5 becomes
						// 298 before being turned into integer text.
						if (hotelDetailsInfo.isShowSubCouponPrice())
						{
							roomPrice = m_RoomGroup.getShowMinAveragePriceSub();
						}
						else
						{
							roomPrice = m_RoomGroup.getMinAveragePriceRmb();
						}
						info.setRoomPrice("" + HotelUtils.convertToDoubleAndThenToInteger(Math.rint(roomPrice)));
						// Keeps the position in the full room group list, skipped entries
						// included, so the booking click can fetch the same RoomGroup by index.
						info.index = i;
						// Only the first accepted room gets the top line, and drawJianGe is tied
						// to the last position of the full list, so it is set only when that last
						// room group is itself accepted.
						if (roomCount == 0)
							info.drawLine = true;
						// 最后一条Item绘制间隔线
						if (i == hotelDetailsInfo.getRoomGroups().size() - 1)
							info.drawJianGe = true;
						// jump 1 and style 1 mark groups that came from the details page; count 1
						// below limits each to a single row in the 全部 view.
						info.jump = 1; // 从房间过来
						info.style = 1;
						info.setRoomArea(roomInfo.getRoomArea());
						info.setRoomBed(roomInfo.getRoomBedType());
						info.setRoomWin(roomInfo.getWindow());
						info.m_RoomGroup = m_RoomGroup;
						for (int j = 0; j < roomInfo.getSmallImageList().size(); j++)
						{
							HotelImage hotelImage = new HotelImage();
							hotelImage.setThumbImagePath(roomInfo.getSmallImageList().get(j));
							hotelImage.setImageNameCn(roomInfo.getName());
							hotelImage.setImageType(6);
							// Large images are used only when that list has the same length as the
							// thumbnails, so thumbnail j and large image j always belong to the
							// same picture; otherwise the thumbnail doubles as the large path.
							if (roomInfo.getImageList() != null && roomInfo.getImageList().size() == roomInfo.getSmallImageList().size())
							{
								hotelImage.setImagePath(roomInfo.getImageList().get(j));
							}
							else
							{
								hotelImage.setImagePath(roomInfo.getSmallImageList().get(j));
							}
							hotelImage.RoomId = roomInfo.getRoomId();
							info.ImageList.add(hotelImage);
						}
						roomCount++;
						info.count = 1;
						hotelDetailsImgList.add(info);
					}
				}
			}
		}
	}

	/**
	 * 以一个标题下一维数据为基础，进行各种显示处理
	 * 
	 * @param hotelImageTypeInfo
	 */
	private void disTopType(HotelImageTypeInfo hotelImageTypeInfo)
	{
		// Recurses into SubAssembly when a group has no images; otherwise records the group in
		// imageList and adds rows of up to NUM images. Rows = ceil(images / NUM), forced to 1 when
		// images ≤ NUM, then capped at count. E.g. 10 images with count 2: ceil gives 4, capped to
		// 2, so rows hold indices 0–2 and 3–5, and since 10 > 6 the last row's third cell becomes
		// a "more" cell.
		HotelImageTypeInfo hotelAll = hotelImageTypeInfo;
		if ((hotelImageTypeInfo.ImageList == null || hotelImageTypeInfo.ImageList.size() <= 0) && hotelImageTypeInfo.SubAssembly != null && hotelImageTypeInfo.SubAssembly.size() > 0)
		{
			for (int q = 0; q < hotelImageTypeInfo.SubAssembly.size(); q++)
			{
				disTopType(hotelImageTypeInfo.SubAssembly.get(q));
			}
		}
		else
		{
			imageList.add(hotelAll);
			// 计算图片显示次数
			int size = hotelImageTypeInfo.ImageList.size() / NUM;
			if (hotelImageTypeInfo.ImageList.size() % NUM > 0)
			{
				size += 1;
			}
			if (hotelAll.ImageList.size() <= NUM)
			{
				size = 1;
			}
			// A count of 0 yields no rows for the group; 99, set by the tab filter, effectively
			// shows every row.
			if (size > hotelAll.count)
			{
				size = hotelAll.count;
			}
			// 计算显示列表
			for (int j = 1; j <= size; j++)
			{
				AdapterItem adapterItem = new AdapterItem();
				List<HotelImage> hotelImages = new ArrayList<HotelImage>();
				adapterItem.all = hotelImages;
				adapterItem.size = hotelAll.ImageList.size();
				adapterItem.allGroup = hotelAll.ImageList;
				adapterItem.titleName = hotelAll.getTypeName();
				// Cover rows built by disTopTypeGroup are titled 其他客房 instead of the group name.
				if (hotelAll.style == 2)
					adapterItem.titleName = strOtherKeFangName;
				adapterItem.style = hotelAll.style;
				adapterItem.jump = hotelAll.jump;
				adapterItem.drawLine = hotelAll.drawLine;
				adapterItem.drawJianGe = hotelAll.drawJianGe;
				adapterItem.setRoomPrice(hotelAll.getRoomPrice());
				adapterItem.setRoomWin(hotelAll.getRoomWin());
				adapterItem.setRoomBed(hotelAll.getRoomBed());
				adapterItem.setRoomArea(hotelAll.getRoomArea());
				adapterItem.setRoomName(hotelAll.getRoomName());
				// Still the index into the details page's room group list, used by the booking
				// click.
				adapterItem.index = hotelAll.index; // 还是详情页的idx
				adapterItem.isManFang = hotelAll.isManFang;
				/**
				 * 每次3个显示
				 */
				if (hotelAll.ImageList.size() > size * NUM)
				{
					if (j == size)
					{
						for (int k = 0; k < NUM; k++)
						{
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							if (k == 2)
							{
								hotelImage.isClickNext = true;
								hotelImage.hotelImageTypeInfo = hotelAll;
								hotelImages.add(hotelImage);
							}
							else
							{
								hotelImage.isClickNext = false;
								hotelImages.add(hotelImage);
							}
						}
					}
					else
					{
						for (int k = 0; k < NUM; k++)
						{
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							hotelImage.isClickNext = false;
							hotelImages.add(hotelImage);
						}
					}
				}
				else
				{
					if (j == size)
					{
						// When the whole group fits, the last row takes the remainder, with a
						// remainder of 0 meaning a full row; e.g. 7 images give rows of 3, 3 and 1
						// (index 6).
						int number = hotelImageTypeInfo.ImageList.size() % NUM;
						if (number == 0)
							number = NUM;
						for (int k = 0; k < number; k++)
						{
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							hotelImage.isClickNext = false;
							hotelImages.add(hotelImage);
						}
					}
					else
					{
						for (int k = 0; k < NUM; k++)
						{
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							hotelImage.isClickNext = false;
							hotelImages.add(hotelImage);
						}
					}
				}
				adapterItems.add(adapterItem);
			}
			// Notifies once per leaf group, so a full rebuild notifies several times.
			imageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 合并从详情页传递过来的数据到原生返回的数据
	 */
	private void mergeHotelDetailsImgAndNativeImg()
	{
		// 如果有详情页数据,把详情页数据放倒hotelImageTypeInfo里面
		for (int i = 0; i < hotelalls.size(); i++)
		{
			// Builds the merged list: every detail-page room group is placed just before a server
			// group named 客房, other groups keep their order. E.g. [外观, 客房, 设施] with rooms R1 and
			// R2 becomes [外观, R1, R2, 客房, 设施]; with no 客房 group the detail rooms are left out.
			if (hotelalls.get(i).getTypeName().equals("客房"))
			{
				if (hotelDetailsImgList != null)
				{
					for (int j = 0; j < hotelDetailsImgList.size(); j++)
					{
						HotelImageTypeInfo info = hotelDetailsImgList.get(j);
						// 把详情页的数据发放到原生数据的前面
						hotelMergeOrNativeList.add(info);
					}
				}
				hotelMergeOrNativeList.add(hotelalls.get(i));
			}
			else
			{
				hotelMergeOrNativeList.add(hotelalls.get(i));
			}
		}
		// From here on hotelalls is the merged list, so its size can exceed titleName.length − 1.
		hotelalls = hotelMergeOrNativeList;
		// 获取所有标题
		if (hotelGroup == null)
		{
			hotelGroup = new ArrayList<HotelImageTypeInfo>();
		}
		// Each hotelGroup entry is a new object copying the display fields, but its ImageList and
		// SubAssembly are the very lists of the source group, so images and sub groups are shared.
		for (int i = 0; i < hotelalls.size(); i++)
		{
			HotelImageTypeInfo hotelImageTypeInfo = new HotelImageTypeInfo();
			if (hotelalls.get(i).ImageList != null)
			{
				hotelImageTypeInfo.ImageList = new ArrayList<HotelImage>();
				hotelImageTypeInfo.ImageList = hotelalls.get(i).ImageList;
				// count is copied only for groups with an image list; sub-group-only groups keep
				// whatever a new HotelImageTypeInfo starts with.
				hotelImageTypeInfo.count = hotelalls.get(i).count;
			}
			if (hotelalls.get(i).SubAssembly != null)
			{
				hotelImageTypeInfo.SubAssembly = new ArrayList<HotelImageTypeInfo>();
				hotelImageTypeInfo.SubAssembly = hotelalls.get(i).SubAssembly;
			}
			hotelImageTypeInfo.style = hotelalls.get(i).style;
			hotelImageTypeInfo.jump = hotelalls.get(i).jump;
			hotelImageTypeInfo.drawLine = hotelalls.get(i).drawLine;
			hotelImageTypeInfo.drawJianGe = hotelalls.get(i).drawJianGe;
			hotelImageTypeInfo.setRoomPrice(hotelalls.get(i).getRoomPrice());
			hotelImageTypeInfo.setRoomWin(hotelalls.get(i).getRoomWin());
			hotelImageTypeInfo.setRoomBed(hotelalls.get(i).getRoomBed());
			hotelImageTypeInfo.setRoomArea(hotelalls.get(i).getRoomArea());
			hotelImageTypeInfo.setRoomName(hotelalls.get(i).getRoomName());
			hotelImageTypeInfo.setTypeName(hotelalls.get(i).getTypeName());
			hotelImageTypeInfo.index = hotelalls.get(i).index;
			hotelImageTypeInfo.isManFang = hotelalls.get(i).isManFang;
			hotelGroup.add(hotelImageTypeInfo);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The receiver is registered on every resume and removed in onDestroy.
		MVTTools.recordShowEvent("newHotelPicturePage");
		registerReceiver();
	}

	/**
	 * Feeds titleName to the tab strip and rebuilds the rows each time the selected tab changes.
	 */
	class MenuAdapter extends MenuBaseAdapter
	{
		@Override
		public List<String> getMenuItems()
		{
			return Arrays.asList(titleName);
		}

		@Override
		public void onPageChanged(int position, boolean byClick)
		{
			index = position;
			String name;
			// Tab 0, or a position past the merged list, shows everything: detail-page room groups
			// go back to one row, other groups to two rows, and so do the sub groups of image-less
			// groups, then all rows are rebuilt and the list scrolls to the top.
			if (position == 0 || position - 1 >= hotelalls.size())
			{
				for (int i = 0; i < hotelGroup.size(); i++)
				{
					HotelImageTypeInfo info = hotelGroup.get(i);
					if (info != null)
					{
						if (info.style == 1)
							info.count = 1;
						else
							info.count = 2;
					}

					if (info.ImageList == null)
					{
						if (info.SubAssembly != null && info.SubAssembly.size() > 0)
						{
							for (int q = 0; q < info.SubAssembly.size(); q++)
							{
								if (info.SubAssembly.get(q) != null)
									info.SubAssembly.get(q).count = 2;
							}
						}
					}
				}
				disData();
				photo_list.setSelection(0);
			}
			else
			{
				// Any other tab keeps only the hotelGroup entries named like the tab; detail-page
				// rooms are also named 客房, so they show under the 客房 tab.
				name = titleName[index];
				// 标题筛选
				hotelMergeOrNativeList = null;
				hotelMergeOrNativeList = new ArrayList<HotelImageTypeInfo>();
				for (int i1 = 0; i1 < hotelGroup.size(); i1++)
				{
					if (hotelGroup.get(i1).getTypeName().equals(name))
					{
						hotelMergeOrNativeList.add(hotelGroup.get(i1));
					}
				}
				// disData is not used here, so the rows are cleared directly before the matching
				// groups are rendered.
				adapterItems.clear();
				for (int j = 0; j < hotelMergeOrNativeList.size(); j++)
				{
					// 99 rows of NUM allow up to 297 images per group, which in practice shows
					// every image without a "more" cell.
					hotelMergeOrNativeList.get(j).count = 99;
					if (hotelMergeOrNativeList.get(j).ImageList == null && hotelMergeOrNativeList.get(j).SubAssembly != null && hotelMergeOrNativeList.get(j).SubAssembly.size() > 0)
					{
						for (int m = 0; m < hotelMergeOrNativeList.get(j).SubAssembly.size(); m++)
						{
							HotelImageTypeInfo info = hotelMergeOrNativeList.get(j).SubAssembly.get(m);
							info.count = 99;
						}
					}
					disTopType(hotelMergeOrNativeList.get(j));
				}
				photo_list.setSelection(0);
			}
			// Records one analytics click per known tab name; titles not listed record nothing.
			if (titleName != null && titleName.length >= position)
			{
				name = titleName[position];
				if (name.equals("全部"))
				{
					MVTTools.recordClickEvent("newHotelPicturePage", "all");
				}
				else if (name.equals("外观"))
				{
					MVTTools.recordClickEvent("newHotelPicturePage", "facade");
				}
				else if (name.equals("客房"))
				{
					MVTTools.recordClickEvent("newHotelPicturePage", "rooms");
				}
				else if (name.equals("设施"))
				{
					MVTTools.recordClickEvent("newHotelPicturePage", "facilities");
				}
				else if (name.equals("周边景点"))
				{
					MVTTools.recordClickEvent("newHotelPicturePage", "scenicspot");
				}
				else if (name.equals("网友上传"))
				{
					MVTTools.recordClickEvent("newHotelPicturePage", "upload");
				}
			}
		}
	}

	/**
	 * Binds each adapterItems entry to a row of three square image cells with optional title, room
	 * details and divider lines; getItem returns only the position.
	 */
	class ImageAdapter extends BaseAdapter
	{

		private Context context;

		public ImageAdapter(Context c)
		{
			this.context = c;
		}

		@Override
		public int getCount()
		{
			return adapterItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Scratch counter shared by the recursive calls of getIndex; each finished branch resets
		 * it to 0.
		 */
		private int tempIndex;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// The position excludes the list header, so it indexes adapterItems directly.
			final AdapterItem adapterItem = adapterItems.get(position);

			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.hotel_photo_item_new, null);
				holder.title = (TextView) convertView.findViewById(R.id.titleText);
				holder.titleBack = (RelativeLayout) convertView.findViewById(R.id.photo_manage_item_title_back);
				holder.image0 = (ImageView) convertView.findViewById(R.id.image0);
				holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
				holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.image0_relativelayout = (RelativeLayout) convertView.findViewById(R.id.image0_relativelayout);
				holder.image1_relativelayout = (RelativeLayout) convertView.findViewById(R.id.image1_relativelayout);
				holder.image2_relativelayout = (RelativeLayout) convertView.findViewById(R.id.image2_relativelayout);
				holder.line0 = convertView.findViewById(R.id.photo_manage_item_line_0);
				holder.line2 = convertView.findViewById(R.id.photo_manage_item_line_2);
				holder.line3 = convertView.findViewById(R.id.photo_manage_item_line_3);

				holder.txtRoomName = (TextView) convertView.findViewById(R.id.photo_manage_item_room_name);
				holder.txtRoomPrice = (TextView) convertView.findViewById(R.id.photo_manage_item_room_price_txt);
				holder.txtRoomArea = (TextView) convertView.findViewById(R.id.photo_manage_item_room_area);
				holder.txtRoomBed = (TextView) convertView.findViewById(R.id.photo_manage_item_room_bed);
				holder.txtRoomWin = (TextView) convertView.findViewById(R.id.photo_manage_item_room_window);
				holder.layoutRoomBack = (RelativeLayout) convertView.findViewById(R.id.photo_manage_item_room_back);
				holder.layoutRoomAreaBack = (LinearLayout) convertView.findViewById(R.id.photo_manage_item_room_area_back);
				holder.txtYiShowWan = (TextView) convertView.findViewById(R.id.photo_manage_item_room_price_right_yishouwan);
				holder.txtRoomPriceSign = (TextView) convertView.findViewById(R.id.photo_manage_item_room_price_sign);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			/*
			 * 改变布局显示大小
			 */
			changeLayout(holder.image0_relativelayout);
			changeLayout(holder.image1_relativelayout);
			changeLayout(holder.image2_relativelayout);
			changeLayout(holder.image0);
			changeLayout(holder.image1);
			changeLayout(holder.image2);

			/*
			 * 文字列表
			 */
			if (position == 0)
			{
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(adapterItem.titleName + "(" + adapterItem.size + ")");
				holder.titleBack.setVisibility(View.VISIBLE);
				holder.line3.setVisibility(View.GONE);
				if (titleName[index].equals("客房"))
				{
					holder.title.setVisibility(View.GONE);
					holder.titleBack.setVisibility(View.GONE);
				}
			}
			else
			{
				AdapterItem adapterItemnow = adapterItems.get(position);
				AdapterItem adapterItemup = adapterItems.get(position - 1);

				// Consecutive rows with the same title continue one group, so they get no title;
				// detail-page rooms all use 客房, so only the first of them shows a title.
				if (adapterItemup.titleName.equals(adapterItemnow.titleName))
				{
					holder.title.setVisibility(View.GONE);
					holder.line3.setVisibility(View.GONE);
					holder.titleBack.setVisibility(View.GONE);
					if (adapterItem.style != 1)
					{
						holder.line2.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.line2.setVisibility(View.GONE);
					}
				}
				else
				{
					holder.title.setVisibility(View.VISIBLE);
					holder.titleBack.setVisibility(View.VISIBLE);
					holder.line2.setVisibility(View.GONE);
					// The top divider above a new group shows only in the 全部 view.
					if (titleName[index].equals("全部"))
					{
						holder.line3.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.line3.setVisibility(View.GONE);
					}
					// Title counts differ by style: style 1 shows the total thumbnails of all
					// detail rooms, style 2 adds up the sub group each cover stands for, e.g.
					// covers for sub groups of 4 and 6 images give (10), and other rows show their
					// own group size.
					if (adapterItem.style == 1)
					{
						holder.title.setText(adapterItem.titleName + "(" + hotelDetailsRoomImageNum + ")");
					}
					else if (adapterItem.style == 2)
					{
						int size = adapterItem.size;
						int guestRoomSize = 0;
						for (int i = 0; i < size; i++)
						{

							if (adapterItem.allGroup.get(i) != null && adapterItem.allGroup.get(i).hotelImageTypeInfo != null && adapterItem.allGroup.get(i).hotelImageTypeInfo.ImageList != null)
							{
								guestRoomSize += adapterItem.allGroup.get(i).hotelImageTypeInfo.ImageList.size();
							}
						}
						holder.title.setText(adapterItem.titleName + "(" + guestRoomSize + ")");
					}
					else
					{
						holder.title.setText(adapterItem.titleName + "(" + adapterItem.size + ")");
					}
				}
			}

			/*
			 * 间隔1
			 */
			if (adapterItem.drawLine && titleName[index].equals("全部"))
			{
				holder.line0.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.line0.setVisibility(View.GONE);
			}

			/*
			 * 客房个介
			 */
			if (adapterItem.style == 1)
			{// 显示信息
				if (!StringUtils.isEmpty(adapterItem.getRoomName()))
				{
					if (position == 0)
					{
						showAdapterItemRoom(holder, adapterItem);
					}
					else
					{
						AdapterItem adapterItemup = adapterItems.get(position - 1);
						if (adapterItemup.getRoomName().equals(adapterItem.getRoomName()))
						{
							holder.layoutRoomBack.setVisibility(View.GONE);
							holder.layoutRoomAreaBack.setVisibility(View.GONE);
							holder.line2.setVisibility(View.VISIBLE);
						}
						else
						{
							showAdapterItemRoom(holder, adapterItem);
						}
					}
				}
				else
				{
					holder.layoutRoomBack.setVisibility(View.GONE);
					holder.layoutRoomAreaBack.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);

				}
			}
			else
			{
				holder.layoutRoomBack.setVisibility(View.GONE);
				holder.layoutRoomAreaBack.setVisibility(View.GONE);
			}

			/*
			 * 显示图片
			 */
			int size = adapterItem.all.size();
			// Cell 0 is filled whenever the row has images; cells 1 and 2 go INVISIBLE rather than
			// GONE when empty, so the remaining cells keep their place.
			if (adapterItem.all != null && size > 0 && mImagerLoader != null && mOptions != null && holder.image0 != null)
			{
				findTextView(adapterItem.all.get(0), holder.image0_relativelayout, adapterItem.titleName);
				mImagerLoader.displayImage(adapterItem.all.get(0).ThumbImagePath, holder.image0, mOptions);
			}
			if (adapterItem.all != null && size > 1)
			{
				findTextView(adapterItem.all.get(1), holder.image1_relativelayout, adapterItem.titleName);
				// 点击下一个时布局不消失
				setVisibility(View.VISIBLE, holder.image1_relativelayout);
				mImagerLoader.displayImage(adapterItem.all.get(1).ThumbImagePath, holder.image1, mOptions);
			}
			else
			{
				setVisibility(View.INVISIBLE, holder.image1_relativelayout);
			}
			if (adapterItem.all != null && size > 2)
			{
				// The overlay text on the third cell shows only when that cell is the "more" cell.
				if (adapterItem.all.get(2).isClickNext)
				{
					setVisibility(View.VISIBLE, holder.text2);
				}
				else
				{
					setVisibility(View.INVISIBLE, holder.text2);
				}
				findTextView(adapterItem.all.get(2), holder.image2_relativelayout, adapterItem.titleName);
				// 点击下一个时布局不消失
				setVisibility(View.VISIBLE, holder.image2_relativelayout);
				mImagerLoader.displayImage(adapterItem.all.get(2).ThumbImagePath, holder.image2, mOptions);
			}
			else
			{
				setVisibility(View.INVISIBLE, holder.image2_relativelayout);
				setVisibility(View.INVISIBLE, holder.text2);
			}

			// Fresh listeners on every bind carry this row's position and item, so a recycled view
			// never acts on an old row's data.
			holder.image0.setOnClickListener(new OnClickListenerAgent(new ItemOnclickListener(position, adapterItem), "com.velralio.android.hotel"));
			holder.image1.setOnClickListener(new OnClickListenerAgent(new ItemOnclickListener(position, adapterItem), "com.velralio.android.hotel"));
			holder.image2.setOnClickListener(new OnClickListenerAgent(new ItemOnclickListener(position, adapterItem), "com.velralio.android.hotel"));
			return convertView;

		}

		/**
		 * Shows the room name, price, area, bed and window text and makes the block open the
		 * booking page for this one room, passing the filter list and all room groups as a JSON
		 * string.
		 */
		private void showAdapterItemRoom(ViewHolder holder, final AdapterItem adapterItem)
		{
			holder.layoutRoomBack.setVisibility(View.VISIBLE);
			holder.layoutRoomBack.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 跳转的时候给直接跳转到该房间~
					Intent intent = new Intent(HotelMakeUpNumberActivity.this, HotelBookActivity.class);
					// The clicked room is fetched from the full details list by the stored index,
					// and the forwarded response then holds only that room group.
					setRoomGroupForTrans(hotelDetailsInfo.getRoomGroups().get(adapterItem.index), m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("m_submitParams", m_submitParams);
					// 传递筛选房型过去~
					intent.putExtra("selectedRoomtypeFilterlist", (ArrayList) selectedRoomtypeFilterlist);
					intent.putExtra("isFromRecommendDetails", false);
					// 传递所有房型~
					intent.putExtra("allRoomGroups", JSON.toJSONString(hotelDetailsInfo.getRoomGroups()));
					intent.putExtra("fromWhere", 1);
					startActivity(intent);
				}
			}, "com.velralio.android.hotel"));
			holder.layoutRoomAreaBack.setVisibility(View.VISIBLE);
			holder.txtRoomName.setText(adapterItem.getRoomName());
			holder.txtRoomPrice.setText(adapterItem.getRoomPrice());
			holder.txtRoomArea.setText(adapterItem.getRoomArea());
			holder.txtRoomBed.setText(adapterItem.getRoomBed());
			// Window text stays hidden when it is empty or says 有窗, so only other window
			// descriptions show.
			if (StringUtils.isEmpty(adapterItem.getRoomWin()) || adapterItem.getRoomWin().equals("有窗"))
			{
				holder.txtRoomWin.setVisibility(View.GONE);
			}
			else
			{
				holder.txtRoomWin.setVisibility(View.VISIBLE);
				holder.txtRoomWin.setText(adapterItem.getRoomWin());
			}
			// Full rooms show the sold-out label and grey out both the price and its currency
			// sign.
			if (adapterItem.isManFang)
			{
				holder.txtYiShowWan.setVisibility(View.VISIBLE);
				holder.txtRoomPrice.setTextColor(getResources().getColor(R.color.gray_low_light));
				holder.txtRoomPriceSign.setTextColor(getResources().getColor(R.color.gray_low_light));
			}
			else
			{
				holder.txtYiShowWan.setVisibility(View.GONE);
				holder.txtRoomPrice.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
				holder.txtRoomPriceSign.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
			}
			holder.line2.setVisibility(View.GONE);
		}

		/**
		 * Caches the row's child views in the row's tag so getView looks them up only once per
		 * inflated row.
		 */
		public class ViewHolder
		{
			public TextView title;
			public RelativeLayout titleBack;
			public ImageView image0;
			public ImageView image1;
			public ImageView image2;
			public TextView text2;
			public RelativeLayout image0_relativelayout;
			public RelativeLayout image1_relativelayout;
			public RelativeLayout image2_relativelayout;
			public View line0;
			public View line2;
			public View line3;
			public TextView txtRoomName;
			public TextView txtRoomPrice;
			public TextView txtRoomArea;
			public TextView txtRoomBed;
			public TextView txtRoomWin;
			public RelativeLayout layoutRoomBack;
			public LinearLayout layoutRoomAreaBack;
			public TextView txtYiShowWan;
			public TextView txtRoomPriceSign;
		}

		/**
		 * Changes the passed response in place: any existing room group list is emptied, then a
		 * one-element list with the chosen group is set.
		 */
		private void setRoomGroupForTrans(RoomGroup roomgroup, HotelDetailsResponse detailsResponse)
		{
			List<RoomGroup> roomGroups = detailsResponse.getRoomGroups();
			if (roomGroups != null)
			{
				roomGroups.clear();
			}
			List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
			roomgrouplist.add(roomgroup);
			detailsResponse.setGroupRooms(roomgrouplist);
		}

		/**
		 * Cell clicks either open the big-image page at the image's index within its group or, on
		 * a "more" cell, raise the group's count and rebuild the rows.
		 */
		class ItemOnclickListener implements View.OnClickListener
		{
			private int position = -1;
			private AdapterItem adapterItem = null;

			public ItemOnclickListener(int position, AdapterItem adapterItem)
			{
				this.position = position;
				this.adapterItem = adapterItem;
			}

			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case R.id.image0:
					next(getIndex(position, 0), adapterItem.titleName, adapterItem.allGroup, adapterItem.jump, adapterItem.getRoomName());
					MVTTools.recordClickEvent("newHotelPicturePage", "pic");
					// Room image clicks also log the hotel and room id, unless the id is empty or
					// "-1".
					String id0 = adapterItem.all.get(0).RoomId;
					if (!TextUtils.isEmpty(id0) && !id0.equals("-1"))
					{
						mvtInfo(adapterItem.all.get(0).RoomId);
					}
					break;
				case R.id.image1:
					next(getIndex(position, 1), adapterItem.titleName, adapterItem.allGroup, adapterItem.jump, adapterItem.getRoomName());
					MVTTools.recordClickEvent("newHotelPicturePage", "pic");
					String id1 = adapterItem.all.get(1).RoomId;
					if (!TextUtils.isEmpty(id1) && !id1.equals("-1"))
					{
						mvtInfo(adapterItem.all.get(1).RoomId);
					}
					break;
				case R.id.image2:
					if (adapterItem.all.get(2).isClickNext)
					{
						MVTTools.recordClickEvent("newHotelPicturePage", "more");
						// 客房 rows grow by one row per "more" click and all others by two, e.g.
						// count 2 becomes 4, showing up to 12 images.
						if (adapterItem.titleName.equals("客房"))
						{
							adapterItem.all.get(2).hotelImageTypeInfo.count = adapterItem.all.get(2).hotelImageTypeInfo.count + 1;
						}
						else
						{
							adapterItem.all.get(2).hotelImageTypeInfo.count = adapterItem.all.get(2).hotelImageTypeInfo.count + 2;
						}
						// disData() rebuilds rows for all hotelGroup entries, not just the group
						// that was expanded.
						disData();
					}
					else
					{
						next(getIndex(position, 2), adapterItem.titleName, adapterItem.allGroup, adapterItem.jump, adapterItem.getRoomName());
						MVTTools.recordClickEvent("newHotelPicturePage", "pic");
						String id2 = adapterItem.all.get(2).RoomId;
						if (!TextUtils.isEmpty(id2) && !id2.equals("-1"))
						{
							mvtInfo(adapterItem.all.get(2).RoomId);
						}
					}
					break;
				default:
					break;
				}
			}
		}

		/**
		 * Layout params are changed in place, so the view must already have them from inflation.
		 */
		private void changeLayout(View v)
		{
			ViewGroup.LayoutParams para0;
			para0 = v.getLayoutParams();
			para0.height = width;
			para0.width = width;
			v.setLayoutParams(para0);
		}

		/**
		 * On 其他客房 cover cells only, shows how many images the cover's sub group holds and its type
		 * name, e.g. a sub group of 5 images shows 5张; the views are found by tag, and one
		 * specific Build.MODEL value limits the type name to one ellipsized line.
		 */
		private void findTextView(HotelImage hotelImageType, View v, String name)
		{
			TextView text_hotel_num = (TextView) v.findViewWithTag("text_hotel_num");
			TextView text_hotel_type = (TextView) v.findViewWithTag("text_hotel_type");
			HotelImageTypeInfo hotelImage = hotelImageType.hotelImageTypeInfo;
			if (name.equals(strOtherKeFangName) && !hotelImageType.isClickNext && hotelImage != null)
			{
				text_hotel_num.setVisibility(View.VISIBLE);
				text_hotel_num.setText(hotelImage.ImageList.size() + "张");
				text_hotel_type.setVisibility(View.VISIBLE);
				text_hotel_type.setText(hotelImage.getTypeName());
				if (Build.MODEL.equals("MI 4W"))
				{
					text_hotel_type.setMaxLines(1);
					text_hotel_type.setEllipsize(TextUtils.TruncateAt.END);
				}
			}
			else
			{
				text_hotel_num.setVisibility(View.GONE);
				text_hotel_type.setVisibility(View.GONE);
			}
		}

		/**
		 * Turns a row position and cell (0–2) into the image's index within its group. For style 1
		 * it counts the preceding rows with the same room name, e.g. the third row of a room, cell
		 * 1, gives 2 × 3 + 1 = 7; for other styles it walks back through rows with the same title,
		 * adding one row per step.
		 */
		private int getIndex(int position, int index)
		{
			if (position != 0)
			{
				if (adapterItems.get(position).style == 1)
				{// 处理客房的间隔
					tempIndex = 0;
					for (int i = position; i > 0; i--)
					{
						if (adapterItems.get(i - 1).getRoomName().equals(adapterItems.get(position).getRoomName()))
						{
							tempIndex++;
						}
						else
						{
							break;
						}
					}
					index = tempIndex * NUM + index;
					tempIndex = 0;
				}
				else
				{
					// Trace for a group starting at row 2 with a click on row 4, cell 1: rows 4
					// and 3 each match their predecessor, so tempIndex reaches 2, row 2 differs
					// from row 1, giving 2 × 3 + 1 = 7.
					if (adapterItems.get(position).titleName.equals(adapterItems.get(position - 1).titleName))
					{
						// Reaching row 1 with row 0 in the same group adds one more row, e.g. a
						// click on row 1, cell 2, with no earlier steps gives 2 + 3 = 5.
						if (position - 1 <= 0)
						{
							if (tempIndex > 0)
							{
								tempIndex++;
								index = tempIndex * NUM + index;
								tempIndex = 0;
							}
							else
							{
								index = index + NUM;
							}
						}
						else
						{
							tempIndex++;
							index = getIndex(position - 1, index);
						}
					}
					else
					{
						// The first row of a group ends the walk; with no steps taken the cell
						// index is returned unchanged.
						index = tempIndex * NUM + index;
						tempIndex = 0;
					}
				}
			}
			return index;
		};

		private void setVisibility(int visibility, View v)
		{
			// The view is changed only when its state differs, and any other value is ignored.
			if (visibility == View.VISIBLE)
			{
				if (v.getVisibility() == View.VISIBLE)
				{
				}
				else
				{
					v.setVisibility(visibility);
				}
			}
			else if (visibility == View.INVISIBLE)
			{
				if (v.getVisibility() == View.INVISIBLE)
				{
				}
				else
				{
					v.setVisibility(visibility);
				}
			}
			else if (visibility == View.GONE)
			{
				if (v.getVisibility() == View.GONE)
				{
				}
				else
				{
					v.setVisibility(visibility);
				}
			}
		}

		/**
		 * Logs an info event with the hotel id and the clicked image's room id.
		 */
		private void mvtInfo(String roomId)
		{
			InfoEvent event = new InfoEvent();
			event.put("hid", hotelId);
			event.put("rid", roomId);
			MVTTools.recordInfoEvent("newHotelPicturePage", "roompic", event);
		}

		/**
		 * 跳转到大图浏览页
		 */
		private void next(int index, String titleName, List<HotelImage> allGroup, int jump, String roomName)
		{
			// jump becomes isFromHotelDetailsImgData, which is 1 for detail-page rooms; the room
			// name is sent as typeName, and idx and indexInOneType both get the same index.
			Intent intent = new Intent(HotelMakeUpNumberActivity.this, HotelPhotosBigActivity.class);
			Bundle bundle = new Bundle();
			// 客房 and 其他客房 rows pass their own image list to the big-image page. Other titles pass
			// the images of the type found by name in imageList. idx is the position worked out by getIndex.
			if (allGroup != null && titleName.equals("客房"))
			{
				bundle.putSerializable("HotelImageCurrentTabList", (Serializable) allGroup);
			}
			else if (allGroup != null && titleName.equals(strOtherKeFangName))
			{
				bundle.putSerializable("HotelImageCurrentTabList", (Serializable) allGroup);
			}
			else
			{
				// Other titles look up the group by name in imageList, which must return a group
				// for ImageList to be read.
				bundle.putSerializable("HotelImageCurrentTabList", (Serializable) getImageList(imageList, titleName).ImageList);
			}
			bundle.putInt("isFromHotelDetailsImgData", jump);
			bundle.putString("typeName", roomName);
			bundle.putInt("idx", index);
			bundle.putInt("indexInOneType", index);
			intent.putExtras(bundle);
			startActivityFadeIn(intent);
		}

		/**
		 * Returns the first entry whose type name matches directly, which stops the loop;
		 * otherwise the value left from the last entry examined, that is its sub list search
		 * result or null. An empty list returns null.
		 */
		private HotelImageTypeInfo getImageList(List<HotelImageTypeInfo> imageList, String typeName)
		{
			HotelImageTypeInfo hotelImageTypeInfo = null;
			for (int i = 0; i < imageList.size(); i++)
			{
				hotelImageTypeInfo = imageList.get(i);
				if (hotelImageTypeInfo.getTypeName().equals(typeName))
				{
					break;
				}
				else
				{
					if (hotelImageTypeInfo.SubAssembly != null)
					{
						hotelImageTypeInfo = getImageList(hotelImageTypeInfo.SubAssembly, typeName);
					}
					else
						hotelImageTypeInfo = null;
				}
			}
			return hotelImageTypeInfo;
		}
	}

	/**
	 * Retry hook: sends the image request again when a hotel id is known, and always sends the
	 * rules-text request again.
	 */
	@Override
	public void getErrorAction()
	{
		if (!TextUtils.isEmpty(hotelId))
		{
			getHotelPicturesFromNet(hotelId);
		}
		reqRuleContent();
	}

	/**
	 * Opens the picker with the camera allowed and up to 9 images; the chosen paths come back to
	 * onActivityResult under ACTIVITY_REQUEST_IMAGE.
	 */
	public void gotoUploadImageActivity()
	{
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 9);
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, ACTIVITY_REQUEST_IMAGE);
	}

	@Override
	protected void onDestroy()
	{
		// The receiver is removed before super.onDestroy.
		unRegisterReceiver();
		super.onDestroy();
	}

	/**
	 * Any local broadcast with the action hotel_book_for_login closes this screen.
	 */
	private BroadcastReceiver forDestroy = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.i("广播", "接收到了 关闭广播");
			finish();
		}
	};

	private void registerReceiver()
	{
		// Registered on the local broadcast manager, so only broadcasts sent inside this app reach
		// it.
		IntentFilter mFilter = new IntentFilter("hotel_book_for_login");
		LocalBroadcastManager.getInstance(HotelMakeUpNumberActivity.this).registerReceiver(forDestroy, mFilter);
	}

	private void unRegisterReceiver()
	{
		// Any exception thrown while unregistering is ignored, so onDestroy still reaches
		// super.onDestroy.
		if (forDestroy != null)
			try
			{
				LocalBroadcastManager.getInstance(HotelMakeUpNumberActivity.this).unregisterReceiver(forDestroy);
			}
			catch (Exception e)
			{

			}
	}
}
