/*
 * Shows one bucket's images in a selectable grid and copies the picked strings into the static
 * lists on Bimp. The limit and starting count depend on whether a complaint tag arrived: with one,
 * picks go to Bimp.cdrr up to MaxPictureCount; without one, to Bimp.drr with a limit of 1. The
 * adapter is given mHandler, whose message 0 shows the limit toast, and a TextCallback that
 * refreshes the finish button. Tapping finish appends the picks, sets RESULT_OK and calls back().
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.adapter.ImageGridAdapter;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.engine.AlbumHelper;
import com.velralio.hotel.entity.ImageItem;
import com.velralio.hotel.utils.Bimp;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 相片列表
 */
public class PhotoListActivity extends PluginBaseActivity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	List<ImageItem> dataList;
	GridView gridView;
	ImageGridAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	TextView bt;
	private int maxPictureCount;
	private  String compalintTag;
	int picturesCount;
	/**
	 * Count held before this screen opened; the button label adds the adapter's count to it.
	 */
	private int currentPicturesCount;
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// The toast names picturesCount, so with a tag and the default limit it reads
			// 最多选择5张图片.
			case 0:
				Toast.makeText(PhotoListActivity.this, "最多选择"+picturesCount+"张图片",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

    public void onCreate______inner(Bundle savedInstanceState)
    {
        // initView and the finish-button lookup below need the photo_list layout from
        // initContentView to be in place already.
        super.onCreate(savedInstanceState);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
        dataList = (List<ImageItem>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_LIST);
        compalintTag = getIntent().getStringExtra("CompalintTag");
        picturesCount=1;
        currentPicturesCount = Bimp.drr.size();
        if(!StringUtils.isEmpty(compalintTag)){
            picturesCount=maxPictureCount;
            currentPicturesCount=Bimp.cdrr.size();
        }
        initView();
        bt = (TextView) findViewById(R.id.common_head_finish);
        // Example: with a tag, limit 5 and two entries in cdrr, the label starts as 完成(2/5).
        bt.setText("完成("+currentPicturesCount+"/"+picturesCount+")");
        bt.setVisibility(View.VISIBLE);
        bt.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<String>();
                // The values of the adapter's map are the strings appended below; their order
                // follows the map's iteration order.
                Collection<String> c = adapter.map.values();
                Iterator<String> it = c.iterator();
                for (; it.hasNext();) {
                    list.add(it.next());
                }
                if (Bimp.act_bool) {
                    Bimp.act_bool = false;
                }
                // Each string is added only while the target list is below picturesCount, so picks
                // beyond the limit are dropped without notice. Example: no tag, drr already holds
                // one entry, limit 1, so nothing is added.
                for (int i = 0; i < list.size(); i++) {
                    // The branch depends on the complaint tag: with a tag it appends to cdrr, and
                    // without one it appends to drr.
                    switch (StringUtils.isEmpty(compalintTag) ? 1 : 5) {
                        case 1:
                            if (Bimp.drr.size() < picturesCount) {
                                Bimp.drr.add(list.get(i));
                            }
                            break;
                        case 5:
                            if (Bimp.cdrr.size() < picturesCount) {
                                Bimp.cdrr.add(list.get(i));
                                // isAlreadyUpload gets one false per added string, keeping it
                                // aligned with cdrr by index.
                                Bimp.isAlreadyUpload.add(false);
                            }
                            break;
                        default:
                            if (Bimp.drr.size() < picturesCount) {
                                Bimp.drr.add(list.get(i));
                            }
                            break;

                    }


                }
                Intent intent = new Intent();
                // This RESULT_OK is what makes PhotoAlbumActivity call back() in its
                // onActivityResult.
                PhotoListActivity.this.setResult(RESULT_OK, intent);
                PhotoListActivity.this.back();
            }

        }, "com.velralio.android.hotel"));
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.photo_list);
        setHeader("相册图片");
    }

	/**
	 * 照片数量显示
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.hotel_comment_photolist_gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// GridView 被点击时出现的选择框
		if(!StringUtils.isEmpty(compalintTag)){
			adapter = new ImageGridAdapter(PhotoListActivity.this, dataList,
					mHandler,picturesCount,compalintTag);
		}else{
			adapter = new ImageGridAdapter(PhotoListActivity.this, dataList,
					mHandler,picturesCount);
		}
		
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// count comes from the adapter and is added to the starting total, e.g. two held
				// plus one picked shows 完成(3/5).
				bt.setText("完成("+(currentPicturesCount + count)+"/"+picturesCount+")");
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap only asks the adapter to redraw; this listener changes no selection
				// itself.
				adapter.notifyDataSetChanged();
			}
		}, "com.velralio.android.hotel"));

	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The inner method calls super.onCreate itself, before the create agent is notified.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
	}

}
