package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PositionNearByMeiShiAndJingDian;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class HotelSheShiZhouBianMeiShiAdapter extends BaseAdapter {

	public final String TAG = "HotelSheShiZhouBianMeiShiAdapter";

	/** 美食 */
	private static final int TYPE_FOOD = 11;
	/** 景点 */
	private static final int TYPE_SCENERY = 13;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * This list can be swapped through setData. getCount accepts null, but getItem and getView
	 * index the list directly.
	 */
	ArrayList<PositionNearByMeiShiAndJingDian> listZhouBianMeiShi;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public HotelSheShiZhouBianMeiShiAdapter(Context context, ArrayList<PositionNearByMeiShiAndJingDian> listZhouBianMeiShi) {
		mContext = context;
		this.listZhouBianMeiShi = listZhouBianMeiShi;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = HotelProductHelper.getImageOptionsCustom(R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic);
	}

	/**
	 * Only the reference is replaced. The caller must notify the list view afterwards for the new
	 * rows to appear.
	 */
	public void setData(ArrayList<PositionNearByMeiShiAndJingDian> listData) {
		this.listZhouBianMeiShi = listData;
	}

	@Override
	public int getCount() {
		return listZhouBianMeiShi == null ? 0 : listZhouBianMeiShi.size();
	}

	@Override
	public Object getItem(int position) {
		return listZhouBianMeiShi.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_facilities_meishi_jingdian, null);
			bindViewHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PositionNearByMeiShiAndJingDian data = listZhouBianMeiShi.get(position);
		if (!TextUtils.isEmpty(data.getPositionName())) {
			holder.txtName.setText(data.getPositionName());
			holder.txtName.setVisibility(View.VISIBLE);
		} else {
			holder.txtName.setVisibility(View.GONE);
		}
		// 美食
		if (data.getType() == TYPE_FOOD) {
			// Type 11 puts the address on the second line, type 13 puts labels there, and any
			// other type hides the line.
			if (!TextUtils.isEmpty(data.getAddress())) {
				holder.txtAddress.setText(data.getAddress());
				holder.txtAddress.setVisibility(View.VISIBLE);
			} else {
				holder.txtAddress.setVisibility(View.GONE);
			}
		} else if (data.getType() == TYPE_SCENERY) {
			// 景点
			if (data.getLabels() != null && data.getLabels().size() > 0) {
				holder.txtAddress.setVisibility(View.VISIBLE);

				// At most the first three labels are read, and empty ones are skipped without
				// freeing a slot. For example, labels A, "", B, C give "A  B  ", and C is never
				// reached.
				int size = data.getLabels().size();
				if (size > 3) {
					size = 3;
				}
				StringBuffer str = new StringBuffer();
				for (int i = 0; i < size; i++) {
					if (!TextUtils.isEmpty(data.getLabels().get(i))) {
						str.append(data.getLabels().get(i)).append("  ");
					}
				}
				// If all the labels read are empty, the line stays visible with empty text.
				holder.txtAddress.setText(str.toString());
			} else {
				holder.txtAddress.setVisibility(View.GONE);
			}
		} else {
			holder.txtAddress.setVisibility(View.GONE);
		}
		// A non-empty distance gets a fixed text prefix; an empty one hides the view.
		if (!TextUtils.isEmpty(data.getDistance())) {
			holder.txtDistance.setVisibility(View.VISIBLE);
			holder.txtDistance.setText("距离酒店" + data.getDistance());
		} else {
			holder.txtDistance.setVisibility(View.GONE);
		}

		// The first row keeps line1's space but hides it (INVISIBLE, not GONE), and every later
		// row shows it.
		if (position == 0) {
			holder.line1.setVisibility(View.INVISIBLE);
		} else {
			holder.line1.setVisibility(View.VISIBLE);
		}

		// Only URLs beginning with "http" are loaded, using the options built in the constructor.
		// The failure callback puts no_hotelpic into the view.
		if (data.getImageUrl() != null && data.getImageUrl().startsWith("http")) {
			imageLoader.displayImage(data.getImageUrl(), holder.imgIcon, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					((ImageView) view).setImageResource(R.drawable.no_hotelpic);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} else {
			// Cancelling the pending load for this recycled ImageView stops an earlier row's
			// download from replacing the placeholder set next.
			imageLoader.cancelDisplayTask(holder.imgIcon);
			holder.imgIcon.setImageResource(R.drawable.no_hotelpic);
		}

		// The right-hand text starts hidden on every bind. Only the type 11 price branch or the
		// type 13 score-content branch below shows it again, and a row's single type means at most
		// one of them runs.
		holder.commentRightPart.setVisibility(View.GONE);
		// A score above 0 is shown through MathUtils.doubleKeepOne with a score symbol string. A
		// score of 0 or below clears the number and shows the no-score string instead.
		if (data.getCommentScore() > 0) {
			holder.commentScore.setText("" + MathUtils.doubleKeepOne(data.getCommentScore()));
			holder.scoreSymbol.setText(mContext.getString(R.string.hotel_near_comment_score_symbol));
		} else {
			holder.commentScore.setText("");
			holder.scoreSymbol.setText(mContext.getString(R.string.hotel_has_no_comment_score));
		}

		if (data.getType() == TYPE_FOOD && data.getAveragePrice() > 0) {
			holder.commentRightPart.setVisibility(View.VISIBLE);
			// The average-price string resource receives the currency symbol and the price as its
			// two format arguments.
			holder.commentRightPart.setText(String.format(mContext.getString(R.string.hotel_near_food_ave_price), data.getCurrencySymbol(), data.getAveragePrice()));
		}

		if (data.getType() == TYPE_SCENERY && !HotelUtils.isEmptyString(data.getScoreContent())) {
			holder.commentRightPart.setVisibility(View.VISIBLE);
			holder.commentRightPart.setText(" " + data.getScoreContent());
		}

		return convertView;
	}

	/**
	 * Looks up all eight child views once, when a row is first inflated.
	 */
	private void bindViewHolder(ViewHolder holder, View converView) {
		holder.txtName = (TextView) converView.findViewById(R.id.item_hotel_facilities_meishi_name_txt);
		holder.txtAddress = (TextView) converView.findViewById(R.id.item_hotel_facilities_meishi_address_txt);
		holder.txtDistance = (TextView) converView.findViewById(R.id.item_hotel_facilities_meishi_distance_txt);
		holder.imgIcon = (ImageView) converView.findViewById(R.id.item_hotel_facilities_meishi_icon);
		holder.line1 = converView.findViewById(R.id.item_hotel_facilities_meishi_line_1);
		holder.commentScore = (TextView) converView.findViewById(R.id.item_hotel_facilities_meishi_comment_score);
		holder.scoreSymbol = (TextView) converView.findViewById(R.id.item_hotel_facilities_meishi_score_symbol);
		holder.commentRightPart = (TextView) converView.findViewById(R.id.item_hotel_facilities_meishi_comment_right_part);
	}

	class ViewHolder {
		ImageView imgIcon;
		TextView txtName;
		TextView txtAddress;
		TextView txtDistance;
		View line1;
		TextView commentScore;
		TextView scoreSymbol;
		TextView commentRightPart;
	}

}
