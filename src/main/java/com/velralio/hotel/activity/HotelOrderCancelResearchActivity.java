/*
 * Collects why a hotel order was cancelled. A JSON string passed in the intent supplies the survey
 * options plus the order and status IDs, and the options fill a single-choice list with the first
 * row checked. Picking the option whose optId is -1 shows a free-text box, and picking any other
 * option hides it. The commit button sends the order ID, the status ID, the chosen option and, for
 * the -1 option only, the typed text; once the save reply parses as JSON, the screen slides
 * closed. Tapping the blank area closes it without saving.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelCancelResearchAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.OrderCancelInvestOption;
import com.velralio.hotel.request.SaveOrderCancelInvestRecordReq;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

/**
 * 
 * @Description 取消订单原因调查项
 */
public class HotelOrderCancelResearchActivity extends BaseVolleyActivity {

	/**
	 * Intent extra key. Its value is a JSON object string with the fields investOption (an array
	 * of options), orderId and statusId.
	 */
	public static final String cancelReasonParam="cancelReasonParam";//取消源因原因

	/**
	 * The optId that marks the free-text option. Choosing it both shows the text box and adds the
	 * typed text to the request.
	 */
	private static final int OPTION_OTHER_ID=-1;//取消原因"其他"字段

	private MaxHeightListView cancelReasonsList;
	private EditText otherCancelReason;
	private Button cancelReasonCommit;
	/**
	 * Stays null when the JSON has no investOption, which is why reqCommitCancelReason checks for
	 * null before indexing.
	 */
	private List<OrderCancelInvestOption> investOptionList;
	private String orderId;//订单ID
	private String statusId;//订单状态

	/**
	 * Views are looked up first, so that initListen can attach to them and setViewData can fill
	 * the list.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListen();
		setViewData();
	}

	/**
	 * 初始化组件
	 */
	private void initView(){

		cancelReasonsList=(MaxHeightListView)findViewById(R.id.hotel_order_cancel_reason_list);
		otherCancelReason=(EditText)findViewById(R.id.hotel_order_cancel_reason_other);
		cancelReasonCommit=(Button)findViewById(R.id.hotel_order_cancel_reason_commit);

		//列表组件设置为单选模式
		cancelReasonsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Stays hidden until the free-text option is picked.
		otherCancelReason.setVisibility(View.GONE);

	}

	/**
	 * 设置组件监听
	 */
	private void initListen(){

		cancelReasonCommit.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_cancel_reason_space).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cancelReasonsList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parents, View view, int position,
					long id) {
				// E.g. with options whose optIds are 1, 2 and -1, tapping row 2 shows the box, and
				// tapping row 0 afterwards hides it again.
				if(OPTION_OTHER_ID==investOptionList.get(position).optId){
					otherCancelReason.setVisibility(View.VISIBLE);
				}else{
					if(otherCancelReason.getVisibility()==View.VISIBLE){
						otherCancelReason.setVisibility(View.GONE);
					}
				}
			}
		}, "com.velralio.android.hotel"));
	}

	/**
	 * 设置界面数据
	 */
	private void setViewData(){

		// All three values read below come from this one JSON object.
		JSONObject jsonObject=JSONObject.parseObject(getIntent().getStringExtra(cancelReasonParam));
		String investOption=jsonObject.getString("investOption");

		if(HotelUtils.isNotEmpty(investOption)){
			investOptionList=JSON.parseArray(jsonObject.getString("investOption"), OrderCancelInvestOption.class);
		}
		orderId=jsonObject.getString("orderId");
		statusId=jsonObject.getString("statusId");

		//取消原因及建议适配器
		HotelCancelResearchAdapter researchAdapter=new HotelCancelResearchAdapter(this, investOptionList);
		// The adapter receives the list exactly as parsed, which is null when no options came in.
		cancelReasonsList.setAdapter(researchAdapter);
		//默认选中第一个
		cancelReasonsList.setItemChecked(0, true);
	}

	@Override
	protected void initContentView() {

		//对话框样式
		setContentView(R.layout.hotel_order_cancel_reason_research);
		// Full width but only as tall as its content, so the screen shows as a panel instead of
		// filling the display.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	}

	@Override
	public void onClick(View v) {
		//防止快速重复点击
		if(isWindowLocked()){
			return;
		}

		// The blank area and the commit button are the two views that initListen wires to this
		// handler.
		switch(v.getId()){

		case R.id.hotel_order_cancel_reason_space:
			// Closes without sending anything.
			back();
			break;
		//获取选中的取消原因及辅助信息
		case R.id.hotel_order_cancel_reason_commit:
			reqCommitCancelReason();
			break;

		}

	}

	/**
	 * 保存用户选择的取消原因
	 */
	private void reqCommitCancelReason(){

		//获取选中的辅助原因
		int checkedPosition=cancelReasonsList.getCheckedItemPosition();
		//获取输入的取消原因
		String otherInput=otherCancelReason.getText()!=null?otherCancelReason.getText().toString():"";

		// orderId and statusId are always sent. The option fields are added only for a checked row
		// that exists in the list.
		SaveOrderCancelInvestRecordReq cancelRecordReq=new SaveOrderCancelInvestRecordReq();
		cancelRecordReq.orderId=orderId;
		cancelRecordReq.statusId=statusId;

		// getCheckedItemPosition gives -1 when nothing is checked, and the bounds check also
		// covers a null or shorter list. E.g. position 1 of a three-item list sends the second
		// item's optId.
		if(checkedPosition>=0&&investOptionList!=null&&checkedPosition<investOptionList.size()){
			cancelRecordReq.optionId=investOptionList.get(checkedPosition).optId;
			//选中其他辅助原因时,将填入的文字填入
			if(OPTION_OTHER_ID==investOptionList.get(checkedPosition).optId){
				// Sent as an empty string if nothing was typed.
				cancelRecordReq.customText=otherInput;
			}
		}
		
		// The reply comes back through onTaskPost, where it is matched by the
		// HotelAPI.saveOrderCancelInvestRecord tag.
		requestHttp(cancelRecordReq, HotelAPI.saveOrderCancelInvestRecord,
				StringResponse.class, true);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse response) {
		// The base class handles the reply first, then this screen does its own handling.
		super.onTaskPost(request, response);
		if (response != null) {
			JSONObject obj = null;
			try {
				// The body must parse as a JSON object. A null result or a parse error returns
				// here and leaves the screen open.
				obj = (JSONObject) JSONObject
						.parse(((StringResponse) response).getContent());
				if (obj == null)
					return;
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
			/** 不为空，服务器有正确返回 **/
			IHusky tag = request.getRequestOption().getHusky();
			if (tag == null) {
				return;
			}
			switch ((HotelAPI) tag) {
			//保存取消原因之后，关闭界面
			case saveOrderCancelInvestRecord:

				// The screen closes as soon as the reply parses, whatever the reply contains.
				back();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled and does not call the superclass.
		return false;
	}

	@Override
	public void back() {
		// Closes with the slide-down transition instead of the base behaviour.
		backSlideDown();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The inner method runs fully before the create listener agent is notified.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
