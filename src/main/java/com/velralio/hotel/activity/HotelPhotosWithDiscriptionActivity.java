/*
 * Shows a swipeable gallery of hotel photos passed in the launching intent, either as a serialized
 * list or as a JSON array string, and turns each photo into a map row that an anonymous
 * SimpleAdapter draws by loading its ImagePath through the shared Universal Image Loader instance.
 * While building the rows, onCreate also records runs of consecutive photos that share the same
 * Chinese name in two parallel lists. onItemSelected uses these lists, when comeFrom is 1, to show
 * an "n/m" counter within the current name group; otherwise it shows the position across all
 * photos, and it puts the photo name in the header. The prev and next views move the gallery
 * selection by one, and onDestroy drops the view and data references and clears the loader's
 * memory cache.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemSelectedListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.ImageInfoEntity;
import com.velralio.hotel.ui.SimpleGallery;
import com.velralio.hotel.ui.SimpleViewBinder;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店详情图片浏览Activity
 */

public class HotelPhotosWithDiscriptionActivity extends PluginBaseActivity implements AdapterView.OnItemSelectedListener
{
	public final static int XMLRPC_DELETE_IMAGE = 0;
	public final static int XMLRPC_LOAD_IMAGE = 1;
	public final static int XMLRPC_GET_PICURL = 2;
	public static final int ACTIVITY_PHOTO_REPLY = 0;
	public static final int MESSAGE_HIDE_ZOOMCONTROLS = 0;

	private SimpleGallery m_photosGallery;
	private SimpleAdapter m_photosAdapter;
	/**
	 * One row per image with keys ImageSize, ImageNameCn, ImageType, UploadImagePath and
	 * ImagePath; both the adapter and onItemSelected index it by gallery position, so its order
	 * must match the gallery.
	 */
	private ArrayList<HashMap<String, Object>> m_photosData;
	private View m_prev, m_next;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * nameList and nameAmountList are parallel: entry i of nameAmountList is the length of the
	 * i-th run of consecutive images named nameList entry i, e.g. names A,A,B,A give [A,B,A] and
	 * [2,1,1].
	 */
	private List<String> nameList;
	private List<Integer> nameAmountList;
	private TextView header;

	private final String TAG = "HotelPhotosActivity";
	/**
	 * Read from the "comefrom" extra, defaulting to -1; only the value 1 switches the counter to
	 * per-group numbering.
	 */
	private int comeFrom = -1;

	private DisplayImageOptions options;

	public void onCreate______inner(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		/**
		 * 创建一个DisplayImageOption对象
		 */
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_detail_no_pic_logo)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisc(true)
				.build();
		header = (TextView) findViewById(R.id.common_head_title);
		int index;

		Intent intent = getIntent();
		comeFrom = intent.getIntExtra("comefrom", -1);

		// Position to select first; 0 when the extra is absent.
		index = intent.getIntExtra("idx", 0);
		nameList = new ArrayList<String>();
		nameAmountList = new ArrayList<Integer>();

		if (intent.hasExtra("imageList"))
		{
			Serializable obj = intent.getSerializableExtra("imageList");
			ArrayList<ImageInfoEntity> imageList = null;

			// Any extra type other than a list or a JSON string leaves imageList null.
			if (obj instanceof ArrayList)
			{
				imageList = (ArrayList<ImageInfoEntity>) obj;
			}
			else if (obj instanceof String)
			{
				try
				{
					imageList = (ArrayList<ImageInfoEntity>) JSONObject.parseArray((String) obj,ImageInfoEntity.class);
				}
				catch (ClassCastException e)
				{
					e.printStackTrace();
				}
			}

			// Returning here also skips looking up the prev/next and gallery views, so none of
			// them gets a listener or an adapter.
			if (imageList == null)
			{
				return;
			}
			
			// tempName starts empty, so a run is only recorded once a non-empty name has been
			// seen; leading images with an empty name are counted into a run that is never added.
			String tempName = "";
			int tempAmount = 0;
			int j = 0;
			
			ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
			j = imageList.size();
			for (int i = 0; i < j; i++)
			{
				HashMap<String, Object> entry = new HashMap<String, Object>();
				entry.put("ImageSize", imageList.get(i).getImageSize());
				entry.put("ImageNameCn", imageList.get(i).getImageNameCn());
				entry.put("ImageType", imageList.get(i).getImageType());
				entry.put("UploadImagePath", imageList.get(i).getUploadImagePath());
				entry.put("ImagePath", imageList.get(i).getImagePath());
				entries.add(entry);

				// Same name as the previous image extends the current run; a change flushes the
				// finished run and starts a new one with a count of 1.
				if (TextUtils.equals(tempName, imageList.get(i).getImageNameCn()))
				{
					tempAmount++;
				}
				else
				{
					if (!StringUtils.isEmpty(tempName))
					{
						nameList.add(tempName);
						nameAmountList.add(tempAmount);
					}
					tempAmount = 1;
					tempName = imageList.get(i).getImageNameCn();
				}
			}
			// The loop flushes a run only when the name changes, so the last run has to be added
			// here.
			if (!StringUtils.isEmpty(tempName))
			{
				nameList.add(tempName);
				nameAmountList.add(tempAmount);
			}

			m_photosData = entries;
			// An empty image list shows a dialog whose button finishes the activity, and the
			// gallery is never set up.
			if (m_photosData == null || m_photosData.size() < 1)
			{
				header.setText(this.getString(R.string.hotel_photos));
				DialogUtils.showInfo(this, null, "此图集暂无图片", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				return;
			}			
			// The adapter exists only when the "imageList" extra was present; otherwise the
			// gallery gets a null adapter.
			m_photosAdapter = createAdapter();
			m_photosAdapter.setViewBinder(new SimpleViewBinder());
		}

		m_prev = findViewById(R.id.hotel_photoview_prev);
		m_prev.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		m_next = findViewById(R.id.hotel_photoview_next);
		m_next.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		m_photosGallery = (SimpleGallery) findViewById(R.id.hotel_photoview_image);
		m_photosGallery.setOnItemSelectedListener(new OnItemSelectedListenerAgent(this, "com.velralio.android.hotel"));

		m_photosGallery.setAdapter(m_photosAdapter);
		m_photosGallery.setSelection(index);
	}

	private SimpleAdapter createAdapter()
	{
		// getView is overridden without calling super, so the "default_image" from/to mapping
		// passed here is not what draws the rows; each row's ImagePath is loaded directly.
		return new SimpleAdapter(this, m_photosData, R.layout.hotel_photoview_item, new String[] { "default_image" },
				new int[] { R.id.hotel_photoview_item })
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// m_photosData is set to null in onDestroy; in that case the header is reset and
				// convertView is returned unchanged.
				if (m_photosData == null)
				{
					header.setText(getString(R.string.hotel_photos));
				}
				else
				{
					HashMap<String, Object> data = m_photosData.get(position);
					View v = convertView;
					try
					{
						// Reuses a recycled row view when the gallery supplies one and inflates
						// only when it does not.
						if (v == null)
						{
							v = LayoutInflater.from(HotelPhotosWithDiscriptionActivity.this).inflate(R.layout.hotel_photoview_item,
									parent, false);
						}
						final ImageView view = (ImageView) v.findViewById(R.id.hotel_photoview_item);
						// 加载图片
						imageLoader.displayImage((String) data.get("ImagePath"), view, options,new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								view.setImageResource(R.drawable.hotel_detail_no_pic_logo);
							}
							
							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
								Animation anim=AnimationUtils.loadAnimation(HotelPhotosWithDiscriptionActivity.this, R.anim.fadein);
								view.setAnimation(anim);
								anim.start();
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});
						
					}
					catch (Exception e)
					{
						// Any exception while binding is sent to the crash log, and whatever view
						// was obtained is still returned.
						LogWriter.sendCrashLogToServer(e, 0);
					}

					if (v != null)
						convertView = v;
				}
				
				return convertView;

			}
		};
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.hotel_photo_view);
	}

	@Override
	protected void onDestroy()
	{
		// Memory cache is cleared and references are nulled before super.onDestroy so the bitmaps
		// and views can be collected.
		imageLoader.clearMemoryCache();
		m_photosAdapter = null;
		m_photosData = null;
		m_photosGallery = null;
		m_prev = null;
		m_next = null;
		super.onDestroy();
		System.gc();

	}

	/**
	 * 上一张或下一张代码区
	 */
	@Override
	public void onClick(View v)
	{
		// Clicks are ignored entirely while the window is locked, including the call to
		// super.onClick.
		if (!isWindowLocked())
		{
			if (m_next == v)
			{
				m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() + 1);
			}
			else if (m_prev == v)
			{
				m_photosGallery.setSelection(m_photosGallery.getSelectedItemPosition() - 1);
			}
			super.onClick(v);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		String imgName = (String) m_photosData.get(position).get("ImageNameCn");
		int size = 0;
		if (comeFrom == 1)
		{
			// position is 0-based, so 1 is added to get the overall 1-based index that
			// getCurrentIndex expects.
			int index = getCurrentIndex(imgName, position + 1);
			size = getCurrentSize(imgName);
			((TextView) HotelPhotosWithDiscriptionActivity.this.findViewById(R.id.hotel_photoview_index)).setText(index + "/" + size);

		}
		else
		{

			((TextView) HotelPhotosWithDiscriptionActivity.this.findViewById(R.id.hotel_photoview_index)).setText((position + 1) + "/"
					+ m_photosData.size());
		}
		m_prev.setVisibility(View.INVISIBLE);
		m_next.setVisibility(View.INVISIBLE);

		if (!HotelUtils.isEmptyString(imgName))
		{
			header.setText(imgName);
		}
		else
		{
			header.setText(this.getString(R.string.hotel_photos));
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
	}

	/**
	 * Returns the length of the first run with this name, or 0 when the name was never recorded,
	 * which the counter then shows as "n/0".
	 */
	private int getCurrentSize(String curgallaryName)
	{
		if (nameList.contains(curgallaryName))
		{
			return nameAmountList.get(nameList.indexOf(curgallaryName));
		}
		else
		{
			return 0;
		}
	}

	/**
	 * 获取当前图片在其所属分组中的序号
	 * 
	 * @param curgallaryName 当前图片所属分组名
	 * @param totalIndex 当前图片在全部图片中的序号(从1开始)
	 * @return int
	 */
	private int getCurrentIndex(String curgallaryName, int totalIndex)
	{

		// Sums the lengths of runs before the first run whose name matches, then subtracts from
		// the overall index; with runs [A:2, B:3] and overall index 4 this gives 4 - 2 = 2, shown
		// as "2/3".
		int index = 0;
		for (int i = 0; i < nameList.size(); i++)
		{
			if (TextUtils.equals(curgallaryName, nameList.get(i)))
			{
				break;
			}
			index += nameAmountList.get(i);
		}
		return totalIndex - index;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup runs first so the create agent is notified only after the gallery is built.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
	
}
