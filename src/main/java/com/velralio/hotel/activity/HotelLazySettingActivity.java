/*
 * Lets the user pick hotel preset filters (price range, star levels, services and minimum score)
 * and save them as a LazyConfigure. onCreate reads the launch type, loads the saved configuration
 * on a normal launch, and builds the views from it. Only after that does it attach listeners, so
 * restoring the checkbox states does not fire any click events. Clicks and check changes update
 * the view selection state directly. Confirm copies that state back into the configuration, saves
 * it, returns RESULT_OK and logs a commit event. Skip returns RESULT_OK without saving, and back
 * just leaves.
 */
package com.velralio.hotel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.LazyConfigure;
import com.velralio.hotel.ui.PriceRangeSeekBar;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

public class HotelLazySettingActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public static int RESULT_CODE = 2000;

	public static String TAG_LAUNCH_TYPE = "launch_type";
	public static String TAG_LAZY_CONFIGURE = "lazy_setting";
	// 0为第一次进入，1为other跳转
	public static int LAUNCH_TYPE_FIRST = 0;
	public static int LAUNCH_TYPE_NORMAL = 1;

	static boolean isStarChanged = false;

	/**
	 * The unchecked and checked text colours below are applied together with the view's selected
	 * or checked state, so the colour always mirrors the selection.
	 */
	private int COLOR_STAR_NORMAL = Color.rgb(0x4d, 0x52, 0x6c);
	private int COLOR_STAR_CHECK = Color.WHITE;
	private int COLOR_SERVICE_NORMAL = Color.rgb(0x4d, 0x52, 0x6c);
	private int COLOR_SERVICE_CHECK = Color.rgb(0x50, 0xae, 0xb6);

	private int COLOR_SCORE_NORMAL = Color.rgb(0x4d, 0x52, 0x6c);

	private int COLOR_SCORE_CHECK = Color.WHITE;
	
	private TextView txtStarAll, txtStarTwo, txtStarThree, txtStarFour,
			txtStarFive;
	private CheckBox cbServiceCancel, cbServiceConfirm, cbServiceBreakfast,
			cbServiceBedBig, cbServiceBedTwo, cbServiceBreakfastNo;
	
	/**
	 * Five star views in order: index 0 is "all", and 1 to 4 are the two- to five-star options,
	 * matching LazyConfigure.getStarState().
	 */
	private TextView[] starsinfo;
	/**
	 * The order must agree with the LazyConfigure.INDEX_* constants, because onCheckedChanged
	 * looks up checkboxes through those indices.
	 */
	private CheckBox[] serviceinfo;

	private TextView cbScore45, cbScore40, cbScore35, cbScore30;
	/**
	 * Ordered from highest to lowest score, so index 0 is the 4.5 button and index 3 is the 3.0
	 * button; scorestate holds one of these indices.
	 */
	private TextView[] scoreinfo;

	/**
	 * Prices step by 50 from 0, so price / 50 gives the index: 300 maps to 6, and 1050 maps to 21,
	 * which is LAZY_PRICE_INDEX_HIGH and stands for no upper limit.
	 */
	public static final int[] LAZY_FILTERPRICE_RANGE = {0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550,
			600, 650, 700, 750, 800, 850, 900, 950, 1000, 1050};

	public static final int LAZY_PRICE_INDEX_LOW = 0;
	public static final int LAZY_PRICE_INDEX_HIGH = (LAZY_FILTERPRICE_RANGE.length - 1);
	private PriceRangeSeekBar prsPrice;
	private TextView hotel_price_range_selected;

	/**
	 * Starts as a default configuration, which is what a first launch uses; on a normal launch
	 * initData replaces it with the saved one.
	 */
	private LazyConfigure mLazyConfigure = new LazyConfigure();
	
	private Button btnConfirm;
	private ImageView imgBack;
	private TextView txtSkip;

	private ImageView mTopImageView;
	
	private int launchType = 0;

	/**
	 * initData must run before initView and setViewState, because both read launchType and
	 * mLazyConfigure.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_lazy_setting);
		initData();
		initView();
		setViewState();
		setClickListener();
	}

	protected void onResume______impl() {
		super.onResume();
		MVTTools.recordShowEvent("PreFilterBoardPage");
	}

	/**
	 * @Description: 数据初始化
	 * @return void
	 */
	private void initData() {
		// A missing extra defaults to 1, which is LAUNCH_TYPE_NORMAL, so the saved configuration
		// is loaded.
		launchType = getIntent().getIntExtra(TAG_LAUNCH_TYPE, 1);
		if (LAUNCH_TYPE_NORMAL == launchType) {
			mLazyConfigure = LazyConfigure.loadLazyConfig(this);
		}
	}

	private void initView() {

		// 星级
		txtStarAll = (TextView) findViewById(R.id.hotel_lazy_star_all);
		txtStarTwo = (TextView) findViewById(R.id.hotel_lazy_star_two);
		txtStarThree = (TextView) findViewById(R.id.hotel_lazy_star_three);
		txtStarFour = (TextView) findViewById(R.id.hotel_lazy_star_four);
		txtStarFive = (TextView) findViewById(R.id.hotel_lazy_star_five);

		// 价格
		prsPrice = (PriceRangeSeekBar) findViewById(R.id.lazy_price_rangeseekbar);
		// 设定btn
		btnConfirm = (Button) findViewById(R.id.btn_lazy_setting_ok);

		// 服务
		cbServiceCancel = (CheckBox) findViewById(R.id.hotel_lazy_service_cancel);
		cbServiceConfirm = (CheckBox) findViewById(R.id.hotel_lazy_service_confirm);
		cbServiceBreakfast = (CheckBox) findViewById(R.id.hotel_lazy_service_breakfast_two);
		cbServiceBreakfastNo = (CheckBox) findViewById(R.id.hotel_lazy_service_breakfast_no);
		cbServiceBedBig = (CheckBox) findViewById(R.id.hotel_lazy_service_bed_big);
		cbServiceBedTwo = (CheckBox) findViewById(R.id.hotel_lazy_service_bed_two);

		// 头尾
		imgBack = (ImageView) findViewById(R.id.hotel_lazy_head_back);
		txtSkip = (TextView) findViewById(R.id.hotel_lazy_head_skip);
		if (LAUNCH_TYPE_NORMAL == launchType) {
			// INVISIBLE keeps the skip button's space in the header but hides it on a normal
			// launch.
			txtSkip.setVisibility(View.INVISIBLE);
		}
		mTopImageView = (ImageView) findViewById(R.id.hotel_lazy_setting_top_image);
		if(LAUNCH_TYPE_NORMAL == launchType) {
			mTopImageView.setVisibility(View.GONE);
		}else {
			mTopImageView.setVisibility(View.VISIBLE);
			MVTTools.recordShowEvent("showpicPage");
		}
		// The seek bar draws no labels of its own, so this text view shows the selected range.
		hotel_price_range_selected = (TextView) findViewById(R.id.hotel_lazy_price_range_selected);// 已选价格区间
		// 评分
		cbScore30 = (TextView) findViewById(R.id.hotel_lazy_score_30);
		cbScore35 = (TextView) findViewById(R.id.hotel_lazy_score_35);
		cbScore40 = (TextView) findViewById(R.id.hotel_lazy_score_40);
		cbScore45 = (TextView) findViewById(R.id.hotel_lazy_score_45);

	}

	private void setClickListener() {
		// 星级
		txtStarAll.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		txtStarTwo.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		txtStarThree.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		txtStarFour.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		txtStarFive.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		btnConfirm.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		txtSkip.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		imgBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 服务
		cbServiceCancel.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(this, "com.velralio.android.hotel"));
		cbServiceConfirm.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(this, "com.velralio.android.hotel"));
		cbServiceBreakfast.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(this, "com.velralio.android.hotel"));
		cbServiceBreakfastNo.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(this, "com.velralio.android.hotel"));
		cbServiceBedBig.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(this, "com.velralio.android.hotel"));
		cbServiceBedTwo.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(this, "com.velralio.android.hotel"));
		
		cbScore30.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cbScore35.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cbScore40.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cbScore45.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	/**
	 * @Description: view的数据与状态设定
	 * @return void
	 */
	private void setViewState() {

		// Returning empty strings hides the seek bar's built-in labels; the range is shown through
		// onLabelMove instead.
		prsPrice.setLabelGenerator(new PriceRangeSeekBar.LabelGenerator() {

			@Override
			public String generateLabel(int originalLabel) {
				return "";
			}
		});
		prsPrice.setOnRangeLabelMoveListener(new PriceRangeSeekBar.OnRangeLabelMoveListener() {

			@Override
			public void onLabelMove(int minValue, int maxValue) {
				// A maximum of 1050 is shown as unlimited: a range of 100 to 1050 reads "¥100 -
				// 不限", and 100 to 300 reads "¥100 - ¥300".
				if (maxValue == LAZY_FILTERPRICE_RANGE[LAZY_PRICE_INDEX_HIGH]) {
					hotel_price_range_selected.setText("¥" + minValue
							+ " - 不限");
				} else {
					hotel_price_range_selected.setText("¥" + minValue + " - "
							+ "¥" + maxValue);
				}

			}
		});
		// Passes stored indices, not prices; gotoLazyListMap converts the prices back to indices
		// on confirm.
		prsPrice.setLabels(LAZY_FILTERPRICE_RANGE, mLazyConfigure.getMinindex(),
				mLazyConfigure.getMaxindex());

		// 星级
		starsinfo=new TextView[]{txtStarAll,txtStarTwo,txtStarThree,txtStarFour,txtStarFive};
		for(int i=0;i<starsinfo.length;i++){
			// Assumes the stored star array has at least five entries, one per view.
			starsinfo[i].setSelected(mLazyConfigure.getStarState()[i]);
			starsinfo[i].setTextColor(mLazyConfigure.getStarState()[i] ? COLOR_STAR_CHECK : COLOR_STAR_NORMAL);
		}
		// 服务
		serviceinfo=new CheckBox[]{cbServiceCancel,cbServiceConfirm,cbServiceBreakfast,cbServiceBreakfastNo,cbServiceBedBig,cbServiceBedTwo};
		// Six service checkboxes; setChecked here fires no listener because setClickListener runs
		// afterwards.
		for(int i=0;i<=5;i++){
			serviceinfo[i].setChecked(mLazyConfigure.getServiceState()[i]);
			serviceinfo[i].setTextColor(mLazyConfigure.getServiceState()[i]?COLOR_SERVICE_CHECK:COLOR_SERVICE_NORMAL);
		}
		
		// 当前评分
		scorestate = mLazyConfigure.getScoreState();
		scoreinfo=new TextView[]{cbScore45, cbScore40, cbScore35, cbScore30};
		for(int i=0;i<4;i++){
			// Only the stored score index is selected; -1 selects none.
			if(i==scorestate){
				scoreinfo[i].setSelected(true);
				scoreinfo[i].setTextColor(COLOR_SCORE_CHECK);
			}else{
				scoreinfo[i].setSelected(false);
				scoreinfo[i].setTextColor(COLOR_SCORE_NORMAL);
			}
		}
	}

	/**
	 * @Description: 星级颜色设定
	 * @return void
	 */
	private void setStarColor() {
		for(int i=0;i<5;i++){
			starsinfo[i].setTextColor(starsinfo[i].isSelected()?
					COLOR_STAR_CHECK:
					COLOR_STAR_NORMAL);
		}
	}
	/**
	 * @Description:(星级全选)
	 * @return void
	 */
	private void setStarState() {
		// Selects "all" only. It does not recolour, so callers follow it with setStarColor.
		starsinfo[0].setSelected(true);
		starsinfo[1].setSelected(false);
		starsinfo[2].setSelected(false);
		starsinfo[3].setSelected(false);
		starsinfo[4].setSelected(false);
	}
	/**
	 * @return void
	 * @description:星级某些选中
	 */
	private void onStarClick(int starCount) {
		// Toggles the clicked star level and clears "all". If all four levels or none of them end
		// up selected, the selection falls back to "all" only. For example, with two to four stars
		// selected, clicking five selects all four, which resets to "all".
		boolean pstatess = starsinfo[starCount].isSelected();
		starsinfo[starCount].setSelected(!pstatess);
		starsinfo[0].setSelected(false);
		// 1~4都选了，默认为全选
		if (starsinfo[1].isSelected() && starsinfo[2].isSelected()
				&& starsinfo[3].isSelected() && starsinfo[4].isSelected()) {
			setStarState();
		}
		// 1~4都没选，默认为全部
		if (!starsinfo[1].isSelected() && !starsinfo[2].isSelected()
				&& !starsinfo[3].isSelected() && !starsinfo[4].isSelected()) {
			setStarState();
		}
		setStarColor();
	}

	/**
	 * @Description: 服务状态变化后，设定颜色
	 * @param tv
	 * @return void
	 */
	private void onServiceClick(CheckBox tv) {
		boolean pstatess = tv.isChecked();
		tv.setTextColor(pstatess ? COLOR_SERVICE_CHECK : COLOR_SERVICE_NORMAL);
	}

	/**
	 * @Description: 跳转到Lazy列表和地图
	 * @return void
	 */
	private void gotoLazyListMap(boolean isSkip) {
		// 不是直接跳过
		if (!isSkip) {
			// 设定高低价格指数
			mLazyConfigure.setMaxindex(prsPrice.getMaxValue() / 50);
			mLazyConfigure.setMinindex(prsPrice.getMinValue() / 50);

			// 设定星级数组
			mLazyConfigure.setStarState(starsinfo);

			// 设定的服务数组
			mLazyConfigure.setServiceState(serviceinfo);

			mLazyConfigure.setScoreState(scorestate);

			LazyConfigure.saveLazyConfig(this, mLazyConfigure);
		}

		setResult(RESULT_OK);

		this.back();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change recolours its checkbox; a change to checked also records an analytics event.
		int id = buttonView.getId();
		switch (id) {
		case R.id.hotel_lazy_service_cancel:
			if(isChecked){
				MVTTools.recordClickEvent("PreFilterBoardPage",
						"freecancel");
			}
			onServiceClick(serviceinfo[LazyConfigure.INDEX_CANCEL]);
			break;
		case R.id.hotel_lazy_service_breakfast_two:// 有早
			if(isChecked){
				// "With breakfast" and "no breakfast" exclude each other. Unchecking the other box
				// re-enters this method with isChecked false, which only recolours that box.
				cbServiceBreakfastNo.setChecked(false);
				MVTTools.recordClickEvent("PreFilterBoardPage",
					"breakfast");
			}
			onServiceClick(serviceinfo[LazyConfigure.INDEX_BREAKFAST]);
			break;
		case R.id.hotel_lazy_service_breakfast_no:// 无早
			if(isChecked){
				cbServiceBreakfast.setChecked(false);
				MVTTools.recordClickEvent("PreFilterBoardPage",
					"nobreakfast");
			}
			onServiceClick(serviceinfo[LazyConfigure.INDEX_BREAKFAST_NO]);
			break;
		case R.id.hotel_lazy_service_confirm:
			if(isChecked){
				MVTTools.recordClickEvent("PreFilterBoardPage",
					"confirmimmediately");
			}
			onServiceClick(serviceinfo[LazyConfigure.INDEX_CONFIRM]);
			break;
		
		case R.id.hotel_lazy_service_bed_big:
			if(isChecked){
				MVTTools.recordClickEvent("PreFilterBoardPage",
						"kingsizebed");
			}
			onServiceClick(serviceinfo[LazyConfigure.INDEX_BED_BIG]);
			break;
		
		case R.id.hotel_lazy_service_bed_two:
			if(isChecked){
				MVTTools.recordClickEvent("PreFilterBoardPage",
					"doublebed");
			}
			onServiceClick(serviceinfo[LazyConfigure.INDEX_BED_TWO]);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks while the window is locked.
		if (isWindowLocked()) {
            return;
        }
		if (null == v) {
			return;
		}
		switch (v.getId()) {
		// 头尾
		case R.id.hotel_lazy_head_back:// 回退
			MVTTools.recordClickEvent("PreFilterBoardPage", "back");
			// Leaves without calling setResult, so the caller gets no RESULT_OK.
			this.back();
			break;
		case R.id.hotel_lazy_head_skip:
			MVTTools.recordClickEvent("PreFilterBoardPage", "skip");
			// Skips saving and still returns RESULT_OK.
			gotoLazyListMap(true);
			break;

		case R.id.hotel_lazy_star_all:
			MVTTools.recordClickEvent("PreFilterBoardPage", "none");
			setStarState();
			setStarColor();
			break;
		// 0.星级
		case R.id.hotel_lazy_star_two:
			MVTTools.recordClickEvent("PreFilterBoardPage", "two");
			onStarClick(1);
			break;
		case R.id.hotel_lazy_star_three:
			MVTTools.recordClickEvent("PreFilterBoardPage", "three");
			onStarClick(2);
			break;
		case R.id.hotel_lazy_star_four:
			MVTTools.recordClickEvent("PreFilterBoardPage", "four");
			onStarClick(3);
			break;
		case R.id.hotel_lazy_star_five:
			MVTTools.recordClickEvent("PreFilterBoardPage", "five");
			onStarClick(4);
			break;

		// 1.评分
		case R.id.hotel_lazy_score_30:
			onScoreClick(3);
			break;
		case R.id.hotel_lazy_score_35:
			onScoreClick(2);
			break;
		case R.id.hotel_lazy_score_40:
			onScoreClick(1);
			break;
		case R.id.hotel_lazy_score_45:
			onScoreClick(0);
			break;
		case R.id.btn_lazy_setting_ok:
			MVTTools.recordClickEvent("PreFilterBoardPage", "commit");

			// Must run before mvtCommit, which reads the star, service and score values this call
			// has just copied into mLazyConfigure.
			gotoLazyListMap(false);

			mvtCommit();
			break;

		default:
			break;
		}
	}
	
	private void mvtCommit(){
		// Logs the committed choices. Each put into obj replaces the earlier "t" and "I" values,
		// so obj keeps the last matching star, service or score in that order.
		InfoEvent infoEvent = new InfoEvent();
		JSONObject obj = new JSONObject();
		for(int i=0;i<5;i++){
			if (mLazyConfigure.getStarState()[i]) {
				if(!HotelUtils.isEmptyString(starsinfo[i].getText())){
					obj.put("t", "星级");
				}
				obj.put("I", starsinfo[i].getText().toString());
			}
		}
		for(int i=0;i<=5;i++){
			if (mLazyConfigure.getServiceState()[i]) {
				if(!HotelUtils.isEmptyString(serviceinfo[i].getText())){
					obj.put("t", "服务");
                    obj.put("I", serviceinfo[i].getText().toString());
				}
			}
		}
		scorestate = mLazyConfigure.getScoreState();
		for(int i=0;i<4;i++){
			if(i==scorestate && !HotelUtils.isEmptyString(scoreinfo[i].getText())){
				obj.put("t", "评分");
				obj.put("I", scoreinfo[i].getText().toString());
			}
		}
		JSONObject etinfObject=new JSONObject();
		etinfObject.put("commit", obj);
		infoEvent.put("etinf", etinfObject);
		MVTTools.recordInfoEvent("PreFilterBoardPage",
				"commit", infoEvent);
	}

	/**
	 * The selected score index into scoreinfo (0 is 4.5 and 3 is 3.0), or -1 for no score filter.
	 */
	int scorestate = -1;

	// 评分筛选
	private void onScoreClick(int scoreCount) {
		// Clicking an unselected score selects it and clicking the selected score clears it. For
		// example, with 1 (4.0) selected, clicking 4.0 gives -1 and clicking 3.0 gives 3.
		if (scorestate == -1) {// 之前未选择
			scorestate = scoreCount;
		} else {
			// 再次点击已选评分则取消选择
			if (scorestate == scoreCount) {
				scorestate = -1;
			} else {
				scorestate = scoreCount;
			}
		}
		for(int i=0;i<4;i++){
			scoreinfo[i].setSelected(scorestate==i);
		}
		
		setScoreColor();
	}
	/**
	 * @Description: 评分颜色变更
	 * @return void
	 */
	private void setScoreColor(){
		for(int i=0;i<4;i++){
			scoreinfo[i].setTextColor(scoreinfo[i].isSelected()?COLOR_SCORE_CHECK:COLOR_SCORE_NORMAL);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the screen first, then notifies the tracking agent.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
