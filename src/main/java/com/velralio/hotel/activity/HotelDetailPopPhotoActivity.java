/*
 * Shows a room group's photos full screen in a swipeable gallery, lets the user save the current
 * photo to the device's photo album, and can send a result back to the calling page. onCreate
 * reads a HotelOrderSubmitParam from the intent, builds one map per image URL in m_photosData, and
 * binds that list through a SimpleAdapter whose getView loads each image with the shared
 * ImageLoader. onItemSelected updates the "n/total" counter and curPosition, which SavePic reads
 * when the download button is clicked. Saving first checks the storage write permission; if it is
 * missing, the permission is requested and onPermissionsGranted retries the save. The framework
 * onCreate and onResume run the inner methods first and then notify the listener agents.
 */
package com.velralio.hotel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemSelectedListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.ui.SimpleGallery;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房间图片放大预览页
 * 
 */
public class HotelDetailPopPhotoActivity extends PluginBaseActivity implements
        AdapterView.OnItemSelectedListener, ElongPermissions.PermissionCallbacks {

	// 字典图片列表显示位置
	private SimpleGallery m_photosGallery;
	// 图片地址列表
	private ArrayList<HashMap<String, Object>> m_photosData;
	// 大图显示Adapter
	private SimpleAdapter m_photosAdapter;
	private DisplayImageOptions options;
	public static final int MESSAGE_HIDE_ZOOMCONTROLS = 0;
	public static final int XMLRPC_DELETE_IMAGE = 0;
	public static final int XMLRPC_LOAD_IMAGE = 1;
	public static final int XMLRPC_GET_PICURL = 2;

	public static final int ACTIVITY_PHOTO_REPLY = 0;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Only the value 1 is checked, and it hides the view-detail button; any other value, including
	 * the default 0, leaves the button shown.
	 */
	private int fromPage = 0;// 从哪个页面过来，详情页和预订页
	/**
	 * Passed back unchanged to the caller by backDetailActivity.
	 */
	private int position;

	private final String TAG = "HotelDetailsPopPhotoActivity";

	private Button viewDetail;

	/**
	 * Holds the bitmap from the latest save request; it is set inside the load callback and handed
	 * to the album save.
	 */
	private Bitmap bitMapCurrent = null;
	/**
	 * Index into m_photosData of the selected photo, written by onItemSelected and read by
	 * SavePic; it starts at 0.
	 */
	private int curPosition = 0;

	private HotelOrderSubmitParam hotelOrderPhotoParam = null;
	private final int RECOMMENDRP = 1;
	/**
	 * Request code matched in onPermissionsGranted to retry the save.
	 */
	private final int RC_STORAGE_PERM = 1;
	private GridView gridView;

	/**
	 * Exits early with finish() if the extra is not a HotelOrderSubmitParam or carries no image
	 * list, so no view is wired in those cases.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_big_photo_loading);
		Intent intent = getIntent();
		if (intent.getSerializableExtra("HotelOrderPhotoParam") != null) {
			try {
				hotelOrderPhotoParam = (HotelOrderSubmitParam) intent
						.getSerializableExtra("HotelOrderPhotoParam");
			} catch (ClassCastException e) {
				finish();
				return;
			}
		}
		// Index of the photo the gallery opens on, applied with setSelection below; it defaults to
		// the first photo.
		int idx = intent.getIntExtra("idx", 0);
		position = intent.getIntExtra("position", 0);
		fromPage = intent.getIntExtra("fromPage", 0);
		if (hotelOrderPhotoParam == null
				|| hotelOrderPhotoParam.RoomGroupInfo == null
				|| hotelOrderPhotoParam.RoomGroupInfo.getImageList() == null) {
			finish();
		} else {

			int cnt = hotelOrderPhotoParam.RoomGroupInfo.getImageList().size();

			// One map per image URL, in list order; getView and SavePic read only "ImagePath", and
			// the other keys hold fixed values. For example, an image list of three URLs gives
			// three maps, and the counter shows "/3".
			m_photosData = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < cnt; i++) {
				HashMap<String, Object> dic = new HashMap<String, Object>();
				dic.put("ImageSize", "1");
				dic.put("ImageNameCn", "");
				dic.put("ImageType", "2");
				dic.put("UploadImagePath", "");
				dic.put("ImagePath",
						hotelOrderPhotoParam.RoomGroupInfo.getImageList()
								.get(i));
				m_photosData.add(dic);
			}
			// The list is never null here, so this catches an empty image list: a dialog is shown
			// whose button finishes the activity, and the early return leaves the gallery and
			// buttons unbound.
			if (null == m_photosData || m_photosData.size() < 1) {
				DialogUtils.showInfo(HotelDetailPopPhotoActivity.this, null, "此图集暂无图片",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
				return;
			}
			m_photosAdapter = createAdapter();
			m_photosAdapter.setViewBinder(new SimpleViewBinder());
			findViewById(R.id.hotel_photoview_download).setOnClickListener(
					new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			m_photosGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
			m_photosGallery.setOnItemSelectedListener(
					new OnItemSelectedListenerAgent(this, "com.velralio.android.hotel"));
			m_photosGallery.setAdapter(m_photosAdapter);
			m_photosGallery.setSelection(idx);

			// 房间名称
			if (!StringUtils.isEmpty(hotelOrderPhotoParam.RoomGroupInfo
					.getName())) {
				((TextView) findViewById(R.id.hotel_room_name))
						.setText(hotelOrderPhotoParam.RoomGroupInfo.getName());
			}

			// 查看详情按钮
			viewDetail = (Button) findViewById(R.id.hotel_photoview_view_detail);
			viewDetail.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			if (fromPage == 1) {
				viewDetail.setVisibility(View.GONE);
			}

			// Must be assigned before showAdditionInfo, which sets this grid's adapter.
			gridView = (GridView) findViewById(R.id.hotel_photoview_gview);
			showAdditionInfo();

		}
	}

	/**
	 * getView is overridden, so each cell is filled by loading the map's ImagePath URL into the
	 * item's ImageView, not by the SimpleAdapter key mapping.
	 */
	private SimpleAdapter createAdapter() {
		SimpleAdapter adapter = new SimpleAdapter(this, m_photosData,
				R.layout.hotel_photoview_item,
				new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (m_photosData != null) {
					HashMap<String, Object> data = m_photosData.get(position);
					View v = convertView;

					int id = 0;
					try {
						// Reuses a recycled cell when one is passed in and inflates a new one only
						// when there is none.
						if (v == null) {
							v = LayoutInflater.from(
									HotelDetailPopPhotoActivity.this).inflate(
									R.layout.hotel_photoview_item, parent,
									false);
						}

						// 图片
						final ImageView view = (ImageView) v
								.findViewById(R.id.hotel_photoview_item);

						// The load runs asynchronously with the options set in onCreate; only a
						// completed load plays the fade-in, while the start, failure and cancel
						// callbacks do nothing.
						imageLoader.displayImage((String) data.get("ImagePath"),
								view, options, new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String arg0,
											View arg1) {
									}

									@Override
									public void onLoadingFailed(String arg0,
											View arg1, FailReason arg2) {
									}

									@Override
									public void onLoadingComplete(String arg0,
											View arg1, Bitmap bitmap) {
										Animation anim = AnimationUtils
												.loadAnimation(
														HotelDetailPopPhotoActivity.this,
														R.anim.fadein);
										view.setAnimation(anim);
										anim.start();
									}

									@Override
									public void onLoadingCancelled(String arg0,
											View arg1) {
									}
								});
					} catch (Exception e) {
						// Any exception is logged with id 0. If inflation failed, v stays null and
						// the incoming convertView is returned as is.
						LogWriter.sendCrashLogToServer(e, id);
					}

					if (v != null) {
						convertView = v;
					}
				}

				return convertView;
			}

		};
		return adapter;
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_details_room_photo);
	}

	/**
	 * Clears the image loader's memory cache and drops the photo list, adapter and gallery
	 * references before the base teardown.
	 */
	protected void onDestroy() {
		imageLoader.clearMemoryCache();

		m_photosAdapter = null;
		m_photosData = null;
		m_photosGallery = null;
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// While the window is locked, only super.onClick runs.
		if (!isWindowLocked()) {
			switch (v.getId()) {
			case R.id.common_head_back:
				MVTTools.recordClickEvent("roomimagePage", "close");
				break;
			case R.id.hotel_photoview_download:
				if (ElongPermissions.hasPermissions(HotelDetailPopPhotoActivity.this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
					SavePic();
				} else {
					ElongPermissions.requestPermissions(HotelDetailPopPhotoActivity.this, "请求SD卡写权限",
							RC_STORAGE_PERM, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE });
				}
				// Both download events are recorded whether the save started at once or a
				// permission request was made.
				MVTTools.recordClickEvent("newHotelPicturePage2", "download");
				MVTTools.recordClickEvent("roomimagePage", "xiazai");
				break;
			case R.id.hotel_photoview_view_detail:
				backDetailActivity();
				MVTTools.recordClickEvent("roomimagePage", "baojia");
				break;
			}
		}
	}

	/**
	 * Saves the photo at curPosition. loadImage loads it off the main thread and calls back on it;
	 * a failed load shows the failure toast. The saved path is passed to the media scanner so the
	 * photo shows up in the gallery.
	 */
	private void SavePic() {
		// Uses the photo selected in the gallery; curPosition indexes the same list the adapter
		// shows.
		String imgUrl = (String)m_photosData.get(curPosition).get("ImagePath");
		if (bitMapCurrent != null) {
			bitMapCurrent = null;
		}
		ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				bitMapCurrent = loadedImage;
				if (bitMapCurrent != null) {
					// A null result means the album save failed. A null bitmap, a failed load and
					// a failed album save all show the same failure toast.
					String result =  HotelUtils.saveImgToXiangCe(getApplicationContext(), bitMapCurrent);
					if(result != null) {
						MediaScannerConnection.scanFile(HotelDetailPopPhotoActivity.this,
								new String[]{result}, null, null);
						showToast("图片已保存至相册");
					} else {
						showToast("保存失败");
					}
				} else {
					showToast("保存失败");
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				showToast("保存失败");
			}
		});
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch(requestCode) {
			case RC_STORAGE_PERM:
				SavePic();
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// A settings dialog is shown only when the denial is permanent; an ordinary denial does
		// nothing, and the user can tap download again.
		if(ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).setRationale("应用没有写SD卡权限,可能无法正常运行,请打开设置页面进行授权!").setTitle("应用需要授权")
					.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
					.setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok).build().show();
		}
	}

	/**
	 * Uses the application context and centers the toast on screen.
	 */
	private void showToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onItemSelected(final AdapterView adaptView,
			final View currentView, final int currentIndex,
			final long currentPositionLong) {
		final TextView tv = (TextView) findViewById(R.id.hotel_photoview_index);
		// The counter is one-based: index 0 of five photos shows "1/5".
		tv.setText((currentIndex + 1) + "/" + m_photosData.size());

		HashMap<String, Object> data = m_photosData.get(currentIndex);
		curPosition = currentIndex;

		final String name = (String) data.get("ImageNameCn");

	}

	public void onNothingSelected(final AdapterView arg0) {
	}

	/**
	 * The grid gets an adapter only when the room has addition info; otherwise it is left without
	 * one.
	 */
	private void showAdditionInfo() {
		List<RoomAdditionInfo> list = HotelProductHelper
				.getAdditionInfoList(hotelOrderPhotoParam.RoomGroupInfo);
		if (!HotelUtils.isEmptyString(list)) {
			HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter(this,
					list, false);
			gridView.setAdapter(additionInfoAdapter);
		}
	}

	/**
	 * 跳回详情页
	 */
	private void backDetailActivity() {
		// Returns RESULT_OK with the stored position and the entrance and activity trace IDs, then
		// closes this page.
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelPhoto
						.getStrEntraceId());
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithHotelDetailByHotelPhoto
						.getStrActivityId());
		setResult(RESULT_OK, intent);
		finish();
	}

	public void onResume______impl() {
		super.onResume();
		// The show event is recorded on every resume, not only the first.
		MVTTools.recordShowEvent("roomimagePage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The inner create runs first, so the agent is notified even when the inner method has
		// already called finish().
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		// Runs the base resume and records the show event before the resume agent is notified.
		onResume______impl();
		OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
	}

}
