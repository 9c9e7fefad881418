/*
 * Browses hotel photos in a gallery. The intent gives a PhotosListEntity, whose list of maps holds
 * one image URL per photo under DEFAULT_KEY, and a starting index under idx. A SimpleAdapter with
 * its own getView loads each URL through the shared ImageLoader and fades the image in once
 * loaded. The previous and next buttons move the selection by one. Each selection change rewrites
 * the "position/total" label and hides whichever button would step past an end. On destroy, the
 * loader's memory cache is cleared and the references are dropped.
 */
package com.velralio.hotel.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemSelectedListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.PhotosListEntity;
import com.velralio.hotel.ui.SimpleGallery;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店图片浏览
 */

public class HotelPhotosActivity extends PluginBaseActivity implements
		AdapterView.OnItemSelectedListener {
	private SimpleGallery m_photosGallery;
	private SimpleAdapter m_photosAdapter;
	private View m_prev;
	private View m_next;
	/**
	 * The map key under which each photo entry stores its image URL.
	 */
	public final static String DEFAULT_KEY = "default_key";
	/**
	 * Stays null when no entity was passed, in which case no adapter is created.
	 */
	private ArrayList<HashMap<String, Object>> m_photosData;

	// imageloader
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private final String TAG = HotelPhotosActivity.class.getSimpleName();

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Empty or null URLs show the no_hotelpic drawable. Loaded images are stretched to the
		// view and kept in both the memory and disk caches.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.no_hotelpic)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheInMemory(true).cacheOnDisc(true).build();
		setHeader(R.string.hotel_photos);
		// 获得父页面传递过来的值
		int index = getIntent().getIntExtra("idx", 0);
		// 图片实体类
		PhotosListEntity photosListEntity = (PhotosListEntity) getIntent()
				.getSerializableExtra("photosListEntity");
		if (photosListEntity != null) {
			m_photosData = photosListEntity.getM_photosData();
		}
		if (m_photosData != null) {
			m_photosAdapter = createAdapter();
			m_photosAdapter.setViewBinder(new SimpleViewBinder());
		}
		// 左右键
		m_prev = findViewById(R.id.hotel_photoview_prev);
		m_prev.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_next = findViewById(R.id.hotel_photoview_next);
		m_next.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_photosGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
		m_photosGallery.setOnItemSelectedListener(new OnItemSelectedListenerAgent(this, "com.velralio.android.hotel"));
		// The adapter is null here when there was no photo data.
		m_photosGallery.setAdapter(m_photosAdapter);
		// 让画廊显示相应的图片
		m_photosGallery.setSelection(index);

	}

	/**
	 * 图片数据适配器
	 */
	private SimpleAdapter createAdapter() {
		// getView is overridden, so each row's image comes from the DEFAULT_KEY entry, loaded by
		// the code below.
		return new SimpleAdapter(this, m_photosData,
				R.layout.hotel_photoview_item,
				new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item }) {

			@SuppressWarnings("unchecked")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// With no data, the given convertView is returned untouched.
				if (m_photosData != null) {
					View v = convertView;
					try {
						// 如果视图未加载，重新加载新生视图
						if (v == null) {
							// A recycled view is reused, and only a missing one is inflated.
							v = LayoutInflater.from(HotelPhotosActivity.this)
									.inflate(R.layout.hotel_photoview_item,
											parent, false);
						}
						final ImageView view = (ImageView) v
								.findViewById(R.id.hotel_photoview_item);
						// Loading is asynchronous. Only completion has a handler; the other
						// callbacks do nothing.
						imageLoader.displayImage((String) (m_photosData
								.get(position).get(DEFAULT_KEY)), view, options, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View v) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View v,
									FailReason failReason) {
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View v,
									Bitmap loadedImage) {
								// The fade-in is attached to the ImageView captured for this row,
								// not to the view the listener receives.
								Animation fadeIn = AnimationUtils.loadAnimation(
										HotelPhotosActivity.this,
										R.anim.fadein);
								view.setAnimation(fadeIn);
								fadeIn.start();
								
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View v) {
								
							}
						});
					} catch (Exception e) {
						// A failure is only logged, and the row view is still returned.
						Log.e(TAG, e.toString());
					}
					if (v != null) {
						convertView = v;
					}
				}
				return convertView;
			}

		};
	}

	/**
	 * 初始化内容视图
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_photo_view);
	}

	@Override
	protected void onDestroy() {
		// clearMemoryCache acts on the ImageLoader singleton, so it empties the memory cache
		// shared with every other user of that loader.
		imageLoader.clearMemoryCache();
		m_photosAdapter = null;
		m_photosData = null;
		m_photosGallery = null;
		m_prev = null;
		m_next = null;
		// References are dropped before the base teardown runs, and a garbage collection is
		// requested afterwards.
		super.onDestroy();
		System.gc();

	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		// 判断是否软件锁了
		if (this.isWindowLocked()) {
			return;
		}
		// 判断不同的点击事件
		if (m_next == v) {
			// onItemSelected hides the next button on the last photo and the prev button on the
			// first, which keeps these steps within the list.
			m_photosGallery.setSelection(m_photosGallery
					.getSelectedItemPosition() + 1);
		} else if (m_prev == v) {
			m_photosGallery.setSelection(m_photosGallery
					.getSelectedItemPosition() - 1);
		}
		// The click is then passed on to the base class as well.
		super.onClick(v);
	}

	/**
	 * 当item项目选中是调用
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		TextView indexView = (TextView) findViewById(R.id.hotel_photoview_index);
		// E.g. position 0 of 5 photos shows "1/5" with prev hidden, position 4 shows "5/5" with
		// next hidden, and a single photo hides both buttons.
		indexView.setText((position + 1) + "/" + m_photosData.size());
		m_prev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		m_next.setVisibility(position == (m_photosData.size() - 1) ? View.INVISIBLE
				: View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The inner method runs fully before the create listener agent is notified.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
