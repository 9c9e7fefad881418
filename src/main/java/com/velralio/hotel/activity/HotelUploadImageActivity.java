/*
 * Lets the user pick local images, optionally classify them on HotelUploadImageEditActivity, and
 * upload them with hotel and card details. After onCreate, mData holds the chosen images followed
 * by one placeholder entry with type id "-2", which the grid shows as the add tile. Each result
 * from the picker or the edit screen gives the adapter a new list that ends with that placeholder.
 * Tapping the placeholder opens the multi-image selector with the current paths preselected, and
 * tapping any other tile opens the edit screen. An upload needs the agreement box to be checked
 * and the network to be ready, and the activity counts as uploading while mTask is non-null, which
 * blocks grid taps, checkbox toggles and the terms link.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelUploadImageAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UpLoadImageAsyncTask;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传酒店图片
 */
public class HotelUploadImageActivity extends BaseVolleyActivity<IResponse<?>> {

	private ImageLoader mImagerLoader = ImageLoader.getInstance();
	private GridView mGridView;
	private TextView mTip;
	private CheckedTextView mChecktv;
	private ImageView mBack;
	private TextView mUpload;
	private HotelUploadImageAdapter mAdapter;
	Context mContext;
	/**
	 * Images backing the grid, with the "-2" placeholder last; the upload count and isSelectedSort
	 * stop one short of size to skip it.
	 */
	ArrayList<HotelUploadImageEntity> mData;
	/**
	 * Type map from the launching intent, passed unchanged to the edit screen; it is null when the
	 * extra is absent.
	 */
	HashMap<String, HotelUploadImageTypeEntity> mTypes;

	public static final String IMAGES = "images";
	public static final String SELECT_DEFAULT = "selectDefault";
	public static final String IMAGETYPES = "imagetypes";
	private DisplayImageOptions mOptions;
	/**
	 * Request codes that onActivityResult uses to tell a picker result from an edit-screen result.
	 */
	private final int REQUEST_IMAGE = 0;
	private final int REQUEST_IMAGEEDIT = 1;
	private final String DISCLAIMER_URL = "http://promotion.hotelapp.example/app/2016/07/intellectualproperty/index.html";
	/**
	 * Non-null from upLoadImages until a failure, a confirmed back or onDestroy clears it;
	 * isUploading reads only this field, so each stop path must reset it to null.
	 */
	private UpLoadImageAsyncTask mTask;
	private TextView mUploadProgress;
	private String hotelId; // 酒店ID
	private String hotelName = ""; // 酒店名称

	/**
	 * The layout is set in onCreate instead, so this hook stays empty.
	 */
	@Override
	protected void initContentView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_uploadimage);
		MVTTools.recordShowEvent("UploadPicturePage");
		mContext = this;
		// Shows the loading drawable while loading and for empty URIs, caches in memory and fades
		// each image in over 300 ms.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_photo_loading).showImageOnLoading(R.drawable.hotel_photo_loading)
				.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(300)).build();

		Intent data = getIntent();
		hotelName = data.getStringExtra("HotelName");
		// Both ids are normalized to "" so the upload request never carries null for them.
		if (TextUtils.isEmpty(hotelName)) {
			hotelName = "";
		}
		hotelId = data.getStringExtra("HotelId");
		if (TextUtils.isEmpty(hotelId)) {
			hotelId = "";
		}

		mGridView = (GridView) findViewById(R.id.selimages);
		mBack = (ImageView) findViewById(R.id.common_head_back);
		mBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		mUpload = (TextView) findViewById(R.id.upload);
		mUpload.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// Both casts are unchecked, and getSerializableExtra returns null when the extra is
		// missing.
		mTypes = (HashMap<String, HotelUploadImageTypeEntity>) getIntent().getSerializableExtra(IMAGETYPES);
		mData = (ArrayList<HotelUploadImageEntity>) getIntent().getSerializableExtra(IMAGES);
		// When launched without images the grid starts with only the add tile.
		if (mData == null)
			mData = new ArrayList<HotelUploadImageEntity>();

		// Placeholder entry that the adapter shows as the add tile; the tap handler finds it by
		// its "-2" type id.
		HotelUploadImageEntity entity = new HotelUploadImageEntity();
		entity.setTypeId("-2");
		mData.add(entity);

		mAdapter = new HotelUploadImageAdapter(this, mData, mImagerLoader, mOptions);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored while an upload is running.
				if (!isUploading()) {

					HotelUploadImageEntity data = mData.get(position);
					if (data.getTypeId().endsWith("-2")) {
						if (mData != null) {

							Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);

							// Camera enabled and at most 9 images selectable.
							intent.putExtra("show_camera", true);
							intent.putExtra("max_select_count", 9);
							intent.putExtra("select_count_mode", 1);
							intent.putExtra("isfrom", 1);
							ArrayList<String> mSelectPath = new ArrayList<String>();
							for (int i = 0; i < mData.size(); i++) {
								HotelUploadImageEntity t = mData.get(i);
								if (!t.getTypeId().equals("-2")) {
									String path = t.getUrl().replaceFirst("file://", "");
									mSelectPath.add(path);
								}
							}
							// The preselection list is attached only when at least one image
							// already exists.
							if (mSelectPath != null && mSelectPath.size() > 0) {
								intent.putExtra("default_list", mSelectPath);
							}
							MVTTools.recordClickEvent("UploadPicturePage", "addpic");
							startActivityForResult(intent, REQUEST_IMAGE);
						}
					} else {// 进入编辑页面
						// The edit screen gets a new list without the placeholder. Because the
						// placeholder sits last, the tapped grid position indexes the same image
						// in that list.
						Intent intente = new Intent(mContext, HotelUploadImageEditActivity.class);
						ArrayList<HotelUploadImageEntity> d = new ArrayList<HotelUploadImageEntity>();
						for (int i = 0; i < mData.size(); i++) {
							HotelUploadImageEntity t = mData.get(i);
							if (!t.getTypeId().equals("-2")) {
								d.add(t);
							}
						}

						intente.putExtra(IMAGES, d);
						intente.putExtra(IMAGETYPES, mTypes);
						intente.putExtra(SELECT_DEFAULT, position);
						MVTTools.recordClickEvent("UploadPicturePage", "classify");
						startActivityForResult(intente, REQUEST_IMAGEEDIT);
					}
				}
			}
		}, "com.velralio.android.hotel"));
		mTip = (TextView) findViewById(R.id.tip);
		// Grey lead-in text followed by the blue terms title; tapping it opens the terms page.
		String source = "<font color='#B2B2B2'>我同意接受</font><font color='#4499FF'>《知识产权条款》</font>";
		mTip.setText(Html.fromHtml(source));
		mTip.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		mChecktv = (CheckedTextView) findViewById(R.id.checktv);
		mChecktv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		mUploadProgress = (TextView) findViewById(R.id.uploadprogress);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

	@Override
	public void onClick(View v) {
		if (!isWindowLocked()) {
			switch (v.getId()) {
			case R.id.common_head_back:
				MVTTools.recordClickEvent("UploadPicturePage", "back");
				clickHeaderBack();
				break;
			case R.id.upload:
				// Uploading needs the agreement box to be ticked first, and a network check then
				// stops the upload before it starts if there is no connection.
				if (mChecktv.isChecked()) {
					if (!NetUtils.isNetworkReady(this)) {
						DialogUtils.showNetworkUnavailableDialog(this);
						return;
					}
					upLoadImages();
					MVTTools.recordClickEvent("UploadPicturePage", "upload");
					InfoEvent info = new InfoEvent();
					// Image count without the placeholder; for example 3 images plus the add tile
					// gives 4 - 1 = 3.
					info.put("ext", mData.size() - 1);
					info.put("orst", isSelectedSort());
					MVTTools.recordInfoEvent("UploadPicturePage", "upload", info);
				} else {
					// With the box unticked, a dialog shows the acceptance tip, and its listener
					// does nothing, so it only informs the user.
					DialogUtils.showConfirmDialog(this, null, getString(R.string.confirm_uploadimage_accepttip), R.string.confirm_uploadimage_accept, 0, true,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
				}
				break;
			case R.id.checktv:
				// The agreement cannot be toggled during an upload.
				if (!isUploading())
					mChecktv.setChecked(!mChecktv.isChecked());
				break;
			case R.id.tip:
				MVTTools.recordClickEvent("UploadPicturePage", "tips");
				if (!isUploading()) {
					HotelUtils.gotoH5WebView(this, DISCLAIMER_URL, getString(R.string.chanquantiaokuan));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 判断用户是否分类了
	 */
	public boolean isSelectedSort() {
		// The loop bound excludes the trailing placeholder. It returns true at the first image
		// whose numeric type id is not 10, so ids "10","3","-2" give true at index 1, while
		// "10","10","-2" give false.
		for (int i = 0; i < mData.size() - 1; i++) {
			if (mData != null && mData.get(i) != null) {
				int mTypeId = Integer.parseInt(mData.get(i).getTypeId());
				if (mTypeId != 10)
					return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so a cancelled picker or edit screen leaves the grid as it
		// was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_IMAGE:
				ArrayList<String> imagepaths = data.getStringArrayListExtra("select_result");
				if (imagepaths != null && imagepaths.size() > 0) {
					ArrayList<HotelUploadImageEntity> datas = new ArrayList<HotelUploadImageEntity>();

					for (int i = 0; i < imagepaths.size(); i++) {
						HotelUploadImageEntity huie = new HotelUploadImageEntity();
						huie.setUrl("file://" + imagepaths.get(i));
						// A reselected path takes the type, menu index and room ids of the
						// existing entry with the same prefixed URL, so earlier classification
						// survives; new paths keep the entity's defaults.
						for (int m = 0; m < mData.size(); m++) {
							String imagepath = mData.get(m).getUrl();
							String imageType = mData.get(m).getTypeName();
							String imageTypeId = mData.get(m).getTypeId();
							String menuindex = mData.get(m).getMenuIndex();
							String roomIds = mData.get(m).getRoomIds();
							if (huie.getUrl().equals(imagepath)) {
								huie.setTypeName(imageType);
								huie.setTypeId(imageTypeId);
								huie.setMenuIndex(menuindex);
								huie.setRoomIds(roomIds);
							}
						}
						datas.add(huie);
					}
					// The rebuilt list gets its add tile back at the end.
					HotelUploadImageEntity entity = new HotelUploadImageEntity();
					entity.setTypeId("-2");
					datas.add(entity);

					mAdapter.refreshData(datas);
				}
				break;
			case REQUEST_IMAGEEDIT:

				// The returned images come without a placeholder, so one is appended; an empty or
				// missing list closes this page through back().
				ArrayList<HotelUploadImageEntity> d = (ArrayList<HotelUploadImageEntity>) data.getSerializableExtra(IMAGES);
				if (d != null && d.size() > 0) {
					HotelUploadImageEntity entity = new HotelUploadImageEntity();
					entity.setTypeId("-2");
					d.add(entity);

					mAdapter.refreshData(d);
				} else {
					back();
				}

				break;
			default:
				break;
			}
		}

	}

	// 上传图片
	private void upLoadImages() {
		// Each callback checks isAlive() before touching views, since the task can report after
		// the activity is gone.
		mTask = new UpLoadImageAsyncTask(this, mData, mUploadProgress, new UpLoadImageAsyncTask.UpLoadStateListener() {

			@Override
			public void uploadStart() {
				if (isAlive()) {
					if (mUploadProgress != null) {
						// The upload button is disabled and a translucent blue progress overlay is
						// shown for the length of the upload.
						mUpload.setEnabled(false);
						mUploadProgress.setText("");
						mUploadProgress.setBackgroundColor(Color.parseColor("#BB4499ff"));
						mUploadProgress.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void uploadOneImageFinish(JSONObject result, String path) {
				if (isAlive()) {
				}

			}

			@Override
			public void uploadFinish(JSONObject uploadresult) {
				if (isAlive()) {
					if (mUploadProgress != null) {
						// The task's result object carries a Boolean "isSuccess" and, on failure,
						// a "ReasonDes" text.
						boolean isUploadSuccess = (Boolean) uploadresult.get("isSuccess");

						if (isUploadSuccess) {
							mUploadProgress.setText("上传完成");
							// On success the page closes; mTask is left set, so isUploading stays
							// true until then.
							back();
						} else {
							// On failure the overlay turns translucent red, and the button is
							// relabelled and re-enabled so the user can retry.
							mUploadProgress.setText("上传失败");
							mUploadProgress.setBackgroundColor(Color.parseColor("#BBff5555"));
							mUpload.setText(R.string.goonupload);
							mUpload.setEnabled(true);
							String reasonDes = (String) uploadresult.get("ReasonDes");
							// An upload IO error reason also shows the network-unavailable dialog.
							if (!TextUtils.isEmpty(reasonDes) && reasonDes.equals("上传中的IO异常")) {
								DialogUtils.showNetworkUnavailableDialog(HotelUploadImageActivity.this);
							}
							// Clearing mTask ends the uploading state, so the grid and checkbox
							// respond again. The next tap builds a new task, because an AsyncTask
							// can run only once.
							mTask.setExit(true);
							mTask.cancel(true);
							mTask = null;
						}
					}
				}

			}
		});

		// 初始化参数
		JSONObject param = JSONInterfaceManager.buildPublicJSONV3();

		// The user's card number is sent both as CardNo and as UploadAuthor.
		param.put("CardNo", User.getInstance().getCardNo());
		param.put("HotelId", hotelId);
		param.put("HotelName", hotelName);
		param.put("UploadAuthor", User.getInstance().getCardNo());

		// Starts the background upload with the request parameters; mData was handed to the task
		// when it was built.
		mTask.execute(param);

	}

	@Override
	protected void onDestroy() {
		// Stops a running upload so it does not keep working for a destroyed activity; the exit
		// flag is set before cancel, as in the other stop paths.
		if (mTask != null) {
			mTask.setExit(true);
			mTask.cancel(true);
			mTask = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The back key goes through the same confirmation as the header back button and is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clickHeaderBack();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	private void clickHeaderBack() {
		// Both branches show the same dialog with the same handling. Confirming stops any running
		// task, logs the termination click and leaves the page, while cancelling only dismisses
		// the dialog.
		if (isUploading()) {
			DialogUtils.showConfirmDialog(HotelUploadImageActivity.this, null, R.string.confirm_giveup_upload, R.string.confirm, R.string.cancel_button, false,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								if (mTask != null) {
									mTask.setExit(true);
									mTask.cancel(true);
									mTask = null;
								}
								MVTTools.recordClickEvent("UploadPicturePage", "termination");
								back();
							}
							if (which == DialogInterface.BUTTON_NEGATIVE) {

								dialog.dismiss();
							}

						}
					});
		} else {
			DialogUtils.showConfirmDialog(HotelUploadImageActivity.this, null, R.string.confirm_giveup_upload, R.string.confirm, R.string.cancel_button, false,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								if (mTask != null) {
									mTask.setExit(true);
									mTask.cancel(true);
									mTask = null;
								}
								MVTTools.recordClickEvent("UploadPicturePage", "termination");
								back();
							}
							if (which == DialogInterface.BUTTON_NEGATIVE) {

								dialog.dismiss();
							}

						}
					});
		}
	}

	/**
	 * Uploading means only that mTask is non-null.
	 */
	final boolean isUploading() {
		boolean isuploading = false;
		if (mTask != null) {
			isuploading = true;
		}
		return isuploading;
	}
}
