/*
 * Feeds an alphabetical city list whose first row is a grid of hot cities, and maps side-bar
 * section labels to list positions. initCityInfos splits the incoming group: cities tagged with
 * one of the two hot labels go to the grid (at most 15), and the rest become list rows, so list
 * position p shows the city at index p - 1. getView builds the grid header at position 0. Every
 * other row shows the city name with its upper-cased code, plus a letter header when the first
 * letter changes from the row above. Grid clicks go to the listener set through
 * setOnGridItemClickListener.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.entity.CityInfo;
import com.velralio.hotel.ui.SideBar;
import com.velralio.hotel.ui.TestHeightGridView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.infrastructure.ui.LetterSelectedListener;

import java.util.List;

public class HotelCitySelectAdapter extends BaseAdapter implements LetterSelectedListener{
    private final static int ITEM = 0;
    private final static int SEPARATOR = 1;
    private Group<CityInfo> hotCityInfos;
    private Group<CityInfo> cityInfos;// 主要是获取simpleLetter字段用
    private Context context;
    private LayoutInflater mInflater;
    private HotCityAdapter hotCityAdapter;
    private OnGridItemClickListener listener;

    private static final int TYPE_ITEM  =  0 ;
    private static final int TYPE_SEPARATOR  = 1 ;
    private static final int TYPE_MAX_COUNT =  2 ;

    
    public Group<CityInfo> getCityInfos() {
		return cityInfos;
	}
    
    public Group<CityInfo> getHotCityInfos() {
		return hotCityInfos;
	}

    /**
     * public Constructor
     * 
     * @param cityInfos
     * @param sidebar
     * @param context
     */
    public HotelCitySelectAdapter(Group<CityInfo> cityInfos, SideBar sidebar,Context context) {
    	// A null group becomes empty, so the list then holds only the hot-city header row.
    	if(cityInfos==null){
    		cityInfos = new Group<CityInfo>();
    	}
    	initCityInfos(cityInfos);
    	this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Both groups are rebuilt from scratch on each call, so earlier data is replaced, not merged.
     * Null entries are skipped, and order within each group follows the input.
     */
    private void initCityInfos(Group<CityInfo> cityInfos){
    	int len = cityInfos.size();
    	hotCityInfos = new Group<CityInfo>();
    	this.cityInfos = new Group<CityInfo>();
    	CityInfo cityInfo;
    	for(int i=0;i<len;i++){
    		 cityInfo = cityInfos.get(i);
    		 if(cityInfo!=null){
	    			 if("常用城市".equals(cityInfo.getSimpleLetter())||"热门".equals(cityInfo.getSimpleLetter())){
	    				 // Only the first 15 hot cities in input order are kept; later hot cities
	    				 // are dropped, not moved to the main list.
	    				 if(hotCityInfos.size()<15){
	    					 hotCityInfos.add(cityInfo);
	    				 }
	    			 }else{
	    				 this.cityInfos.add(cityInfo);
	    			 }
    		 }
    	}
    }

    /**
     * set cityInfos
     * 
     * @param cityInfos
     *            the cityInfos to set
     */
    public void setCityInfos(Group<CityInfo> cityInfos) {
        // Both groups are replaced here; the list view redraws only after notifyDataSetChanged is
        // called.
        initCityInfos(cityInfos);
    }

    public void addItem(final String item) {
        notifyDataSetChanged();
    }

    public void addSeparatorItem(final String item) {
    	notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
    	return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        // The extra row is the hot-city header at position 0.
        return cityInfos.size()+1;
    }

    @Override
    public CityInfo getItem(int position) {
        // Positions are shifted by one for the header, so position 1 returns the first city;
        // position 0 is the header and has no city.
        return cityInfos.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header is inflated anew, with a new HotCityAdapter, on every call, so it always
        // shows the current hot-city group.
        if (position == 0) {
            convertView = mInflater.inflate(R.layout.hotel_city_select_hot_city,null);
            TestHeightGridView hot_city_gv = (TestHeightGridView) convertView.findViewById(R.id.hot_city_gv);
            TextView textSeparator = (TextView)convertView.findViewById(R.id.textSeparator);
            textSeparator.setVisibility(View.VISIBLE);
            hotCityAdapter = new HotCityAdapter(context,hotCityInfos);
            hot_city_gv.setAdapter(hotCityAdapter);
            AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(
						AdapterView<?> parent,
						View view,
						int position,
						long id) {
					// The listener field is read at click time, so a listener set after the header
					// was built still receives clicks.
					if(listener!=null){
						listener.OnGridItemClick(parent, view, position, id);
					}
								
				}
            	
            };
            if (o instanceof AdapterView.OnItemClickListener) {
                hot_city_gv.setOnItemClickListener(new OnItemClickListenerAgent(o, "com.velralio.android.hotel"));
            } else {
                hot_city_gv.setOnItemClickListener(o);
            }
        } else {
        	 ViewHolder holder;
            // The header row is never given a tag, so a recycled header is not reused as a city
            // row and a fresh row is inflated instead.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.hotel_cityselet_text_item, null);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.textSeparator = (TextView) convertView.findViewById(R.id.textSeparator);
                convertView.setTag(holder);
            }
            CityInfo cityInfo = cityInfos.get(position-1);
            String cityName = cityInfo.getName();
            String threeLetter = "";
            // A city named "Name" with code "abc" shows as "Name(ABC)"; with an empty code only
            // the name is shown.
            if(!HotelUtils.isEmptyString(cityInfo.getThreeLetter())){
            	threeLetter =  cityInfo.getThreeLetter().toUpperCase();
            }
            if(!HotelUtils.isEmptyString(cityInfo.getThreeLetter())){
            	holder.text.setText(cityName + "(" + threeLetter + ")");
            }else{
            	holder.text.setText(cityName);
            }
            // The first city row always shows a header: one of the two hot labels in full,
            // otherwise the upper-cased first character of simpleLetter.
            if (position == 1) {
                holder.textSeparator.setVisibility(View.VISIBLE);
                if("热门".equals(cityInfo.getSimpleLetter())||"常用城市".equals(cityInfo.getSimpleLetter())){
                	holder.textSeparator.setText(cityInfo.getSimpleLetter());
                }else{
                	if(cityInfo.getSimpleLetter()!=null&&cityInfo.getSimpleLetter().length()>0)
                	holder.textSeparator.setText(cityInfo.getSimpleLetter().substring(0, 1).toUpperCase());
                }
            } else {
                // getItem(position - 1) is the city one row above, at index position - 2. For "bj"
                // above "sh", 'b' and 's' differ, so the row shows "S"; for two rows starting with
                // 'b', the header is hidden.
                String lastCatalog = getItem(position - 1).getSimpleLetter();
                if(HotelUtils.isNotEmpty(lastCatalog)&&HotelUtils.isNotEmpty(cityInfo.getSimpleLetter())){
	                // If either value is shorter than two characters, the header is hidden even
	                // when the first letters differ.
	                if (cityInfo.getSimpleLetter().length() >= 2&&lastCatalog.length() >= 2
	                        && !cityInfo.getSimpleLetter().substring(0, 1).equals(lastCatalog.substring(0, 1))) {
	                    holder.textSeparator.setVisibility(View.VISIBLE);
	                    holder.textSeparator.setText(cityInfo.getSimpleLetter().substring(0, 1).toUpperCase());
	                } else {
	                    holder.textSeparator.setVisibility(View.GONE);
	                }
                }else{
                	holder.textSeparator.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        // Item
        public TextView text;

        // Separator
        public TextView textSeparator;
        public TextView textView;
    }

    /**
     * 热门城市适配器
     */
    public class HotCityAdapter extends BaseAdapter{
    	private List<CityInfo> infos;
		public HotCityAdapter(Context context,
				List<CityInfo> infos) {
			
			this.infos = infos;
		}


		@Override
		public View getView(
				int position,
				View convertView,
				ViewGroup parent) {
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.hotel_city_select_hot_city_item,null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(infos.get(position).getName());
			return convertView;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}
    	
    }
    
    /**
     * "历史" and "当前" map to 0, and "热门" maps to 1. For a letter, the first city whose upper-cased
     * simpleLetter starts with it at index i gives i + 2; for example, index 3 gives 5. Cities
     * with an empty simpleLetter are skipped, and -1 means that no city matched.
     */
    @Override
    public int getPositionForSection(String section) {
        int index = -1;
        int np = 0;
        if (section.equals("热门")) {
            index = 1;
        } else if (section.equals("历史") || section.equals("当前")) {
            index = 0;
        } else {
            for (int i = 0; i < cityInfos.size(); i++) {
            	String simpleLetter = cityInfos.get(i).getSimpleLetter();
            
		            if (simpleLetter==null||simpleLetter.length()<1) {
		                continue;
		            }
		            char firstLetter = simpleLetter.toUpperCase().charAt(0);
		            if (String.valueOf(firstLetter).equals(section)) {
		                index = i + 2;
		                np++;
		                break;
		            }
            }
            if (np == 0) {
                index = -1;
            }
        }
        return index;
    }
    
    public void setOnGridItemClickListener(OnGridItemClickListener listener){
    	this.listener = listener;
    }
    /**
     * Receives the grid's parent, the clicked view, the grid position and the id exactly as the
     * grid reported them.
     */
    public interface OnGridItemClickListener{
    	public abstract void OnGridItemClick(AdapterView arg0,View arg1,int arg2,long arg3);
    }
}
