/*
 * Shows a combined price and star-level filter: a PriceRangeSeekBar over
 * HotelConstants.FILTERPRICE_RANGE, five star toggles (an "all" view plus four levels) and a
 * three-column grid of preset price ranges built by HotelPriceUtils for the current city. onAttach
 * keeps the host activity as both the data source and the result listener, and onCreateView
 * inflates the layout, looks up views, wires listeners and calls refreshView to load state from
 * the activity. The seek bar's min/max, mPriceRangeData (the preset shared with the adapter) and
 * the selected flags of the star views are kept in step by the listeners. The cancel button is
 * disabled only while the full price range and "all" stars are chosen. Confirm passes the range,
 * five star flags and the preset to the listener and records an analytics event.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.adapter.HotelListPriceRangeAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.ui.PriceRangeSeekBar;
import com.velralio.hotel.utils.HotelPriceUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

import java.util.List;

/**
 * Implements the adapter's item callback so that tapping a preset chip moves the seek bar to that
 * preset's range.
 */
public class HotelListStarLevelFragment extends PluginBaseNetFragment<StringResponse> implements HotelListPriceRangeAdapter.OnHotelListPirceRangeItemClickListener {

    private PriceRangeSeekBar mRangeSeekBar;
    private TextView mHotelStarFiveTv, mHotelStarFourTv, mHotelStarThreeTv,
            mHotelStarTwoTv, mHotelStarAllTv, mHotelPriceRangeSelectedTv;
    /**
     * Loaded in onCreateView; COLOR_RED is the text color for a selected star view and COLOR_GRAY
     * for an unselected one.
     */
    private int COLOR_GRAY, COLOR_RED;
    private TextView mConfirmTv, mCancelTv;
    /**
     * Filled in refreshView in the order all, two, three, four, five; that order defines the
     * indexes of the starMapping array sent on confirm.
     */
    private TextView[] mStarsinfo;
    /**
     * The host activity, or null if it does not implement the interface.
     */
    private OnHotelStarLevelSelectedListener mListener;
    private RecyclerView mHotelPriceRangeRv;
    private NewHotelListActivity mActivity;
    private HotelListPriceRangeAdapter adapter;
    /**
     * Presets for the current city, rebuilt on each refreshView; when null or empty no adapter is
     * created.
     */
    private List<PriceRangeData> priceRangeDataList;
    /**
     * The preset currently highlighted in the grid, or null when the seek bar range matches none;
     * it is passed to the listener on confirm.
     */
    private PriceRangeData mPriceRangeData;

    /**
     * priceMin and priceMax are the seek bar's values; starMapping holds five flags in mStarsinfo
     * order.
     */
    public interface OnHotelStarLevelSelectedListener {
        void onStarLevelSelected(int priceMin, int priceMax, boolean[] starMapping, PriceRangeData priceRangeData);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is cast before the listener, so if it is not a NewHotelListActivity
            // both fields stay null and the exception is only logged.
            mActivity = (NewHotelListActivity) activity;
            mListener = (OnHotelStarLevelSelectedListener) activity;
        } catch (ClassCastException e) {
            Log.e("StarLevelFragment", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // parentView must be set before initContentView, because every lookup there goes through
        // it.
        parentView = inflater.inflate(R.layout.new_hotel_star_price_layout_1, container, false);
        COLOR_GRAY = parentView.getContext().getResources().getColor(R.color.common_black);
        COLOR_RED = parentView.getContext().getResources().getColor(R.color.hotel_pricstart_pop_blue);
        // Views are looked up before listeners are attached and state is loaded, since both later
        // steps dereference them.
        initContentView();
        initViewListener();
        refreshView(mActivity);
        return parentView;
    }

    private void initViewListener() {
        // Let P be FILTERPRICE_RANGE[PRICE_INDEX_HIGH - 1] and H the last used entry. Label P is
        // blanked while the max thumb sits on H; label H reads "¥P以上" when min is also on P,
        // otherwise "P以上" without the ¥; every other label is "¥" plus the value.
        mRangeSeekBar.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {
            @Override
            public String generateLabel(int originalLabel) {
                return (originalLabel == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] &&
                        mRangeSeekBar.getMaxValue() == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) ? ""
                        : (originalLabel == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH] &&
                        mRangeSeekBar.getMinValue() == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1]) ? ("¥" + HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] + "以上")
                        : (originalLabel == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) ? (HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] + "以上") : ("¥" + originalLabel);
            }
        });
        // Runs while a thumb moves: it refreshes the summary text, the cancel state and whether
        // the highlighted preset still matches the range.
        mRangeSeekBar.setOnRangeLabelMoveListener(new PriceRangeSeekBar.OnRangeLabelMoveListener() {
            @Override
            public void onLabelMove(int min, int max) {
                // An open top end is shown as "P以上"; for example min at P and max at H gives just
                // "¥P以上", while any lower min gives "¥min - P以上".
                if (max == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH])
                    if (min == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1])
                        mHotelPriceRangeSelectedTv.setText("¥" + HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] + "以上");
                    else
                        mHotelPriceRangeSelectedTv.setText("¥" + min + " - " + HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] + "以上");
                else
                    mHotelPriceRangeSelectedTv.setText("¥" + min + " - ¥" + max);

                if (min == 0 && max == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH] && mHotelStarAllTv.isSelected()) {
                    mCancelTv.setClickable(false);
                    mCancelTv.setTextColor(Color.parseColor("#b2b2b2"));
                } else {
                    mCancelTv.setClickable(true);
                    mCancelTv.setTextColor(Color.parseColor("#333333"));

                }
                // The top value is turned into 0 so it compares equal to a preset whose max price
                // string is "0".
                if (max == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH])
                    max = 0;
                // Only acts when a preset is highlighted and the range no longer matches it: a
                // full range switches to the "不限" preset if it is first in the list, any other
                // range clears the highlight.
                if (mPriceRangeData != null) {
                    // Integer.valueOf parses the preset's price strings and the result is unboxed
                    // for the comparison, so a non-numeric string would throw here.
                    if ((min != Integer.valueOf(mPriceRangeData.getMinPrice())) || (max != Integer.valueOf(mPriceRangeData.getMaxPrice()))) {
                        if (min == HotelConstants.FILTERPRICE_RANGE[0] && max == 0) {
                            if (priceRangeDataList != null && priceRangeDataList.size() > 0 && "不限".equals(priceRangeDataList.get(0).getPriceRangeTitle())) {
                                mPriceRangeData = priceRangeDataList.get(0);
                                adapter.setPriceRangeData(mPriceRangeData);
                            }
                        } else {
                            mPriceRangeData = null;
                            adapter.setPriceRangeData(null);
                        }
                    }
                }
            }
        });
        // Unlike onLabelMove, this handler never clears the preset; it only re-evaluates the
        // cancel state and selects the "不限" preset when the range spans from FILTERPRICE_RANGE[0]
        // to the top value.
        mRangeSeekBar.setOnRangeSelectedListener(new PriceRangeSeekBar.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(PriceRangeSeekBar rangeSeekBar, int min, int max) {
                if (min == 0 && max == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH] && mHotelStarAllTv.isSelected()) {
                    mCancelTv.setClickable(false);
                    mCancelTv.setTextColor(Color.parseColor("#b2b2b2"));
                } else {
                    mCancelTv.setClickable(true);
                    mCancelTv.setTextColor(Color.parseColor("#333333"));
                }
                if (min == HotelConstants.FILTERPRICE_RANGE[0] && max == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
                    if (priceRangeDataList != null && priceRangeDataList.size() > 0 && "不限".equals(priceRangeDataList.get(0).getPriceRangeTitle())) {
                        mPriceRangeData = priceRangeDataList.get(0);
                        adapter.setPriceRangeData(mPriceRangeData);
                    }
                }
            }
        });
        // The "all" view delegates to the same PopupWindowUtils calls that the delayed cancel
        // reset uses.
        View.OnClickListener mHotelStarAll = new View.OnClickListener() {
            public void onClick(View v) {
                PopupWindowUtils.setCancleUnable(mRangeSeekBar, mCancelTv);
                PopupWindowUtils.setStarState(mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv,
                        mHotelStarFourTv, mHotelStarFiveTv);
                PopupWindowUtils.setStarColor(mHotelStarAllTv, mHotelStarTwoTv,
                        mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv, COLOR_RED, COLOR_GRAY);
            }
        };

        // Each click listener is wrapped in OnClickListenerAgent together with the package name
        // string.
        mHotelStarAllTv.setOnClickListener(new OnClickListenerAgent(mHotelStarAll, "com.velralio.android.hotel"));
        // The four level views share onStarClick, which receives the tapped view as v.
        View.OnClickListener mHotelStarTwo = new View.OnClickListener() {
            public void onClick(View v) {
                onStarClick(v, mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv, mRangeSeekBar, mCancelTv, COLOR_RED, COLOR_GRAY);
            }
        };
        mHotelStarTwoTv.setOnClickListener(new OnClickListenerAgent(mHotelStarTwo, "com.velralio.android.hotel"));
        View.OnClickListener mHotelStarThree = new View.OnClickListener() {
            public void onClick(View v) {
                onStarClick(v, mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv, mRangeSeekBar, mCancelTv, COLOR_RED, COLOR_GRAY);
            }
        };
        mHotelStarThreeTv.setOnClickListener(new OnClickListenerAgent(mHotelStarThree, "com.velralio.android.hotel"));
        View.OnClickListener mHotelStarFour = new View.OnClickListener() {
            public void onClick(View v) {
                onStarClick(v, mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv, mRangeSeekBar, mCancelTv, COLOR_RED, COLOR_GRAY);
            }
        };
        mHotelStarFourTv.setOnClickListener(new OnClickListenerAgent(mHotelStarFour, "com.velralio.android.hotel"));
        View.OnClickListener mHotelStarFive = new View.OnClickListener() {
            public void onClick(View v) {
                onStarClick(v, mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv, mRangeSeekBar, mCancelTv, COLOR_RED, COLOR_GRAY);
            }
        };
        mHotelStarFiveTv.setOnClickListener(new OnClickListenerAgent(mHotelStarFive, "com.velralio.android.hotel"));
        View.OnClickListener mCancle = new View.OnClickListener() {
            public void onClick(View v) {
                // The reset is posted to a new Handler and runs 100 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupWindowUtils.setStarState(mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv,
                                mHotelStarFourTv, mHotelStarFiveTv);
                        PopupWindowUtils.setStarColor(mHotelStarAllTv, mHotelStarTwoTv,
                                mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv, COLOR_RED, COLOR_GRAY);
                        // Puts the thumbs on index 0 and the last index of FILTERPRICE_RANGE.
                        mRangeSeekBar.setLabels(HotelConstants.FILTERPRICE_RANGE, 0, HotelConstants.FILTERPRICE_RANGE.length - 1);
                        if (adapter != null) {
                            // The preset falls back to "不限" only when that title is first in the
                            // list; otherwise no preset stays highlighted.
                            if (priceRangeDataList != null && priceRangeDataList.size() > 0 && "不限".equals(priceRangeDataList.get(0).getPriceRangeTitle())) {
                                mPriceRangeData = priceRangeDataList.get(0);
                                adapter.setPriceRangeData(mPriceRangeData);
                            } else {
                                mPriceRangeData = null;
                                adapter.setPriceRangeData(mPriceRangeData);
                            }

                        }
                        PopupWindowUtils.setCancleUnable(mRangeSeekBar, mCancelTv);
                    }
                }, 100);

            }
        };
        mCancelTv.setOnClickListener(new OnClickListenerAgent(mCancle, "com.velralio.android.hotel"));
        View.OnClickListener mConfirm = new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    int min = mRangeSeekBar.getMinValue();
                    int max = mRangeSeekBar.getMaxValue();
                    // Equal thumbs make an empty range, so a toast is shown and the listener is
                    // not called.
                    if (min == max)
                        Toast.makeText(parentView.getContext(), "请选择合理的区间", Toast.LENGTH_SHORT).show();
                    else {
                        // Index 0 is the "all" view and indexes 1 to 4 are the four level views,
                        // copied from their selected flags.
                        boolean[] starMapping = new boolean[5];
                        for (int m = 0; m < 5; m++) {
                            starMapping[m] = mStarsinfo[m].isSelected();
                        }
                        mListener.onStarLevelSelected(min, max, starMapping, mPriceRangeData);
                        InfoEvent event = new InfoEvent();
                        event.put("cityid", mActivity.getSearchParam().CityID);
                        // The event name depends on whether a preset was highlighted at confirm
                        // time: "pricerange" with a preset, "pricetag" without one; both carry the
                        // city id.
                        if (mPriceRangeData != null) {
                            MVTTools.recordInfoEvent("pricestarPage", "pricerange", event);
                        } else {
                            MVTTools.recordInfoEvent("pricestarPage", "pricetag", event);
                        }
                    }
                }

            }
        };
        mConfirmTv.setOnClickListener(new OnClickListenerAgent(mConfirm, "com.velralio.android.hotel"));

    }

    /**
     * Looks up every view used later and sets up the preset grid.
     */
    protected void initContentView() {

        mCancelTv = (TextView) parentView.findViewById(R.id.price_cancel);
        mConfirmTv = (TextView) parentView.findViewById(R.id.price_confirm);
        mHotelStarAllTv = (TextView) parentView.findViewById(R.id.hotel_starselect_all);
        mHotelStarTwoTv = (TextView) parentView.findViewById(R.id.hotel_starselect_two);
        mHotelStarThreeTv = (TextView) parentView.findViewById(R.id.hotel_starselect_three);
        mHotelStarFourTv = (TextView) parentView.findViewById(R.id.hotel_starselect_four);
        mHotelStarFiveTv = (TextView) parentView.findViewById(R.id.hotel_starselect_five);
        mHotelPriceRangeSelectedTv = (TextView) parentView.findViewById(R.id.price_range_selected);
        mRangeSeekBar = (PriceRangeSeekBar) parentView.findViewById(R.id.rangeseekbar);
        mHotelPriceRangeRv = (RecyclerView) parentView.findViewById(R.id.hotel_list_price_range);

        // The grid has three columns; refreshView sets its height from this same count.
        mHotelPriceRangeRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mHotelPriceRangeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets a 6 dp margin on all four sides, converted to pixels by
                // HotelUtils.dip2px.
                outRect.set(HotelUtils.dip2px(mActivity, 6.0f), HotelUtils.dip2px(mActivity, 6.0f), HotelUtils.dip2px(mActivity, 6.0f), HotelUtils.dip2px(mActivity, 6.0f));
            }
        });
    }

    /**
     * Public so the host can resync the popup; it rebinds mActivity, reloads the seek bar, stars
     * and presets, and recreates the adapter.
     */
    public void refreshView(Activity activity) {
        mActivity = (NewHotelListActivity) activity;
        if (mActivity != null) {
            int lowIndex = 0;
            // Defaults to the full range, replaced by the price indexes the activity currently
            // holds.
            int highIndex = HotelConstants.PRICE_INDEX_HIGH;
            if (mActivity != null) {
                lowIndex = mActivity.getPirceLowIndex();
                highIndex = mActivity.getPriceHighIndex();
            }
            mRangeSeekBar.setLabels(HotelConstants.FILTERPRICE_RANGE, lowIndex, highIndex);
            // On those two API levels the "all" and five-star views get an explicit background
            // drawable.
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD || Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1)) {
                mHotelStarAllTv.setBackgroundResource(R.drawable.hotel_starselector);
                mHotelStarFiveTv.setBackgroundResource(R.drawable.hotel_starselector);
            }
            boolean[] starState = {false, false, false, false, false};
            if (mActivity != null) {
                // The star code is a comma-separated list. "-1" marks "all" and stops the loop, so
                // "-1,4" selects only index 0; "12" maps to index 1 and "3", "4", "5" to indexes 2
                // to 4, so "3,5" gives false, false, true, false, true. An empty code splits to
                // one empty value and selects nothing.
                String[] stars = mActivity.getSearchParam().getStarCode().split(",");
                for (int m = 0; m < stars.length; m++) {
                    String value = stars[m];
                    if (value.equals("-1")) {
                        starState[0] = true;
                        break;
                    }
                    if (value.equals("12")) starState[1] = true;
                    if (value.equals("3")) starState[2] = true;
                    if (value.equals("4")) starState[3] = true;
                    if (value.equals("5")) starState[4] = true;

                }
            }
            mStarsinfo = new TextView[]{mHotelStarAllTv, mHotelStarTwoTv, mHotelStarThreeTv, mHotelStarFourTv, mHotelStarFiveTv};
            mHotelStarAllTv.setSelected(starState[0]);
            mHotelStarAllTv.setTextColor(starState[0] ? COLOR_RED : COLOR_GRAY);
            mHotelStarTwoTv.setSelected(starState[1]);
            mHotelStarTwoTv.setTextColor(starState[1] ? COLOR_RED : COLOR_GRAY);
            mHotelStarThreeTv.setSelected(starState[2]);
            mHotelStarThreeTv.setTextColor(starState[2] ? COLOR_RED : COLOR_GRAY);
            mHotelStarFourTv.setSelected(starState[3]);
            mHotelStarFourTv.setTextColor(starState[3] ? COLOR_RED : COLOR_GRAY);
            mHotelStarFiveTv.setSelected(starState[4]);
            mHotelStarFiveTv.setTextColor(starState[4] ? COLOR_RED : COLOR_GRAY);
            // Cancel is disabled only when min is 0, max is the top value and "all" is selected;
            // any narrower choice enables it.
            if (mRangeSeekBar.getMinValue() == 0 && mRangeSeekBar.getMaxValue() == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH] && mHotelStarAllTv.isSelected()) {
                mCancelTv.setClickable(false);
                mCancelTv.setTextColor(Color.parseColor("#b2b2b2"));
            } else {
                mCancelTv.setClickable(true);
                mCancelTv.setTextColor(Color.parseColor("#333333"));

            }
            // When the high index is the top, a "+" is appended: lowIndex 0 and highIndex
            // PRICE_INDEX_HIGH print "¥" + FILTERPRICE_RANGE[0] + " - ¥" + top value + "+".
            if (highIndex == HotelConstants.PRICE_INDEX_HIGH)
                mHotelPriceRangeSelectedTv.setText("¥" + HotelConstants.FILTERPRICE_RANGE[lowIndex] + " - ¥" + HotelConstants.FILTERPRICE_RANGE[highIndex] + "+");
            else
                mHotelPriceRangeSelectedTv.setText("¥" + HotelConstants.FILTERPRICE_RANGE[lowIndex] + " - ¥" + HotelConstants.FILTERPRICE_RANGE[highIndex]);
            // Presets come from the city id and the activity's stored price-range response.
            priceRangeDataList = HotelPriceUtils.getPriceList(mActivity.getSearchParam().CityID, mActivity.getPriceRangeInfoListResponse());
            if (priceRangeDataList != null && priceRangeDataList.size() > 0) {
                mPriceRangeData = mActivity.getSelectedPriceRangeData();
                // With no preset saved by the activity and a full range, the "不限" entry is
                // preselected if it comes first.
                if (mPriceRangeData == null && lowIndex == 0 && highIndex == HotelConstants.PRICE_INDEX_HIGH) {
                    if (priceRangeDataList != null && priceRangeDataList.size() > 0 && "不限".equals(priceRangeDataList.get(0).getPriceRangeTitle())) {
                        mPriceRangeData = priceRangeDataList.get(0);
                    }
                }
                adapter = new HotelListPriceRangeAdapter(mActivity, priceRangeDataList, mPriceRangeData);
                // This fragment receives item clicks, handled in onItemClick.
                adapter.setOnItemClickListener(this);
                mHotelPriceRangeRv.setAdapter(adapter);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHotelPriceRangeRv.getLayoutParams();
                // Row count is the item count divided by three, rounded up: 7 presets give 2 + 1 =
                // 3 rows, so the grid is 3 × 44 dp high and shows every row at once.
                int lines = priceRangeDataList.size() / 3 + (priceRangeDataList.size() % 3 == 0 ? 0 : 1);
                layoutParams.height = HotelUtils.dip2px(mActivity, 44.0f) * lines;
                mHotelPriceRangeRv.setLayoutParams(layoutParams);
            }
            // A show event is recorded on every refresh, including the one in onCreateView.
            MVTTools.recordShowEvent("pricestarPage");
        }
    }

    @Override
    protected void onTabRestart() {

    }

    /**
     * Static, so it works only on the views passed in. Tapping a level clears "all" and toggles
     * the tapped view; a newly selected view enables cancel.
     */
    private static void onStarClick(View v, TextView all, TextView two, TextView three,
                                    TextView four, TextView five, PriceRangeSeekBar rsb, TextView cancel, int COLOR_RED, int COLOR_GRAY) {
        TextView tv = (TextView) v;
        all.setSelected(false);
        tv.setSelected(!tv.isSelected());
        if (tv.isSelected()) {
            cancel.setClickable(true);
            cancel.setTextColor(Color.parseColor("#333333"));
        }
        // When all four levels end up selected, or none are, it falls through to the same
        // PopupWindowUtils calls as the "all" button; for example, with two, three and four
        // selected, tapping five takes this path.
        if ((two.isSelected() && three.isSelected() && four.isSelected()
                && five.isSelected())
                || (!(two.isSelected() || three.isSelected()
                || four.isSelected() || five.isSelected()))) {
            PopupWindowUtils.setStarState(all, two, three, four, five);
            PopupWindowUtils.setCancleUnable(rsb, cancel);

        }
        // Colors are refreshed after every tap so the text matches the new selected flags.
        PopupWindowUtils.setStarColor(all, two, three, four, five, COLOR_RED, COLOR_GRAY);
    }

    @Override
    public void onDetach() {
        if (mActivity != null) {
            // After detach, mActivity stays null until refreshView is given an activity again.
            mActivity = null;
        }
        super.onDetach();
    }

    @Override
    public void onItemClick(View v, int position, PriceRangeData priceRangeData) {
        // The tapped chip is a CheckedTextView; toggling it first decides whether this tap selects
        // or clears a preset.
        CheckedTextView newTv = (CheckedTextView) v;
        newTv.toggle();
        int highIndex = -1, lowIndex = -1;
        if (newTv.isChecked()) {
            mPriceRangeData = priceRangeData;
            try {
                // Prices become seek bar indexes by integer division by 50: "150" and "300" give 3
                // and 6. If parsing throws, the indexes stay -1 and the clamps below turn them
                // into the full range.
                lowIndex = Integer.valueOf(priceRangeData.getMinPrice()) / 50;
                highIndex = Integer.valueOf(priceRangeData.getMaxPrice()) / 50;
            } catch (Exception e) {

            }
            if (lowIndex < 0) lowIndex = 0;
            // A max of "0" or one at or below the low index means an open top end, and a high
            // index past PRICE_INDEX_HIGH is capped, so both become PRICE_INDEX_HIGH.
            if (highIndex <= lowIndex || highIndex > HotelConstants.PRICE_INDEX_HIGH)
                highIndex = HotelConstants.PRICE_INDEX_HIGH;
        } else {
            // Clearing a chip falls back to the "不限" preset when it comes first, otherwise to
            // none, and resets the range to the full scale.
            if (priceRangeDataList != null && priceRangeDataList.size() > 0 && "不限".equals(priceRangeDataList.get(0).getPriceRangeTitle())) {
                mPriceRangeData = priceRangeDataList.get(0);
            } else {
                mPriceRangeData = null;
            }
            lowIndex = 0;
            highIndex = HotelConstants.PRICE_INDEX_HIGH;
        }
        // The adapter and the seek bar are updated together so the highlighted chip and the thumbs
        // show the same range.
        adapter.setPriceRangeData(mPriceRangeData);
        mRangeSeekBar.setLabels(HotelConstants.FILTERPRICE_RANGE, lowIndex, highIndex);
    }
}
