/*
 * Collects a hotel review (travel type, recommend or not, room number, text, an optional single
 * photo and an anonymous flag), validates it, and submits it either directly or after uploading
 * the photo. Photo state lives in Bimp's static lists: drr holds file paths, bmp holds decoded
 * bitmaps and max counts how many paths have been decoded; GridAdapter.loading fills bmp from drr,
 * and the exit paths clear both through Bimp.clearData. When the submit is rejected or the upload
 * fails, the form is serialized into a HotelCommentDraft and stored in SharedPreferences under
 * "cardNo.orderNo". onCreate reads that draft back and initLocalData fills the form from it.
 * onCreate uses the bound views right after super.onCreate, so the base class must already have
 * run initContentView and initViewByLocalData by then.
 */
package com.velralio.hotel.activity.myelong;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelCommentDraft;
import com.velralio.hotel.entity.HotelImageCommentItem;
import com.velralio.hotel.ui.CustomDialogBuilder;
import com.velralio.hotel.ui.MyTextWatcher;
import com.velralio.hotel.utils.Base64;
import com.velralio.hotel.utils.Bimp;
import com.velralio.hotel.utils.UpLoadImageAsyncTask;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.ValidatorUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 酒店点评发表(包含图片上传)
 */
public class HotelCommentPublishActivity extends BaseVolleyActivity<IResponse<?>> implements
		IValueSelectorListener {
	/** 添加点评接口 */
	public static final int JSONTASK_PUBLISHCOMMENT = 0;

	public static final String TAG = "HotelCommentPublishActivity";

	/**
	 * Intent extra key read into which_channel; values 0 and 1 change the wording of the back
	 * dialog and the showType it returns.
	 */
	public static final String WHICH_CHANNEL_COMEING = "which_way_comeing";

	/**
	 * Values sent as "recommend" and stored in drafts; publishComment maps the good radio button
	 * to GOOD (1) and the bad one to BAD (2).
	 */
	public int HOTELCOMMENT_RECOMMENDTYPE_MIDDLE = 0;// 一般
	public int HOTELCOMMENT_RECOMMENDTYPE_GOOD = 1;// 推荐（相当于通过）
	public int HOTELCOMMENT_RECOMMENDTYPE_BAD = 2;// 不推荐（相当于不通过）

	/**
	 * Stored in the draft so that a restored draft can re-check the anonymous box and lock the
	 * name field.
	 */
	public int HOTELCOMMENT_ANONYMOUS_NO = 1;// 非匿名
	public int HOTELCOMMENT_ANONYMOUS_YES = 2;// 匿名

	/**
	 * -1 means no travel type chosen; newValidate refuses to submit while it is -1, and back()
	 * treats -1 as an untouched form.
	 */
	private int currentSelectedTravelTypeIndex = -1;// 当前选择的出行类型索引

	/**
	 * Refreshed from the radio group only inside saveCommentDraft, just before it is written to
	 * the draft.
	 */
	private int suggestOrNot = HOTELCOMMENT_RECOMMENDTYPE_GOOD;// 默认推荐

	private int anonymousOrNot = HOTELCOMMENT_ANONYMOUS_NO;// 是否匿名

	private TextView hotelcomment_publish_hotelname, travel_type;
	private EditText hotelcomment_publish_username,
			hotelcomment_publish_hotelnumber, tvcontent;
	private TextView hotelcomment_publish_submit;
	private RadioGroup rg_comment;
	private CheckBox anonymous_comment_checkbox;// 匿名checkbox
	private GridView gv_hotel_comment;// 上传图片gridview
	private String path = ""; // 图片路径
	private CustomDialogBuilder builder;
	/**
	 * Taken from the WHICH_CHANNEL_COMEING extra, -1 when absent; only 0 and 1 have their own
	 * branches.
	 */
	private int which_channel;

	private String m_hotelName;
	private String m_hotelId;
	/**
	 * -1 when the extra or saved-state entry is missing; it is also part of the draft key.
	 */
	private int m_orderNo;
	/**
	 * A fresh UUID per submit attempt, put in both the image-upload params and the comment
	 * request, so both requests carry the same value.
	 */
	private String sessionId;// 请求流水号

	/**
	 * The SharedPreferences file name; each draft inside it is keyed by hotel_comment_draft_key.
	 */
	private static final String HOTEL_COMMENT_DRAFT = "hotel_comment_draft";// hotel_comment_draft
																			// SharedPreferences私有文件名
	private static String hotel_comment_draft_key;// SharedPreferences Key

	private SharedPreferences hotel_comment_draft_share;// 点评草稿箱SharedPreferences
	private SharedPreferences.Editor hotel_comment_draft_editor;// 点评草稿箱Editor
	/**
	 * Set by getHotelCommentDraftFromShare; stays null when no draft is stored or it cannot be
	 * deserialized, and in that case initLocalData keeps the defaults.
	 */
	private HotelCommentDraft hotelCommentDraftFromShare;

	private ImageView hotelcomment_username_clear_iv,
			hotelcomment_hotelnumber_clear_iv;// 清除按钮图标

	private GridAdapter gridAdapter;// 图标Adapter

	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private RelativeLayout rl_travel_type;
	private ArrayAdapter travelTypeAdapter;
	/**
	 * List index order is what drafts store and what the selector shows; publishComment sends the
	 * enum ordinal instead, e.g. index 0 is BUSINESS, whose ordinal is 4.
	 */
	private List<TravelType> travelTypeList; // 出行类型集合

	private List<HotelImageCommentItem> commentItems; // 点评图片集合
	private String fileName; // 文件名
	private File file; // 图片文件
	private String saveDir; // 保存路径
	/**
	 * userName is the baseline name that back() compares against; userNameLasted is the name
	 * restored when the anonymous box is unchecked.
	 */
	private String userName, userNameLasted;// 初始用户名称，保存上次用户名称
	/**
	 * Trimmed review text, set by newValidate once it passes the length check and sent by
	 * publishComment.
	 */
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHeader(R.string.hotel_comment);

		// On a first launch the hotel and order come from the intent; after recreation they come
		// from the bundle written in onSaveInstanceState.
		Intent intent = getIntent();
		if (savedInstanceState == null) {
			m_hotelName = intent.getStringExtra("HotelName");
			m_hotelId = intent.getStringExtra("HotelId");
			m_orderNo = intent.getIntExtra("OrderNo", -1);
		} else {
			m_hotelName = savedInstanceState.getString("HotelName");
			m_hotelId = savedInstanceState.getString("HotelId");
			m_orderNo = savedInstanceState.getInt("OrderNo", -1);
			// Restoring the camera file name lets onActivityResult still find the photo if the
			// activity was recreated while the camera app was in front.
			fileName = savedInstanceState.getString("FileName");
			if (fileName != null) {
				file = new File(fileName);
			}
		}

		// Always read from the intent, which is still available after recreation.
		which_channel = intent.getIntExtra(WHICH_CHANNEL_COMEING, -1);

		hotelcomment_publish_hotelname.setText(m_hotelName);

		// 获取草稿箱里的数据
		hotel_comment_draft_key = User.getInstance().getCardNo() + "."
				+ m_orderNo;

		if (hotel_comment_draft_share == null) {
			hotel_comment_draft_share = getSharedPreferences(
					HOTEL_COMMENT_DRAFT, Context.MODE_PRIVATE);
		}
		// The key is built from card number and order number just above, e.g. card 12345678 and
		// order 987 give "12345678.987"; this must run before initLocalData, which fills the form
		// from the draft.
		getHotelCommentDraftFromShare();

		initLocalData();

		// 点击gridView
		gv_hotel_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Ignores taps while the base class reports the window as locked.
				if (isWindowLocked()) {
					return;
				}

				// 添加图片gridView
				if (position < 1
						&& position == Bimp.bmp.size()) {
					// Reached only for position 0 while bmp is empty; once a photo is loaded,
					// position 0 is that photo and the add tile is hidden, so taps open nothing.
					// The keyboard is hidden first so the picker popup is not covered.
					InputMethodManager imm = (InputMethodManager) gv_hotel_comment
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							gv_hotel_comment.getWindowToken(), 0);

					final View popView = View.inflate(
							HotelCommentPublishActivity.this,
							R.layout.hotel_comment_publish_popupwindows, null);
					popView.startAnimation(AnimationUtils.loadAnimation(
							HotelCommentPublishActivity.this, R.anim.fadein));

					final LinearLayout ll_popup = (LinearLayout) popView
							.findViewById(R.id.ll_popup);
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							HotelCommentPublishActivity.this,
							R.anim.activity_down_in));

					Button cameraButton = (Button) popView
							.findViewById(R.id.item_popupwindows_camera);
					Button albumButton = (Button) popView
							.findViewById(R.id.item_popupwindows_Photo);
					Button cancelButton = (Button) popView
							.findViewById(R.id.item_popupwindows_cancel);

					// Full-screen and focusable, so the popup takes key and touch input while
					// shown.
					final PopupWindow popUpWindow = new PopupWindow(popView,
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, true);
					// A background drawable is set so that the focusable popup can be dismissed by
					// back and outside touches.
					popUpWindow.setBackgroundDrawable(new ColorDrawable(0));
					popUpWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
					popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);

					// 拍照
					cameraButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Launches the camera; the photo is added to the grid in
							// onActivityResult, not here.
							photo();
							popView.startAnimation(AnimationUtils.loadAnimation(
									HotelCommentPublishActivity.this, R.anim.fadeout));
							ll_popup.startAnimation(AnimationUtils.loadAnimation(
									HotelCommentPublishActivity.this,
									R.anim.activity_down_out));
							PopupWindowUtils.dismissPopupWindow(HotelCommentPublishActivity.this, popUpWindow);
						}
					});

					// 系统相册
					albumButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// The album screen returns no result here; onRestart reloads the grid
							// from Bimp when this screen comes back.
							Intent intent = new Intent(
									HotelCommentPublishActivity.this,
									PhotoAlbumActivity.class);
							startActivity(intent);
							popView.startAnimation(AnimationUtils.loadAnimation(
									HotelCommentPublishActivity.this, R.anim.fadeout));
							ll_popup.startAnimation(AnimationUtils.loadAnimation(
									HotelCommentPublishActivity.this,
									R.anim.activity_down_out));
							PopupWindowUtils.dismissPopupWindow(HotelCommentPublishActivity.this, popUpWindow);
						}
					});

					// 取消
					cancelButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							popView.startAnimation(AnimationUtils.loadAnimation(
									HotelCommentPublishActivity.this, R.anim.fadeout));
							ll_popup.startAnimation(AnimationUtils.loadAnimation(
									HotelCommentPublishActivity.this,
									R.anim.activity_down_out));
							PopupWindowUtils.dismissPopupWindow(HotelCommentPublishActivity.this, popUpWindow);
						}
					});
				}
			}
		});

	}

	/** 初始化界面数据 */
	protected void initLocalData() {
		// Camera photos are written here by photo(), and the directory is created on demand.
		saveDir = Environment.getExternalStorageDirectory() + "/Elong/Photo";

		gridAdapter = new GridAdapter(this);
		// update() starts a background decode of any paths already in Bimp.drr.
		gridAdapter.update();

		commentItems = new ArrayList<HotelImageCommentItem>();

		getTravelTypeListData();// 获取出行类型集合

		userName = "";
		userNameLasted = "";

		// Name choice: the account name if set, otherwise the card-based label when the card
		// number is non-zero, otherwise an empty string.
		if (!TextUtils.isEmpty(User.getInstance().getName())) {
			userName = User.getInstance().getName();
		} else if (User.getInstance().getCardNo() != 0) {// 匿名会员
			userName = getAnonymousUserName();
		}

		// 给界面赋值
		if (null != hotelCommentDraftFromShare) {
			Log.e(TAG, "hotelCommentDraftFromShare is not null");

			// userNameLasted keeps the account-derived name so that unchecking anonymous can
			// restore it; userName becomes the draft name, so back() treats an unchanged draft
			// name as untouched.
			userNameLasted = userName;
			userName = hotelCommentDraftFromShare.getUserName();

			// 是否匿名
			if (HOTELCOMMENT_ANONYMOUS_YES == hotelCommentDraftFromShare
					.getAnonymousOrNot()) {
				// If this changes the box state, checkedChangeListener runs now and, for a
				// non-zero card, replaces userName with the card-based label.
				anonymous_comment_checkbox.setChecked(true);
				hotelcomment_publish_username.setEnabled(false);// 不可编辑
				hotelcomment_username_clear_iv.setVisibility(View.GONE);
			} else {
				hotelcomment_publish_username.setEnabled(true);// 可编辑
			}

			// 评论类型
			if (HOTELCOMMENT_RECOMMENDTYPE_GOOD == hotelCommentDraftFromShare
					.getSuggestOrNot()) {
				// Any stored value other than GOOD, MIDDLE included, selects the bad button.
				rg_comment.check(R.id.rb_comment_good);
			} else {
				rg_comment.check(R.id.rb_comment_bad);
			}

			// 出行类型
			currentSelectedTravelTypeIndex = hotelCommentDraftFromShare
					.getTravelTypeIndex();

			// The stored index is used directly against travelTypeList, so it must be -1 or 0 to
			// 5.
			if (-1 != currentSelectedTravelTypeIndex) {
				travel_type.setText(travelTypeList.get(
						currentSelectedTravelTypeIndex).toString());
			}

			hotelcomment_publish_hotelnumber.setText(hotelCommentDraftFromShare
					.getRoomNum());
			tvcontent.setText(hotelCommentDraftFromShare.getComment());

			// 本地图片
			if (!StringUtils.isEmpty(hotelCommentDraftFromShare
					.getBitmapPath())) {
				File fileTemp = new File(
						hotelCommentDraftFromShare.getBitmapPath());

				// The draft photo is restored only if the file still exists; update() then decodes
				// it in the background.
				if (fileTemp.exists()) {
					Bimp.drr.add(hotelCommentDraftFromShare.getBitmapPath());
					gridAdapter.update();// 加载图片
				}
			}
		}

		// 图片gridView
		gridAdapter = new GridAdapter(this);
		// A fresh adapter is attached here; its handler calls notifyDataSetChanged on the
		// gridAdapter field, so decodes started above still refresh the adapter attached now.
		gv_hotel_comment.setAdapter(gridAdapter);

		// 点评姓名
		hotelcomment_publish_username.setText(userName);
		hotelcomment_publish_username.setSelection(userName.length());
		// The username watcher both toggles the clear icon and records the last non-empty text
		// into userNameLasted; the room number uses the shared MyTextWatcher.
		hotelcomment_publish_username.addTextChangedListener(new textWatcher(
				hotelcomment_username_clear_iv));
		hotelcomment_publish_hotelnumber
				.addTextChangedListener(new MyTextWatcher(
						hotelcomment_hotelnumber_clear_iv));

		hotelcomment_publish_submit.setOnClickListener(this);

		hotelcomment_username_clear_iv.setOnClickListener(this);
		hotelcomment_hotelnumber_clear_iv.setOnClickListener(this);

		// 判断是否显示清除按钮
		if (!TextUtils.isEmpty(hotelcomment_publish_username.getText())) {
			// 从草稿箱中拿出来的话，判断具体是否匿名
			if (null == hotelCommentDraftFromShare) {
				// With no draft, a non-empty name shows the clear icon; with a draft it shows only
				// for a non-anonymous draft, since an anonymous name is locked.
				hotelcomment_username_clear_iv.setVisibility(View.VISIBLE);
			} else {
				if (HOTELCOMMENT_ANONYMOUS_NO == hotelCommentDraftFromShare
						.getAnonymousOrNot()) {// 不匿名，即真名
					hotelcomment_username_clear_iv.setVisibility(View.VISIBLE);
				} else {// 匿名
					hotelcomment_username_clear_iv.setVisibility(View.GONE);
				}
			}
		}
		// Watchers react only to later edits, so the initial clear-icon state for prefilled text
		// is set here.
		if (!TextUtils.isEmpty(hotelcomment_publish_hotelnumber.getText())) {
			hotelcomment_hotelnumber_clear_iv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Insertion order defines the indices shown in the selector and saved in drafts; reordering it
	 * would relabel travel types in existing drafts.
	 */
	private void getTravelTypeListData() {
		travelTypeList = new ArrayList<TravelType>();
		travelTypeList.add(TravelType.BUSINESS);
		travelTypeList.add(TravelType.WITHCHILD);
		travelTypeList.add(TravelType.COUPLES);
		travelTypeList.add(TravelType.GROUP);
		travelTypeList.add(TravelType.SINGLE);
		travelTypeList.add(TravelType.OTHERS);
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		// Id 1 is the selector id passed by popupTravelType.
		if (id == 1) {// 出行类型选择
			// Falls back to 0 (BUSINESS) as the default passed to HotelUtils.convertToInt; the
			// label is only rewritten when the index really changes.
			int idx = HotelUtils.convertToInt(values[0], 0);
			if (currentSelectedTravelTypeIndex != idx) {
				currentSelectedTravelTypeIndex = idx;

				travel_type.setText(travelTypeList.get(
						currentSelectedTravelTypeIndex).toString());
			}
		}
	}

	/** 构造匿名会员名称,（艺龙会员+卡号后四位） */
	private String getAnonymousUserName() {
		String strCardNoLastFourNumer;
		Long cardNo = 0l;
		String strCardNo = Long.valueOf(User.getInstance().getCardNo())
				.toString();
		if (strCardNo.length() >= 4) {
			strCardNoLastFourNumer = strCardNo.substring(
					strCardNo.length() - 4, strCardNo.length());
			return "会员" + strCardNoLastFourNumer;
		} else {
			return "艺龙会员";
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_comment_publish);
	}

	@Override
	protected void initViewByLocalData() {
		// Binds every view used later; this must happen before initLocalData runs.
		super.initViewByLocalData();
		commentItems = new ArrayList<HotelImageCommentItem>();

		hotelcomment_publish_hotelname = (TextView) findViewById(R.id.hotelcomment_publish_hotelname);
		hotelcomment_publish_username = (EditText) findViewById(R.id.hotelcomment_publish_username);
		hotelcomment_publish_hotelnumber = (EditText) findViewById(R.id.hotelcomment_publish_hotelnumber);
		((TextView) findViewById(R.id.gv_hotel_comment_tv)).setText("点击上传图片（选填）");
		hotelcomment_publish_submit = (TextView) findViewById(R.id.hotelcomment_publish_submit);

		travel_type = (TextView) findViewById(R.id.travel_type);

		rl_travel_type = (RelativeLayout) findViewById(R.id.rl_travel_type);
		// Clicks on the travel-type row reach onClick, which opens popupTravelType.
		rl_travel_type.setOnClickListener(this);

		tvcontent = (EditText) findViewById(R.id.hotelcomment_publish_content);

		rg_comment = (RadioGroup) findViewById(R.id.rg_comment);
		gv_hotel_comment = (GridView) findViewById(R.id.gv_hotel_comment);

		hotelcomment_username_clear_iv = (ImageView) findViewById(R.id.hotelcomment_username_clear_iv);
		hotelcomment_hotelnumber_clear_iv = (ImageView) findViewById(R.id.hotelcomment_hotelnumber_clear_iv);

		anonymous_comment_checkbox = (CheckBox) findViewById(R.id.anonymous_comment_checkbox);

		// The listener is attached before initLocalData, so checking the box from a draft also
		// runs it.
		anonymous_comment_checkbox
				.setOnCheckedChangeListener(new checkedChangeListener());
	}

	@Override
	public void onClick(View v) {
		// Repeated taps are dropped while the window is locked, so a double tap on submit does not
		// send twice.
		if (isWindowLocked()) {
			return;
		}

		super.onClick(v);
		int id = v.getId();
		switch (id) {
		// 删除用户名按钮
		case R.id.hotelcomment_username_clear_iv:
			hotelcomment_publish_username.getText().clear();
			break;

		// 删除房号按钮
		case R.id.hotelcomment_hotelnumber_clear_iv:
			hotelcomment_publish_hotelnumber.getText().clear();
			break;

		// 请选择出行类型
		case R.id.rl_travel_type:
			popupTravelType();
			break;

		// 提交发表
		case R.id.hotelcomment_publish_submit:
			newValidate();
			break;

		default:
			break;
		}
	}

	/** 弹出出行类型 */
	public void popupTravelType() {
		// The adapter is created lazily on first open and reused, and it displays
		// TravelType.toString labels.
		if (travelTypeAdapter == null) {
			travelTypeAdapter = new ArrayAdapter<TravelType>(this,
					R.layout.item_travel_type, R.id.travel_type_des,
					travelTypeList);
		}

		// The current index is preselected, and the choice comes back to onValueSelected with id
		// 1.
		PopupWindowUtils.popupBottomValueSingleCheckListAutoSelect(
				HotelCommentPublishActivity.this, 1,
				getString(R.string.travel_type), travelTypeAdapter,
				currentSelectedTravelTypeIndex, this);
	}

	/**
	 * Checks in order: travel type chosen, content non-empty, then trimmed length from 10 to 200
	 * inclusive (9 characters are rejected, 10 and 200 are accepted, 201 is rejected); a failure
	 * only shows a toast.
	 */
	private void newValidate() {
		// 出行类型判断
		if (-1 == currentSelectedTravelTypeIndex) {
			// 请选择出行类型！
			DialogUtils.showToast(HotelCommentPublishActivity.this,
					HotelCommentPublishActivity.this
							.getString(R.string.hotel_comment_travel_type_not_choose),
					true);
		} else if (ValidatorUtils.isEmptyString(tvcontent)) {
			DialogUtils.showToast(HotelCommentPublishActivity.this,
					HotelCommentPublishActivity.this
							.getString(R.string.hotelcomment_publish_inputhint_empty),
					true);
		} else {
			content = tvcontent.getText().toString().trim();

			if (content.length() > 200 || content.length() < 10) {
				DialogUtils.showToast(HotelCommentPublishActivity.this,
						HotelCommentPublishActivity.this
								.getString(R.string.hotelcomment_publish_inputhint_lenght),
						true);
			} else {
				commentAndImagePublish();// 发布点评和图片
			}
		}
	}

	/** 发布点评和图片 */
	public void commentAndImagePublish() {
		// A new id per attempt, so a retry after failure sends a different sessionId.
		sessionId = UUID.randomUUID().toString();// 生成流水号

		// These params go to the image upload task only; publishComment builds its own request.
		JSONObject params = new JSONObject();
		params.put("cardNo", "" + User.getInstance().getCardNo());
		params.put("hotelId", m_hotelId);
		params.put("orderId", String.valueOf(m_orderNo));
		params.put("deviceId", HotelUtils.getDeviceID(this));
		params.put("sessionId", sessionId);

		// 有图片的情况
		if (Bimp.drr != null && Bimp.drr.size() > 0) {
			// Only the first path is checked; if it is gone, the photo list is cleared and nothing
			// is submitted, so the user must tap submit again.
			File file = new File(Bimp.drr.get(0));

			if (!file.exists()) {
				// 对不起，此图片不存在！
				DialogUtils.showToast(HotelCommentPublishActivity.this,
						HotelCommentPublishActivity.this
								.getString(R.string.hotelcomment_publish_noimage),
						true);

				Bimp.clearData();
				gridAdapter.update();// 清空图片
			} else {
				// The loading dialog is shown in uploadStart and dismissed in uploadFinish.
				final CustomDialogBuilder dialog = getLoadingDialog();
				ArrayList<HotelUploadImageEntity> images = new ArrayList<HotelUploadImageEntity>();
				// Every path in drr becomes an upload entity with an empty type id.
				for (String path : Bimp.drr) {
					HotelUploadImageEntity image = new HotelUploadImageEntity();
					image.setUrl(path);
					image.setTypeId("");
					images.add(image);
				}
				final UpLoadImageAsyncTask task = new UpLoadImageAsyncTask(this,
						images, null, new UpLoadImageAsyncTask.UpLoadStateListener() {

							@Override
							public void uploadStart() {
								dialog.show();
							}

							@Override
							public void uploadOneImageFinish(JSONObject uploadresult, String typeID) {
							}

							@Override
							public void uploadFinish(JSONObject uploadresult) {
								// On success the comment is posted with the same sessionId; on
								// failure the form is saved as a draft, and the screen leaves only
								// if that save succeeded.
								boolean isUploaded = uploadresult.getBooleanValue("isSuccess");
								if (getLoadingDialog().isShowing()) {
									getLoadingDialog().dismiss();
								}
								if (isUploaded) {
									publishComment();
								} else {
									if (saveCommentDraft()) {
										toastThenBack();
									}
								}
							}
						});

				task.execute(params);
				// The dialog's close button cancels the running upload task.
				dialog.setCloseButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						task.cancel(true);
					}
				});
			}
		} else {// 无图片的情况，发布点评
			// With no photo the comment is posted straight away.
			publishComment();
		}
	}

	/**
	 * Tells the caller to open the draft list (showType 1, saveDraftOrNot 1) and clears Bimp so
	 * the next compose screen starts without a photo.
	 */
	private void toastThenBack() {
		DialogUtils.showToast(this, "提交失败，已保存到草稿箱", false);

		Intent intent = new Intent();
		intent.putExtra("showType", 1);
		intent.putExtra("saveDraftOrNot", 1);
		setResult(HotelCommentActivity.RESULT_TO_DRAFT, intent);

		Bimp.clearData();
		finish();
	}

	@Override
	protected void onRestart() {
		// Runs when returning from the album or camera screens; a first path whose file no longer
		// exists clears all photo state before the grid reloads.
		if (Bimp.drr != null && Bimp.drr.size() > 0) {
			File file = new File(Bimp.drr.get(0));

			if (!file.exists()) {
				Bimp.clearData();
			}
		}

		gridAdapter.update();// 重新加载图片
		super.onRestart();
	}

	/** 保存草稿内容到草稿箱 */
	private boolean saveCommentDraft() {
		// Returns false only when serialization or Base64 storage throws IOException; the form
		// fields are read as they are, without validation.
		boolean saved = true;
		HotelCommentDraft hotelCommentDraft = new HotelCommentDraft();
		hotelCommentDraft.setHotelName(m_hotelName);
		hotelCommentDraft
				.setUserName(hotelcomment_publish_username.getText().toString());
		hotelCommentDraft.setComment(tvcontent.getText().toString());
		hotelCommentDraft.setRoomNum(hotelcomment_publish_hotelnumber.getText()
				.toString());
		// Only the first photo path is kept in the draft.
		if (Bimp.drr.size() > 0) {
			hotelCommentDraft.setBitmapPath(Bimp.drr.get(0));// 只存一张图片
		}

		// 是否匿名
		if (anonymous_comment_checkbox.isChecked()) {
			anonymousOrNot = HOTELCOMMENT_ANONYMOUS_YES;
		} else {
			anonymousOrNot = HOTELCOMMENT_ANONYMOUS_NO;
		}

		hotelCommentDraft.setAnonymousOrNot(anonymousOrNot);

		// 是否推荐
		if (rg_comment.getCheckedRadioButtonId() == R.id.rb_comment_good) {
			suggestOrNot = HOTELCOMMENT_RECOMMENDTYPE_GOOD;
		} else if (rg_comment.getCheckedRadioButtonId() == R.id.rb_comment_bad) {
			suggestOrNot = HOTELCOMMENT_RECOMMENDTYPE_BAD;
		}

		hotelCommentDraft.setTravelTypeIndex(currentSelectedTravelTypeIndex);// 当前出行类型
																				// index

		hotelCommentDraft.setSuggestOrNot(suggestOrNot);

		// 存布局文字数据到shareprence

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(hotelCommentDraft);
			String fullListBase64 = new String(Base64.encode(baos
					.toByteArray()));
			hotel_comment_draft_editor = hotel_comment_draft_share.edit();
			hotel_comment_draft_editor
					.putString(hotel_comment_draft_key, fullListBase64);
			hotel_comment_draft_editor.commit();
		} catch (IOException e) {
			saved = false;
			Log.e(TAG, "comment draft save error!", e);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					Log.e(TAG, "close ObjectOutputStream error!");
				}
			}

			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					Log.e(TAG, "close ByteArrayOutputStream error!");
				}
			}
		}
		return saved;
	}

	/** 从草稿箱弹出框 */
	private void showCommentDraftDialog() {
		// Offers to open the draft list: confirm returns RESULT_TO_DRAFT with showType 1, cancel
		// finishes without setting a result; both clear Bimp first.
		builder = new CustomDialogBuilder(HotelCommentPublishActivity.this,
				CustomDialogBuilder.DIALOG_IDS, 1);
		builder.setTitle(HotelCommentPublishActivity.this
				.getString(R.string.order_fail_title));
		builder.setMessage("提交失败，已保存到草稿箱,\n是否进入?");

		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.putExtra("showType", 1);
						intent.putExtra("saveDraftOrNot", 1);
						setResult(HotelCommentActivity.RESULT_TO_DRAFT, intent);

						Bimp.clearData();
						HotelCommentPublishActivity.this.finish();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						builder.dismiss();
						builder = null;
						Bimp.clearData();
						HotelCommentPublishActivity.this.finish();
					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	/** 弹出框（取消回退） */
	private void showCommentDraftDialogWhenBack() {
		builder = new CustomDialogBuilder(HotelCommentPublishActivity.this,
				CustomDialogBuilder.DIALOG_IDS, 1);
		builder.setTitle(HotelCommentPublishActivity.this
				.getString(R.string.order_fail_title));

		// Only channels 0 and 1 get a message; any other value shows the dialog without one.
		if (which_channel == 0) {
			builder.setMessage("点评未提交，是否保存到草稿箱?");
		} else if (which_channel == 1) {
			builder.setMessage("点评未提交，是否保存?");
		}

		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saves the draft before returning RESULT_TO_DRAFT, whether or not the
						// save succeeded.
						saveCommentDraft();

						Intent intent = new Intent();
						intent.putExtra("showType", 1);
						intent.putExtra("saveDraftOrNot", 1);
						setResult(HotelCommentActivity.RESULT_TO_DRAFT, intent);

						Bimp.clearData();
						HotelCommentPublishActivity.this.finish();
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Discarding still returns RESULT_TO_DRAFT, but with saveDraftOrNot 0 and
						// showType mirroring the channel, 0 or 1.
						Intent intent = new Intent();
						if (which_channel == 0) {
							intent.putExtra("showType", 0);
						} else if (which_channel == 1) {
							intent.putExtra("showType", 1);
						}

						intent.putExtra("saveDraftOrNot", 0);
						setResult(HotelCommentActivity.RESULT_TO_DRAFT, intent);

						Bimp.clearData();
						HotelCommentPublishActivity.this.finish();
					}
				});

		// Not cancelable, so the user must choose save or discard to leave.
		builder.setCancelable(false);
		builder.show();
	}

	/** 从草稿箱中获取数据 */
	private void getHotelCommentDraftFromShare() {
		// An empty default means no draft is stored for this card and order.
		String hotelCommentDraftBase64 = hotel_comment_draft_share.getString(
				hotel_comment_draft_key, "");
		if (!"".equals(hotelCommentDraftBase64)) {
			// 去base64
			byte[] base64 = Base64.decode(hotelCommentDraftBase64);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream bis = null;
			try {
				bis = new ObjectInputStream(bais);
				hotelCommentDraftFromShare = (HotelCommentDraft) bis
						.readObject();
			} catch (Exception e) {
				Log.e(TAG, "", e);
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						Log.e(TAG, "close bis error!", e);
					}
				}

				if (bais != null) {
					try {
						bais.close();
					} catch (IOException e) {
						Log.e(TAG, "close bais error!", e);
					}
				}
			}
		}
	}

	/** 发布点评 */
	public void publishComment() {
		// Starts from the shared public JSON envelope and adds the review fields to it.
		JSONObject requestParams = JSONInterfaceManager.buildPublicJSONV2();
		try {
			requestParams.put("cardNo", User.getInstance().getCardNo());
			String userName = hotelcomment_publish_username.getText()
					.toString();

			// An empty name falls back to the card-based label, or the fixed label when the card
			// number has fewer than four digits.
			if (HotelUtils.isEmptyString(userName)) {
				userName = getAnonymousUserName();
			}

			requestParams.put("nickName", userName);
			requestParams.put("hotelId", m_hotelId);
			requestParams.put("orderId", m_orderNo);
			requestParams.put("Title", "");
			requestParams.put("content", content);

			requestParams.put("sessionId", sessionId);
			requestParams.put("roomTypeId", "");
			requestParams.put("roomTypeName", "");
			requestParams.put("sessionId", sessionId);
			requestParams.put("roomNum", hotelcomment_publish_hotelnumber
					.getText().toString());

			// If neither radio button is checked, the index stays 1 and the review is sent as
			// recommended.
			int recommendIndex = 1;

			if (rg_comment.getCheckedRadioButtonId() == R.id.rb_comment_good) {
				recommendIndex = 1;
			} else if (rg_comment.getCheckedRadioButtonId() == R.id.rb_comment_bad) {
				recommendIndex = 2;
			}

			// Sends the enum ordinal, not the list index, e.g. list index 5 (OTHERS) sends 0; in
			// the shown flow newValidate has already rejected -1, and any exception here is logged
			// and no request is sent.
			requestParams.put("travelType",
					travelTypeList.get(currentSelectedTravelTypeIndex)
							.ordinal());
			requestParams
					.put("recommend",
							recommendIndex == 1 ? HOTELCOMMENT_RECOMMENDTYPE_GOOD
									: HOTELCOMMENT_RECOMMENDTYPE_BAD);

			RequestOption req = new RequestOption();
			req.setJsonParam(requestParams);
			// The reply comes back through onTaskPost, with HotelAPI.createHotelComment
			// identifying the request.
			requestHttp(req, HotelAPI.createHotelComment, StringResponse.class,
					true);

		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}

	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A null response does nothing; content that is not valid JSON is logged and ends here,
		// without saving a draft.
		if (t != null) {
			JSONObject result = null;
			try {
				result = (JSONObject) JSONObject
						.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}
			if (checkJSONResponse(result)) {
				switch ((HotelAPI) request.getRequestOption().getHusky()) {

				// Success returns RESULT_OK with the hotel id and order number, and clears the
				// photo state before finishing.
				case createHotelComment:// 添加点评接口
					Toast.makeText(HotelCommentPublishActivity.this, "点评成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.putExtra("HotelId", m_hotelId);
					intent.putExtra("OrderNo", m_orderNo);
					setResult(RESULT_OK, intent);

					Bimp.clearData();
					finish();
					break;
				default:
					break;
				}
			} else {
				// A rejected response saves the draft and leaves through toastThenBack only if the
				// save succeeded; otherwise the user stays on the form.
				if (saveCommentDraft()) {
					toastThenBack();
				}
			}
		}
	}

	@Override
	public void preFinish() {
		super.preFinish();
	}

	public void photo() {
		// Needs mounted external storage, otherwise a toast is shown and the camera is not opened.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The name is the current time in milliseconds plus ".jpg" inside saveDir.
			fileName = saveDir + "/" + System.currentTimeMillis() + ".jpg";

			File imageDir = new File(saveDir);
			if (!imageDir.exists()) {
				imageDir.mkdirs();
			}

			file = new File(fileName);
			// Any file with the same name is replaced by an empty one for the camera to write
			// into.
			file.delete();
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to this file URI; fileName is kept in a field and in saved
				// state so that onActivityResult can find it.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(intent, TAKE_PICTURE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(HotelCommentPublishActivity.this, "请检查相机设备",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, "请检查手机存储设备", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The empty file made by photo() is not added until the camera has
			// written data into it.
			if (resultCode == RESULT_OK && file != null && file.exists()
					&& file.length() > 0) {
				// The path goes into Bimp.drr, and update() decodes it into Bimp.bmp on a
				// background thread.
				Bimp.drr.add(fileName);
				gridAdapter.update();
			}
			break;
		}
	}

	@Override
	public void back() {
		// Leaves without a prompt only if the form is untouched: empty room and content, not
		// anonymous, no photo, good selected, no travel type and the name equal to the baseline
		// userName; any difference opens the save-or-discard dialog.
		if (ValidatorUtils.isEmptyString(hotelcomment_publish_hotelnumber)// 房号
				&& ValidatorUtils.isEmptyString(tvcontent)// 评论内容
				&& !anonymous_comment_checkbox.isChecked()// 是否匿名
				&& Bimp.bmp.size() == 0
				&& rg_comment.getCheckedRadioButtonId() == R.id.rb_comment_good
				&& -1 == currentSelectedTravelTypeIndex
				&& userName.equals(hotelcomment_publish_username.getText()
						.toString())) {
			Bimp.clearData();
			super.back();
		} else {
			showCommentDraftDialogWhenBack();
		}
	}

	/** 将图片保存到本地 */
	private void SavePicInLocal(Bitmap bitmap, String fileName) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			byte[] byteArray = baos.toByteArray();

			File saveFileDir = new File(saveDir);
			if (!saveFileDir.exists()) {
				saveFileDir.mkdirs();
			}

			File file = new File(fileName);
			file.delete();

			if (!file.exists()) {
				file.createNewFile();
			}

			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(byteArray);
			bos.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the hotel name, hotel id, order number and camera file name survive recreation;
		// onCreate reads them back under the same keys.
		if (outState == null) {
			outState = new Bundle();
		}
		
		outState.putString("HotelName", m_hotelName);
		outState.putString("HotelId", m_hotelId);
		outState.putInt("OrderNo", m_orderNo);
		outState.putString("FileName", fileName);

		super.onSaveInstanceState(outState);
	}

	/** 图标Adapter */
	class GridAdapter extends BaseAdapter {

		/**
		 * The grid shows Bimp.bmp bitmaps plus one trailing add tile; getView hides the add tile
		 * once a photo exists, which keeps the grid to one photo.
		 */
		private LayoutInflater inflater; // 视图容器

		private boolean shape;
		/**
		 * Message code posted by loading to ask the grid to refresh.
		 */
		private static final int UpdateGridView = 1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// No photo gives one tile (add); one photo gives two tiles, with the second hidden in
			// getView.
			return Bimp.bmp.size() + 1;// 最多1张图片
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		private int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Reused cells keep their two image views in a ViewHolder tag, so findViewById runs
			// only when a cell is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_hotel_image_comment,
						parent, false);
				convertView.setVisibility(View.VISIBLE);
				holder.iv_hotel_item_delete = (ImageView) convertView
						.findViewById(R.id.iv_hotel_item_delete);
				holder.iv_hotel_item_image = (ImageView) convertView
						.findViewById(R.id.iv_hotel_item_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 添加图片按钮
			if (position == Bimp.bmp.size()) {
				// The last position is the add tile; its icon is decoded from resources each time
				// the cell is bound.
				holder.iv_hotel_item_image.setImageBitmap(BitmapFactory
						.decodeResource(
								HotelCommentPublishActivity.this.getResources(),
								R.drawable.icon_addpic_unfocused));
				holder.iv_hotel_item_delete.setVisibility(View.GONE);
				
				// 只有一张图片
				if (position == 1) {
					// The add tile sitting at position 1 means one photo is already shown, so the
					// whole cell is hidden.
					holder.iv_hotel_item_image.setVisibility(View.GONE);
					holder.iv_hotel_item_delete.setVisibility(View.GONE);
					convertView.setVisibility(View.GONE);
				}
			} else {// 显示图片
				holder.iv_hotel_item_image
						.setImageBitmap(Bimp.bmp.get(position));
				holder.iv_hotel_item_delete.setVisibility(View.VISIBLE);
			}

			// 按钮上面小“×”
			holder.iv_hotel_item_delete
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 移除图片
							if (Bimp.bmp.size() > 0 && Bimp.drr.size() > 0
									&& position < Bimp.drr.size()) {
								// The same index is removed from both lists to keep paths and
								// bitmaps aligned, and max is decremented so the loader's count
								// matches bmp again.
								Bimp.bmp.remove(position);
								Bimp.drr.remove(position);

								Bimp.max--;
								update();
							}
						}
					});

			return convertView;
		}

		class ViewHolder {
			public ImageView iv_hotel_item_delete;
			public ImageView iv_hotel_item_image;
		}

		/**
		 * Created together with the adapter on the main thread, so notifyDataSetChanged runs on
		 * the main thread's Looper even though decoding happens on a worker thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UpdateGridView:
					gridAdapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes on a new thread under a lock on Bimp.class, starting at index max; the max < 1
		 * bound means only the first path is ever decoded, e.g. one path with max 0 is decoded,
		 * max becomes 1 and the loop ends.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					// 最多加载1张图片
					synchronized (Bimp.class) {
					while (Bimp.max < Bimp.drr.size() && Bimp.max < 1) {
						try {
							String path = Bimp.drr.get(Bimp.max);

							Bitmap bm = Bimp.revitionImageSize(path);

							ExifInterface exifInterface = new ExifInterface(
									path);
							// A missing orientation tag yields -1 and leaves degree at 0, so the
							// bitmap is used unrotated.
							int tag = exifInterface.getAttributeInt(
									ExifInterface.TAG_ORIENTATION, -1);

							int degree = 0;
							if (tag == ExifInterface.ORIENTATION_ROTATE_90) {
								degree = 90;
							} else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {
								degree = 180;
							} else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {
								degree = 270;
							}

							// A bitmap is added only while bmp is shorter than drr, which avoids a
							// duplicate entry for the same path.
							if (Bimp.bmp.size() < Bimp.drr.size()) {
								if (degree != 0 && bm != null) {
									// 旋转图片 动作
									Matrix matrix = new Matrix();
									matrix.postRotate(degree);
									// 创建新的图片
									int width = bm.getWidth();
									int height = bm.getHeight();
									// Rotates with the matrix; a 4000x3000 image tagged 90 degrees
									// becomes 3000x4000.
									Bitmap bm_new = Bitmap.createBitmap(bm,
											0, 0, width, height, matrix,
											true);
									Bimp.bmp.add(bm_new);

								} else {
									Bimp.bmp.add(bm);
								}

								Bimp.max += 1;
								Message message = new Message();
								message.what = UpdateGridView;
								handler.sendMessage(message);
							}
						} catch (IOException e) {
							// An IOException from reading EXIF stops the loop, leaving that path
							// undecoded.
							e.printStackTrace();
							break;
						}
					}
					}
					// A final refresh is always posted, so the grid redraws even when nothing was
					// decoded, e.g. after a delete or clearData.
					Message message = new Message();
					message.what = UpdateGridView;
					handler.sendMessage(message);
				}
			}).start();
		}
	}

	/**
	 * The ordinal is sent as travelType, so the declaration order is part of the request format;
	 * toString gives the label shown in the selector and on the form.
	 */
	public static enum TravelType {
		OTHERS("其他"), WITHCHILD("带小孩"), COUPLES("情侣出行"), GROUP("团体出行"), BUSINESS(
				"商务出差"), SINGLE("独自出行");

		private String name;

		private TravelType(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return this.name;
		}
	}

	/** 是否匿名checkBox选择事件 */
	public class checkedChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton compoundButton,
				boolean isChecked) {
			// Checking with a non-zero card locks the name field to the card-based label;
			// unchecking, or checking with card 0, restores userNameLasted and unlocks the field,
			// although the box still counts as checked for drafts and back().
			if (isChecked && User.getInstance().getCardNo() != 0) {
				userName = getAnonymousUserName();

				// setText fires textWatcher.beforeTextChanged with the previous text, so
				// userNameLasted captures the name that was shown just before the label, which
				// unchecking then restores.
				hotelcomment_publish_username.setText(userName);
				hotelcomment_publish_username.setSelection(userName.length());
				hotelcomment_publish_username.setEnabled(false);
				hotelcomment_username_clear_iv.setVisibility(View.GONE);
			} else {
				userName = userNameLasted;
				hotelcomment_publish_username.setText(userName);
				hotelcomment_publish_username.setSelection(userName.length());
				hotelcomment_publish_username.setEnabled(true);
			}
		}
	}

	public class textWatcher implements TextWatcher {
		ImageView imageView;

		public textWatcher(ImageView imageView) {
			super();
			this.imageView = imageView;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text also hides the clear icon.
			if (null == s || s.length() == 0 || "".equals(s.toString().trim())) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Only non-empty old text is recorded, so clearing the field keeps the last real name
			// in userNameLasted.
			if (!(null == s || s.length() == 0)) {
				userNameLasted = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
}
