/*
 * Shows the device's image buckets in a grid and hands the chosen bucket's images to
 * PhotoListActivity. initContentView reads the picture limit, initializes the shared AlbumHelper
 * and loads the bucket list before building the adapter, since initViewByData reads dataList. A
 * bucket tap passes the limit and complaint tag on unchanged. When the list screen returns
 * RESULT_OK, this screen calls back() as well.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.adapter.ImageBucketAdapter;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.engine.AlbumHelper;
import com.velralio.hotel.entity.ImageBucket;

import java.io.Serializable;
import java.util.List;

/**
 * 相簿选取
 */
public class PhotoAlbumActivity extends PluginBaseActivity {
	// 完成选择图片
	public static int FINISH_CHOOSE_PHOTO = 100;

	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	List<ImageBucket> dataList;
	GridView gridView;
	private int maxPictureCount;

    private String compalintTag;
	public static Bitmap bimap;

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.photo_album);
        setHeader("相册");
        // Defaults to 5 when the caller passes no MaxPictureCount; here the value is only
        // forwarded to PhotoListActivity.
        maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        initLocalData();
        initViewByData();
    }
	/**
	 * 本地数据
	 */
	private void initLocalData() {
		compalintTag=getIntent().getStringExtra("CompalintTag");
		dataList = helper.getImagesBucketList(true);
		// Decoded into a public static field, so the bitmap outlives this activity and is replaced
		// on each launch.
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	/**
	 * 页面显示
	 */
	private void initViewByData() {
		gridView=(GridView)findViewById(R.id.photo_album_gridview);
		adapter = new ImageBucketAdapter(PhotoAlbumActivity.this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PhotoAlbumActivity.this,
						PhotoListActivity.class);
				// The cast selects the Serializable overload of putExtra; PhotoListActivity reads
				// the list back with getSerializableExtra under the same key.
				intent.putExtra(PhotoAlbumActivity.EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				intent.putExtra("MaxPictureCount", maxPictureCount);
                intent.putExtra("CompalintTag", compalintTag);
				startActivityForResult(intent, FINISH_CHOOSE_PHOTO);
			}
		}, "com.velralio.android.hotel"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK ends this screen too, whatever the requestCode; other result codes skip
		// back(), so the bucket grid stays for another pick.
		if (RESULT_OK == resultCode) {
			PhotoAlbumActivity.this.back();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
	}
}
