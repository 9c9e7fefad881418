/*
 * Shows the processing log of one hotel order, taken from the "OrderNo" extra, and wires three
 * bottom buttons: agree to a full-house rearrangement, send feedback through a dialog, and cancel
 * the order. onCreate reads the intent, binds the views and an adapter over an empty list, then
 * requests the flow detail list. Every server reply comes back through onTaskPost, which picks its
 * branch from the HotelAPI value attached to the request. Each action reply sets
 * havaClickBottomAction, and a successful action re-requests the flow list, so the refreshed reply
 * hides all bottom layouts. The feedback dialog is kept in the dialog field so that both its own
 * listeners and the feedback reply handler can dismiss it.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelOrderFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelOrderFlowEntity;
import com.velralio.hotel.entity.OrderFlowDetail;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The type argument is what onTaskPost receives; every request here asks for StringResponse, whose
 * content onTaskPost parses as JSON.
 */
public class HotelOrderFlowActivity extends BaseVolleyActivity<IResponse<?>> {
	private TextView hotelorder_log_ordernum, hotelorderflow_bt1,
			hotelorderflow_bt2, hotelorderflow_bt3, emptyView;

	private ListView hotelorder_log_listview;
	private LinearLayout hotelorderflow_bt1_layout, hotelorderflow_bt2_layout,
			hotelorderflow_bt3_layout;
	private RelativeLayout hotelorder_log_listview_layout;

	private List<OrderFlowDetail> flowdata;

	private HotelOrderFlowAdapter adapter;

	/**
	 * Boxed value of the "OrderNo" extra, -1 when the extra is absent; the flow query sends it as
	 * a number, the action requests as a string.
	 */
	private Long orderNum;

	/**
	 * Set from the "isCancelAble" extra (false by default) and cleared once a cancel reply
	 * arrives.
	 */
	private boolean isCancelAble;// 是否可取消

	private Context context;

	/**
	 * Holds the feedback dialog built by showFeedBackDialog; it stays null until the feedback
	 * button is tapped, and the fullHouseFeedback reply dismisses it.
	 */
	private Dialog dialog;

	/**
	 * True after onSaveInstanceState or onDestroy, set back to false in onResume.
	 */
	private boolean isDestroy;

	/**
	 * Set to true by every action reply and never reset in this class, so every later flow reply
	 * keeps all three bottom layouts hidden.
	 */
	private boolean havaClickBottomAction = false;// 是否已点击底部按钮

	/**
	 * Called from onCreate; the order matters because onInitViews shows orderNum and onRequestData
	 * sends it, and both need onInitVariables to have read the extra.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitVariables();
		onInitViews();
		onRequestData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isDestroy = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroy = true;
	}

	protected void onResume______impl() {
		super.onResume();
		isDestroy = false;
	};

	protected void initContentView() {
		setContentView(R.layout.hotelorder_deal_log);
		setHeader(R.string.hotel_order_deal_log);
	}

	private void onInitVariables() {
		context = HotelOrderFlowActivity.this;
		Intent intent = getIntent();
		// Falls back to -1 when the caller passes no order number.
		orderNum = intent.getLongExtra("OrderNo", -1L);
		isCancelAble = intent.getBooleanExtra("isCancelAble", false);
	}

	private void onInitViews() {
		hotelorder_log_ordernum = (TextView) this
				.findViewById(R.id.hotelorder_log_ordernum);

		hotelorder_log_listview_layout = (RelativeLayout) this
				.findViewById(R.id.hotelorder_log_listview_layout);

		hotelorder_log_listview = (ListView) this
				.findViewById(R.id.hotelorder_log_listview);

		hotelorderflow_bt1_layout = (LinearLayout) this
				.findViewById(R.id.hotelorderflow_bt1_layout);

		hotelorderflow_bt2_layout = (LinearLayout) this
				.findViewById(R.id.hotelorderflow_bt2_layout);

		hotelorderflow_bt3_layout = (LinearLayout) this
				.findViewById(R.id.hotelorderflow_bt3_layout);

		hotelorderflow_bt1 = (TextView) this
				.findViewById(R.id.hotelorderflow_bt1);
		hotelorderflow_bt2 = (TextView) this
				.findViewById(R.id.hotelorderflow_bt2);
		hotelorderflow_bt3 = (TextView) this
				.findViewById(R.id.hotelorderflow_bt3);

		// All bottom actions start hidden; only the flow reply in onTaskPost can reveal the agree
		// or feedback layout.
		hotelorderflow_bt1_layout.setVisibility(View.GONE);
		hotelorderflow_bt2_layout.setVisibility(View.GONE);
		hotelorderflow_bt3_layout.setVisibility(View.GONE);

		// The adapter starts over an empty list; replies hand it a new list through setData
		// instead of filling this one.
		flowdata = new ArrayList<OrderFlowDetail>();
		adapter = new HotelOrderFlowAdapter(context, flowdata);
		hotelorder_log_listview.setAdapter(adapter);

		emptyView = (TextView) findViewById(R.id.hotelorder_log_emptyview);
		// Concatenation prints the boxed Long, for example "-1" when no extra was passed.
		hotelorder_log_ordernum.setText(orderNum + "");

		// Each listener is wrapped in OnClickListenerAgent with the package name, like the
		// lifecycle calls in onCreate and onResume.
		hotelorderflow_bt1.setOnClickListener(new OnClickListenerAgent(
				agreeArrange, "com.velralio.android.hotel"));
		hotelorderflow_bt2.setOnClickListener(new OnClickListenerAgent(
				complainOnclick, "com.velralio.android.hotel"));
		hotelorderflow_bt3.setOnClickListener(new OnClickListenerAgent(
				cancelordeClick, "com.velralio.android.hotel"));
	}

	private void onRequestData() {
		getFlowData(orderNum);
	}

	/**
	 * 获取流程详情列表
	 */
	private void getFlowData(long ordernum) {
		// Builds V2 public parameters plus isGetRequest, with OrderNo as a number; the reply is
		// handled by the getOrderFlowDetail branch of onTaskPost.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
		try {
			params.put("isGetRequest", true);
			params.put("OrderNo", ordernum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		this.requestHttp(req, HotelAPI.getOrderFlowDetail,
				StringResponse.class, true);
	}

	private View.OnClickListener complainOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openFeedBackDialog();
		}

	};

	private void openFeedBackDialog() {
		showFeedBackDialog(this);
	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	public String getCurrentDateTime() {
		// Gives year, month and day with Chinese unit characters, two spaces, then 24-hour hours
		// and minutes; the feedback text is stamped with it, and a new formatter is built per
		// call.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		return formatter.format(new Date());
	}

	private View.OnClickListener agreeArrange = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			agreeArrange();
		}

	};

	/**
	 * 同意客满调换
	 */
	private void agreeArrange() {

		// Builds V3 public parameters with OrderNo as a string, the current user's card number,
		// and empty Pwd and AccessToken; the reply comes back under fullHouseAgreeArrange.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
		try {
			params.put("OrderNo", orderNum + "");
			params.put("CardNo", User.getInstance().getCardNo());
			params.put("Pwd", "");
			params.put("AccessToken", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		this.requestHttp(req, HotelAPI.fullHouseAgreeArrange,
				StringResponse.class, true);
	}

	/**
	 * 提交评价
	 * 
	 * @param feedbacktxt
	 */
	private void commitFeedBack(String feedbacktxt) {

		// Same parameters as agreeArrange plus Feedback; the reply is handled under
		// fullHouseFeedback, which also closes the dialog.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
		try {
			params.put("OrderNo", orderNum + "");
			params.put("Feedback", feedbacktxt);
			params.put("CardNo", User.getInstance().getCardNo());
			params.put("Pwd", "");
			params.put("AccessToken", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		this.requestHttp(req, HotelAPI.fullHouseFeedback, StringResponse.class,
				true);
	}

	// 撤消订单
	private View.OnClickListener cancelordeClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// String.valueOf on the boxed Long gives, for example, "-1" when no order number was
			// passed.
			cancelOrder(String.valueOf(orderNum));
		}
	};

	private void cancelOrder(String ordernum) {
		// Only the positive button sends the cancel request; this listener ignores every other
		// button.
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					try {
						JSONObject param = JSONInterfaceManager
								.buildPublicJSONV3();
						param.put("CardNo", User.getInstance().getCardNo());
						param.put("OrderNo", ordernum);
						RequestOption req = new RequestOption();
						req.setJsonParam(param);
						requestHttp(req, HotelAPI.cancelHotelOrder,
								StringResponse.class, true);
					} catch (Exception e) {
						// Any exception while building or sending the request goes to the crash
						// log and does not leave the dialog callback.
						LogWriter.sendCrashLogToServer(e, 0);
					}
					break;

				default:
					break;
				}
			}
		};
		DialogUtils.showConfirmDialog(this, null,
				getString(R.string.cancel_order_prompt),
				l, 1);
	}

	@Override
	public boolean isErrorShow() {
		return true;
	};

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A null response has nothing to parse; the base class has already received it.
		if (t == null) {
			return;
		}
		JSONObject result;
		try {
			// The cast holds because every request here asks for StringResponse; content that
			// fails to parse is logged and the reply is dropped.
			result = (JSONObject) JSONObject
					.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		// All branches require checkJSONResponse; the action branches must also pass
		// checkNetworkResponse before they refresh the list.
		if (checkJSONResponse(result)) {
			// getHusky returns the HotelAPI value given to requestHttp, which tells which request
			// this reply answers.
			switch ((HotelAPI) request.getRequestOption().getHusky()) {
			case getOrderFlowDetail:
				HotelOrderFlowEntity entity = JSON.parseObject(
						result.toString(), HotelOrderFlowEntity.class);
				// The parsed list replaces flowdata, so the field no longer refers to the list the
				// adapter was built with.
				flowdata = entity.getOrderFlowDetails();
				if (flowdata.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					hotelorder_log_listview_layout.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					hotelorder_log_listview_layout.setVisibility(View.VISIBLE);
					hotelorder_log_listview.setVisibility(View.VISIBLE);
					// 反转列表顺序
					Collections.reverse(flowdata);
					// The parsed list is reversed in place before the adapter gets it, so entries
					// A, B, C are displayed as C, B, A.
					adapter.setData(flowdata, false);
				}

				// After any action reply, the refreshed list comes back with every action hidden,
				// so none can be tapped again.
				if (havaClickBottomAction) {
					hotelorderflow_bt1_layout.setVisibility(View.GONE);
					hotelorderflow_bt2_layout.setVisibility(View.GONE);
					hotelorderflow_bt3_layout.setVisibility(View.GONE);
				} else {
					// Status 1 reveals the agree layout and status 2 the feedback layout; any
					// other value reveals neither, and the cancel layout is hidden in every
					// branch.
					if (entity.getSubOrderStatusCode() == 1) {// 显示同意安排按钮
						hotelorderflow_bt1_layout.setVisibility(View.VISIBLE);
						hotelorderflow_bt3_layout.setVisibility(View.GONE);
					} else if (entity.getSubOrderStatusCode() == 2) {// 显示反馈按钮
						hotelorderflow_bt2_layout.setVisibility(View.VISIBLE);
						hotelorderflow_bt3_layout.setVisibility(View.GONE);
					} else {
						hotelorderflow_bt3_layout.setVisibility(View.GONE);
					}
				}

				break;
			case cancelHotelOrder:
				// The flag is set before the success check, so even a failed cancel keeps the
				// actions hidden on any later flow reply.
				havaClickBottomAction = true;
				isCancelAble = false;
				hotelorderflow_bt3_layout.setVisibility(View.GONE);
				if (checkNetworkResponse(result, this)) {
					// 撤单成功
					onRequestData();
					DialogUtils.showToast(this,
							getString(R.string.cancel_order_succeed), true);
				}
				break;
			case fullHouseAgreeArrange:
				havaClickBottomAction = true;
				if (checkNetworkResponse(result, this)) {
					// 同意旅馆安排
					onRequestData();
					DialogUtils.showToast(this,
							getString(R.string.cancel_order_agreearrange),
							true);
				}

				break;
			case fullHouseFeedback:
				havaClickBottomAction = true;
				// commitFeedBack is only reached from inside the dialog built by
				// showFeedBackDialog, so the field is assigned by now; the dialog closes whether
				// or not the server accepted the feedback.
				dialog.dismiss();// 关闭dialog
				if (checkNetworkResponse(result, this)) {
					onRequestData();
					DialogUtils.showToast(this,
							getString(R.string.cancel_order_feedback_success),
							true);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 客满调换反馈
	 */
	private void showFeedBackDialog(Context context) {
		// A new dialog replaces the field each time the feedback button is tapped.
		dialog = new Dialog(context, R.style.transparentBGDialog);
		dialog.setContentView(R.layout.feedback_dialog);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// The dialog takes 90% of the screen width, truncated to int; a 1080 px screen gives 972.
		params.width = (int) (HotelUtils.getScreenWidth() * 0.9);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(params);
		final EditText feedback_edittext = (EditText) dialogWindow
				.findViewById(R.id.feedback_edittext);
		TextView dialog_ok = (TextView) dialogWindow
				.findViewById(R.id.feedback_positive_button);
		ImageView dialog_cancel = (ImageView) dialogWindow
				.findViewById(R.id.feedback_negative_button);

		dialog_ok.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			public void onClick(View v) {
				// Input that is empty or only whitespace gets a toast and the dialog stays open.
				if (feedback_edittext.getText().toString().trim().length() <= 0) {
					Toast.makeText(HotelOrderFlowActivity.this, "反馈内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					String feedbacktxt = feedback_edittext.getText().toString();
					// The text sent is a customer label, the current time, four spaces, then the
					// input passed through StringUtils.myTrim.
					commitFeedBack("客户 : " + getCurrentDateTime() + "    "
							+ StringUtils.myTrim(feedbacktxt));
				}
			}
		}, "com.velralio.android.hotel"));
		// 取消按钮
		dialog_cancel.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			public void onClick(View v) {

				// Any typed text, even spaces, asks for confirmation before closing; an empty
				// field closes at once.
				if (feedback_edittext.getText().length() > 0) {
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								HotelOrderFlowActivity.this.dialog.dismiss();
							}
						}
					};
					DialogUtils.showConfirmDialog(
							HotelOrderFlowActivity.this, null,
							getString(R.string.makesure_close_dialog), l,
							1);
				} else {
					HotelOrderFlowActivity.this.dialog.dismiss();
				}
			}
		}, "com.velralio.android.hotel"));

		// The cancel listener below repeats the close-button logic for any path that still cancels
		// the dialog.
		dialog.setCancelable(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (feedback_edittext.getText().length() > 0) {
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								HotelOrderFlowActivity.this.dialog.dismiss();
							}
						}
					};
					DialogUtils.showConfirmDialog(
							HotelOrderFlowActivity.this, null,
							getString(R.string.makesure_close_dialog), l,
							1);
				} else {
					HotelOrderFlowActivity.this.dialog.dismiss();
				}
			}
		});

		dialog.show();

	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Runs the real creation work first, then reports the creation to OnCreateListenerAgent.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
