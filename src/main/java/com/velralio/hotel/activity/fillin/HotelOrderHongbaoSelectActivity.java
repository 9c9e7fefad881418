/*
 * Lets the user pick one usable hongbao record for a hotel order, or pick none, and hands the
 * choice back to the calling screen. onCreate reads the Room, optional composite info, earlier
 * choice, promotion type and room count from the intent, builds the list, then calls
 * requestHongbaoValue. onTaskPost fills the adapter and re-checks the row whose incomeId matches
 * the earlier choice. A tap on a usable row or on the "no selection" option sets selectHongbao,
 * and gobackFillinPage returns it. selectPosition is shared by all of these handlers and is -1
 * while nothing is checked.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelOrderHongbaoSelectAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.entity.HotelAvailableHongbaoReq;
import com.velralio.hotel.entity.HotelAvailableHongbaoResp;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderHongbaoSelectActivity extends BaseVolleyActivity<IResponse<?>> {
	public static final String TAG = "HotelOrderFillinHongbaoSelectActivity";
	public static final String ATTR_SELECTHONGBAO = "selectHongbao";
	public static final String ATTR_HONGBAOPROMOTIONTYPE = "hongbaoPromotionType";
	public static final String ATTR_HONGBAOROOMCOUNT = "roomCount";
	/**
	 * Required: without a Room extra the activity finishes at once, and requestHongbaoValue sends
	 * this object as the product info.
	 */
	private Room roomInfo;
	
	private int hongbaoPromotionType = 0;
	private int roomCount=1;
	
	ListView hongbaoListView;
	CheckedTextView hongbaoNotSelect;
	List<HongbaoRecord> hongbaoInfos;
	HongbaoRecord selectHongbao;
	private HotelOrderHongbaoSelectAdapter adapter;
	/**
	 * Index into hongbaoInfos of the checked row, or -1 for none; onTaskPost sets it from the
	 * earlier choice and the click handlers update it.
	 */
	int selectPosition = -1;
	
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		Serializable obj=intent.getSerializableExtra("roomInfo");
		if(obj instanceof Room){
			roomInfo=(Room)obj;
		}
		// Returning here skips all view setup and the request, so nothing later runs with a null
		// roomInfo.
		if(roomInfo==null){
			finish();
			return;
		}
		obj=intent.getSerializableExtra("compositeInfo");
		if(obj instanceof PromotionCompositeInfo){
			PromotionCompositeInfo compositeInfo = (PromotionCompositeInfo)obj;
			roomInfo.setCompositeInfo(compositeInfo);
		}
		// The earlier choice is kept so onTaskPost can check the matching row once the list
		// arrives.
		obj=intent.getSerializableExtra(ATTR_SELECTHONGBAO);
		if(obj!=null){
			selectHongbao = (HongbaoRecord)obj;
		}
		hongbaoPromotionType = intent.getIntExtra(ATTR_HONGBAOPROMOTIONTYPE, 0);
		// Missing extras default to promotion type 0 and one room.
		roomCount=intent.getIntExtra(ATTR_HONGBAOROOMCOUNT, 1);
		
		TextView headFinsh = (TextView) findViewById(R.id.common_head_finish);
		headFinsh.setVisibility(View.VISIBLE);
		headFinsh.setTextColor(getResources().getColor(
				R.color.hotel_order_fillin_explain_text_color));
		headFinsh.setTextSize(14);
		headFinsh.setText(getResources().getString(
				R.string.hotel_order_hongbao_rule_des));
		// The activity itself is the wrapped listener, so this click arrives in onClick's
		// common_head_finish case and opens the rules page.
		headFinsh.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		hongbaoListView = (ListView) findViewById(R.id.hotel_order_hongbao_select_list);
		hongbaoInfos = new ArrayList<HongbaoRecord>();
		// The adapter starts empty; onTaskPost swaps in the server list.
		adapter = new HotelOrderHongbaoSelectAdapter(this, hongbaoInfos);
		hongbaoListView.setAdapter(adapter);
		hongbaoListView.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// hongbaoNotSelect is assigned further down, but this runs only on a tap after
				// onCreate has finished, so it is set by then.
				HongbaoRecord info = hongbaoInfos.get(position);
				if (info.isCanUse()) {
					hongbaoNotSelect.setChecked(false);
					selectPosition = position;
					selectHongbao=info;
					gobackFillinPage();
				} else {
					// A tap on an unusable row is undone: the last usable row gets its check back
					// and the tapped row is unchecked.
					if (selectPosition >= 0)
						hongbaoListView.setItemChecked(selectPosition, true);
					hongbaoListView.setItemChecked(position, false);
				}
			}
		}, "com.velralio.android.hotel"));

		hongbaoNotSelect = (CheckedTextView) findViewById(R.id.hotel_order_hongbao_select_no);
		hongbaoNotSelect.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the row check and setting selectHongbao to null makes the result carry
				// no record. The container below repeats this so the whole row responds to taps.
				hongbaoNotSelect.setChecked(true);
				if (selectPosition >= 0) {
					hongbaoListView.setItemChecked(selectPosition, false);
					selectPosition = -1;
				}
				selectHongbao=null;
				gobackFillinPage();
			}
		}, "com.velralio.android.hotel"));
		
		View view = findViewById(R.id.hotel_order_hongbao_select_no_container);
		view.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hongbaoNotSelect.setChecked(true);
				if (selectPosition >= 0) {
					hongbaoListView.setItemChecked(selectPosition, false);
					selectPosition = -1;
				}
				selectHongbao=null;
				gobackFillinPage();
			}
		}, "com.velralio.android.hotel"));
		

		// Sent last because the response handler writes to the list view and adapter created
		// above.
		requestHongbaoValue();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_order_fillin_hongbao_select);
		setHeader(R.string.hotel_order_hongbao_select_title);
	}

	private void requestHongbaoValue(){
		User user = User.getInstance();
		// Only logged-in users send a request; otherwise the list stays empty and only "no
		// selection" can be chosen.
		if(user.isLogin()){
			HotelAvailableHongbaoReq hongbaoReq=new HotelAvailableHongbaoReq();
			hongbaoReq.setCardNo(User.getInstance().getCardNo());
			hongbaoReq.setPromotionType(hongbaoPromotionType);
			hongbaoReq.setBizType("1001");
			hongbaoReq.setHotelProductInfo(roomInfo);
			hongbaoReq.setRoomNum(roomCount);
			// fastjson turns the request bean into a JSONObject so the two extra flags can be
			// added before sending.
			JSONObject param = (JSONObject)JSON.toJSON(hongbaoReq);
			param.put("isGetRequest", true);
			param.put("isNewJavaApi", true);
			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			requestHttp(req, HotelAPI.availableCouponList4Hotel, StringResponse.class, true);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_head_finish:
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", AppConstants.URL_HONGBAO_INSTRUCTION);
			i.putExtra("title", getString(R.string.hotel_order_hongbao_rule_des));
			startActivity(i);
			MVTTools.recordClickEvent("hotelRpacketPage", "redpacketrules");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		JSONObject jsonResponse = null;
		// A null response leaves jsonResponse null and nothing happens; a parse failure is logged
		// and the list is left as it was.
		if (t != null) {
			try {
				jsonResponse = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}
		}
		if(jsonResponse!=null && checkJSONResponse(jsonResponse)){
			HotelAPI action = (HotelAPI) request.getRequestOption().getHusky();
			switch (action) {
			case availableCouponList4Hotel:
				HotelAvailableHongbaoResp hongbaoResp=JSON.toJavaObject(jsonResponse, HotelAvailableHongbaoResp.class);
				// An empty or missing record list leaves the current list and selection untouched.
				if(hongbaoResp!=null && hongbaoResp.getRecordList()!=null && hongbaoResp.getRecordList().size()>0){
					// The field is reassigned so the item click handler, which indexes
					// hongbaoInfos by position, reads the new list.
					hongbaoInfos = hongbaoResp.getRecordList();
					adapter.setData(hongbaoInfos, false);
					adapter.notifyDataSetChanged();
					if(selectHongbao!=null){
						// There is no break, so the last usable record with the same incomeId
						// wins. For example, matches at positions 2 and 5 give selectPosition 5.
						// Unusable records never match.
						for (int i = 0; i < hongbaoInfos.size(); i++) {
							HongbaoRecord info = hongbaoInfos.get(i);
							if(info!=null && info.isCanUse() && info.getIncomeId()==selectHongbao.getIncomeId()){
								selectPosition = i;
							}
						}
					}
					if (selectPosition >= 0) {
						hongbaoListView.setSelection(selectPosition);
						hongbaoListView.setItemChecked(selectPosition, true);
						HongbaoRecord info = hongbaoInfos.get(selectPosition);
						// The earlier choice is replaced by the instance from the fresh list, so
						// the result returned carries the server's current data.
						selectHongbao=info;
						hongbaoNotSelect.setChecked(false);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns RESULT_OK even when selectHongbao is null, which the caller receives as "no record
	 * chosen".
	 */
	final void gobackFillinPage() {
		Intent intent = new Intent();
		intent.putExtra(ATTR_SELECTHONGBAO, selectHongbao);
		setResult(RESULT_OK, intent);
		back();
	}

	@Override
	public void getErrorAction() {
		// Retries by resending the request with the same parameters.
		requestHongbaoValue();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The agent is notified after the inner setup, including when the setup finished early for
		// lack of a room.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
