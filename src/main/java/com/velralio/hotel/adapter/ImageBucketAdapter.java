package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.BaseAdapter;

import com.velralio.hotel.entity.ImageBucket;
import com.velralio.hotel.entity.ImageItem;
import com.velralio.hotel.utils.BitmapCache;

import java.util.List;

/**
 * 相册列表：one cell per album, its first picture over its name and picture count.
 */
public class ImageBucketAdapter extends BaseAdapter {

	private Context context;
	private List<ImageBucket> buckets;
	private BitmapCache cache = new BitmapCache();

	public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
					context.getResources().getDisplayMetrics());
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			holder.image = new ImageView(context);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(holder.image, new LinearLayout.LayoutParams(size, size));
			holder.name = new TextView(context);
			holder.name.setTextColor(Color.parseColor("#333333"));
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			holder.name.setSingleLine(true);
			cell.addView(holder.name);
			cell.setTag(holder);
			convertView = cell;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		holder.name.setText((bucket.bucketName == null ? "" : bucket.bucketName) + "(" + bucket.count + ")");
		holder.image.setImageBitmap(null);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			ImageItem item = bucket.imageList.get(0);
			holder.image.setTag(item.imagePath);
			cache.displayBmp(holder.image, item.thumbnailPath, item.imagePath);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
