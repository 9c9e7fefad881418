/*
 * Shows a post-order lottery popup in one of three states and lets the user open a prize box by
 * sending an apply-lottery request. The popup returns the outcome to the activity that launched
 * it. onCreate runs onCreate______inner, which reads a JSON intent extra, binds the views, routes
 * clicks to onClick and draws the screen through setData. A successful response updates
 * lotteryAmount and lotteryState and redraws. The back key, a tap on the root view and the close
 * button all go through setBackData, which puts both values into the activity result.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

/**
 * 幸运抽奖弹窗
 *
 */

public class HotelLotteryPopActivity extends BaseVolleyActivity<IResponse<?>> {
    /**
     * 打开抽奖默认状态
     */
    public static final int LOTTERY_STATE_INIT = 1;
    /**
     * 抽奖状态
     */
    public static final int LOTTERY_STATE_GET = 2;
    /**
     * 已领取状态
     */
    public static final int LOTTERY_STATE_ALREADY_GET = 3;
    private Context context;
    /**
     * Starts as INIT unless the intent JSON holds a lotteryState key. It is moved to ALREADY_GET
     * after a successful draw, so a later close reports the box as opened.
     */
    private int lotteryState = LOTTERY_STATE_INIT;
    private TextView lotteryChanceRedpacket;
    private TextView lotteryArriveOpenTip;
    private TextView lotteryAction;
    private TextView lotteryInstruction;
    private ImageView lotteryBox;
    /**
     * Intent extra key whose value must be a JSON string with a numeric orderNo and optional
     * lotteryState and lotteryAmount.
     */
    public static final String lotteryParam = "lotteryParam";
    private long orderNo;
    /**
     * Displayed truncated to an int, so 12.8 is shown as 12, but the full double goes back in the
     * result.
     */
    private double lotteryAmount;
    private static final String LOTTERY_URL = "https://promo.example/a/lottery";

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.hotel_order_lottery);
        // Stretches the window to full width and height instead of the wrap size a popup theme
        // would give.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void onCreate______inner(Bundle savedInstanceState) {
        // initIntentData must run before setData because setData reads lotteryState and
        // lotteryAmount. initView must run before initListen and setData because both use the
        // bound views.
        super.onCreate(savedInstanceState);
        this.context = this;
        initIntentData();
        initView();
        initListen();
        setData();
        MVTTools.recordShowEvent("olduserprizeordersuccesspagepop");
    }

    private void initIntentData() {
        String orderNoJsonStr = getIntent().getStringExtra(lotteryParam);
        JSONObject jsonObject = JSON.parseObject(orderNoJsonStr);
        // orderNo is required here: getLong gives a boxed Long that is unboxed into the primitive
        // field.
        orderNo = jsonObject.getLong("orderNo");
        // The optional keys are read only when present, so a missing key keeps the field default
        // (INIT, 0.0).
        if (jsonObject.containsKey("lotteryState")) {
            lotteryState = jsonObject.getInteger("lotteryState");
        }
        if (jsonObject.containsKey("lotteryAmount")) {
            lotteryAmount = jsonObject.getDouble("lotteryAmount");
        }
    }

    public void initView() {
        lotteryChanceRedpacket = (TextView) findViewById(R.id.hotel_order_lottery_chance_redpacket_tip);
        lotteryArriveOpenTip = (TextView) findViewById(R.id.hotel_order_lottery_arrive_open_tip);
        lotteryAction = (TextView) findViewById(R.id.hotel_order_lottery_action);
        lotteryInstruction = (TextView) findViewById(R.id.hotel_order_lottery_h5_instruction);
        lotteryBox = (ImageView) findViewById(R.id.hotel_lottery_box);
        lotteryInstruction.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
    }

    public void initListen() {
        // 点击事件经埋点代理转发
        View actionView = lotteryAction;
        // The same check is repeated for all three views. Every click lands in onClick, wrapped by
        // OnClickListenerAgent when the activity is a listener, and onClick tells the views apart
        // by id.
        if (this instanceof View.OnClickListener) {
            actionView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            actionView.setOnClickListener(this);
        }
        View instructionView = lotteryInstruction;
        if (this instanceof View.OnClickListener) {
            instructionView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            instructionView.setOnClickListener(this);
        }
        View rootView = findViewById(R.id.hotel_order_lottery_root);
        if (this instanceof View.OnClickListener) {
            rootView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            rootView.setOnClickListener(this);
        }
    }

    public void setData() {
        // INIT shows the closed box with an open button. Every other value, including GET,
        // ALREADY_GET or any unexpected number, shows the opened box with the amount.
        if (lotteryState == LOTTERY_STATE_INIT) {
            lotteryChanceRedpacket.setText(context.getString(R.string.hotel_order_lottery_get_chance));
            lotteryArriveOpenTip.setText(context.getString(R.string.hotel_order_lottery_click_tip));
            lotteryAction.setText(context.getString(R.string.hotel_order_lottery_open));
            lotteryAction.setTextColor(getResources().getColor(R.color.common_white));
            lotteryAction.setBackgroundResource(R.drawable.bg_yellow_gradient);
            lotteryInstruction.setText(context.getString(R.string.hotel_order_lottery_understand_privilege));
            lotteryBox.setImageResource(R.drawable.hotel_lottery_box);
        } else {
            if (lotteryState == LOTTERY_STATE_GET) {
                // The format string takes the truncated amount and is rendered as HTML, so
                // lotteryAmount 5.9 shows as 5 inside the styled text.
                String getRedPacket = String.format(context.getString(R.string.hotel_order_lottery_get_redpacket), (int) lotteryAmount);
                lotteryChanceRedpacket.setText(Html.fromHtml(getRedPacket));
            } else {
                String alreadyGetRedpacket = String.format(context.getString(R.string.hotel_order_lottery_already_get_redpacket), (int) lotteryAmount);
                lotteryChanceRedpacket.setText(Html.fromHtml(alreadyGetRedpacket));
            }
            lotteryArriveOpenTip.setText(context.getString(R.string.hotel_order_lottery_redpacket_arrive_tip));
            lotteryAction.setText(context.getString(R.string.hotel_order_lottery_iknow));
            lotteryAction.setTextColor(Color.parseColor("#30353e"));
            lotteryAction.setBackgroundResource(R.drawable.bg_lottery_know);
            lotteryInstruction.setText(context.getString(R.string.hotel_order_lottery_redpacket_state));
            lotteryBox.setImageResource(R.drawable.hotel_lottery_box_opend);
        }
    }

    @Override
    public void onClick(android.view.View view) {
        if (isWindowLocked()) {
            return;
        }
        switch (view.getId()) {
            case R.id.hotel_order_lottery_root://外层
                setBackData();
                MVTTools.recordClickEvent("olduserprizeordersuccesspagepop", "olduserprizepopcloseclick");
                break;
            case R.id.hotel_order_lottery_action://抽奖按钮
                // The same button opens the box only in INIT. After a draw it acts as the close
                // button and returns the result.
                if (lotteryState == LOTTERY_STATE_INIT) {
                    reqApplyLottery();
                    MVTTools.recordClickEvent("olduserprizeordersuccesspagepop", "olduserprizeopenboxclick");
                } else {
                    setBackData();
                    MVTTools.recordClickEvent("olduserprizeordersuccesspagepop", "olduserprizepopcloseclick");
                }
                break;
            case R.id.hotel_order_lottery_h5_instruction://了解此权益
                gotoH5Page(LOTTERY_URL);
                MVTTools.recordClickEvent("olduserprizeordersuccesspagepop", "visitoldprizeclick");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that closing always sets the activity result through
        // setBackData instead of finishing without one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        JSONObject json;
        try {
            // The cast to StringResponse matches the StringResponse.class passed in
            // reqApplyLottery, the only request this activity sends. Malformed JSON is logged and
            // leaves the state untouched.
            json = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        IHusky husky = request.getRequestOption().getHusky();
        // Stops if the request option carries no husky or the base check rejects the JSON. Only
        // responses that pass both checks reach processApplyLotteryResult.
        if (husky == null || !checkJSONResponse(json)) {
            return;
        }
        processApplyLotteryResult(json);
    }

    private void gotoH5Page(String h5Url) {
        // The session token lets the page know the user. The current millisecond value makes each
        // opened URL distinct.
        HotelUtils.gotoH5WebView(this, h5Url + "?sessiontoken=" + User.getInstance().getSessionToken() + "&randomId=" + System.currentTimeMillis(), "");
    }

    /**
     * 申请抽奖
     */
    private void reqApplyLottery() {
        JSONObject params = new JSONObject();
        // Sends a fixed activityId string, the user's card number converted to a string, and the
        // orderNo read from the intent.
        params.put("activityId", "1111");
        params.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
        params.put("orderNo", orderNo);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        requestHttp(requestOption, HotelAPI.applyLotteryGift, StringResponse.class, false);
    }

    /**
     * 处理抽奖的响应结果
     */
    private void processApplyLotteryResult(JSONObject json) {
        lotteryAmount = json.getDouble("amount");
        // A positive amount is treated as a win. For example, an amount of 20 renders the GET text
        // with 20, and the state then jumps to ALREADY_GET without redrawing. A later close
        // therefore returns state 3 and amount 20.0.
        if (lotteryAmount > 0) {
            lotteryState = LOTTERY_STATE_GET;
            setData();
            // Setting ALREADY_GET after setData means the next action click takes the close path
            // instead of requesting again.
            lotteryState = LOTTERY_STATE_ALREADY_GET;
        } else {
            // When the amount is zero or negative, lotteryState stays INIT so the user can tap
            // open again. The server's ErrorMessage is toasted only when it is non-empty.
            if (HotelUtils.isNotEmpty(json.getString("ErrorMessage"))) {
                HotelUtils.showToast(context, json.getString("ErrorMessage"), true);
            }
        }
    }

    private void setBackData() {
        Intent intentData = new Intent();
        intentData.putExtra("lotteryAmount", lotteryAmount);
        intentData.putExtra("lotteryState", lotteryState);
        // RESULT_OK is returned even if the box was never opened, so the caller must read
        // lotteryState to tell the outcomes apart.
        setResult(RESULT_OK, intentData);
        backFadeOut();
    }

    @Override 
   protected void onCreate(Bundle savedInstanceState) {
       onCreate______inner(savedInstanceState);
        // The agent is notified only after the whole setup in onCreate______inner has finished.
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override protected void onResume() {
        super.onResume();
        // Reports the resume to the tracking agent after the base class has resumed.
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
