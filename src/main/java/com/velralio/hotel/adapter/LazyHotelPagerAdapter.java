/*
 * Supplies ViewPager pages: one per hotel in the response plus a trailing tip page. Each page is a
 * vertical RecyclerView whose LazyHotelListAdapter is bound to that page's position.
 * setHotelListResponse swaps the data and, together with getItemPosition, forces existing pages to
 * be rebuilt.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelListResponse;

public class LazyHotelPagerAdapter extends PagerAdapter{

	private HotelListResponse mHotelListResponse;
	private Context mContext;
	private LazyHotelListAdapter.OnLazyHotelJumpListClickListener onLazyHotelJumpListClickListener;
	private LazyHotelListAdapter.OnLazyHotelItemClickListener onHotelItemClickListener;
	private LazyHotelListAdapter.OnLazyHotelItemTouchListener onHotelItemTouchListener;
	
	private int mCount = 0;
	
	public LazyHotelPagerAdapter(Context context, HotelListResponse hotelListResponse,
			LazyHotelListAdapter.OnLazyHotelItemClickListener onHotelItemClickListener,
			LazyHotelListAdapter.OnLazyHotelJumpListClickListener onJumpListClickListener,
			LazyHotelListAdapter.OnLazyHotelItemTouchListener onHotelItemTouchListener ) {
		this.mContext = context;
		this.mHotelListResponse = hotelListResponse;
		this.onHotelItemClickListener = onHotelItemClickListener;
		this.onHotelItemTouchListener = onHotelItemTouchListener;
		this.onLazyHotelJumpListClickListener = onJumpListClickListener;
	}
	
	public void setHotelListResponse(HotelListResponse mHotelListResponse){
		int oldCount = getCount();
		this.mHotelListResponse = mHotelListResponse;
		// With 5 hotels before (6 pages) and 3 after (4 pages), mCount becomes 6, enough
		// POSITION_NONE answers for every page that may still be live.
		mCount = Math.max(oldCount, getCount());
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Each call spends one count and marks a page for removal, so ViewPager destroys it and
		// instantiates it again with the new response; once the count is spent, the default answer
		// keeps pages in place.
		if( mCount > 0 ){
			mCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent, then added to the container by hand.
		View view = LayoutInflater.from(mContext).inflate(R.layout.lazy_hotel_page_list, null);
		RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.lazy_hotel_page_list_recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(linearLayoutManager);
		LazyHotelListAdapter adapter = new LazyHotelListAdapter(mContext, position, mHotelListResponse, onHotelItemClickListener, onLazyHotelJumpListClickListener, onHotelItemTouchListener);
		recyclerview.setAdapter(adapter);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		// One page per hotel plus the tip page, so 5 hotels give 6 pages; a null, missing or empty
		// hotel list gives no pages at all, not even the tip.
		return mHotelListResponse != null && mHotelListResponse.HotelList != null && mHotelListResponse.HotelList.size() > 0 ? mHotelListResponse.HotelList.size() + 1 : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the page's root view.
		return view == object;
	}
}
