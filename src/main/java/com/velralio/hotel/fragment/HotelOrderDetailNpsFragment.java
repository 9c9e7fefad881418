/*
 * Collects a score picked in a grid plus an optional reason of at most 200 characters and submits
 * them through the host activity's HTTP request. onCreateView wires the grid adapter, whose
 * CommitListen turns the commit text blue or grey, and the commit click, which finds the first
 * checked score in the adapter's score map and only then calls commitResearchScore. The fragment
 * is its own TextWatcher on the reason field, keeping the character counter and enforcing the
 * length limit.
 */
package com.velralio.hotel.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.adapter.HotelOrderDetailSelectedScoreAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

/**
 * 推荐意愿调查
 */
public class HotelOrderDetailNpsFragment extends PluginBaseNetFragment implements TextWatcher {

    /**
     * Host activity cast in onCreateView; the submit request goes through its requestHttp.
     */
    private BaseVolleyActivity hotelOrderDetailsActivity;

    public static HotelOrderDetailNpsFragment newInstance() {
        return new HotelOrderDetailNpsFragment();
    }

    /**
     * Index of the checked score, or INVALID_SCORE while none is found; it changes only when the
     * commit text is clicked.
     */
    private int selectedScore = -1;
    private EditText scoreReasonInput;
    private TextView strCount;

    private static final int INVALID_SCORE = -1;
    private static final int LIMIT_NUM = 200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_order_detail_recommend_to_other_statistics, null);
        try {
            // A host that is not a BaseVolleyActivity gets the bare inflated layout with no grid
            // adapter, counter or click wiring.
            hotelOrderDetailsActivity = (BaseVolleyActivity) getActivity();
        } catch (ClassCastException e) {
            return view;
        }
        initDialog(hotelOrderDetailsActivity);
        final GridView scoreGrid = (GridView) view.findViewById(R.id.hotel_order_detail_select_score_grid);
        final TextView commit = (TextView) view.findViewById(R.id.hotel_order_detail_score_reason_commit);
        strCount = (TextView) view.findViewById(R.id.hotel_order_detail_score_reason_count);
        scoreReasonInput = (EditText) view.findViewById(R.id.hotel_order_detail_score_reason_input);
        // A fresh instance starts at INVALID_SCORE, so the commit text starts grey until the
        // adapter enables it.
        if (selectedScore == INVALID_SCORE) {
            commit.setTextColor(hotelOrderDetailsActivity.getResources().getColor(R.color.order_detail_gray));
        }
        strCount.setText("0" + "/" + LIMIT_NUM);
        scoreReasonInput.addTextChangedListener(this);
        final HotelOrderDetailSelectedScoreAdapter scoreAdapter
                = new HotelOrderDetailSelectedScoreAdapter(hotelOrderDetailsActivity, new HotelOrderDetailSelectedScoreAdapter.CommitListen() {
            @Override
            public void onCommitEnable(boolean isCommitEnable) {
                if (isCommitEnable) {
                    commit.setTextColor(hotelOrderDetailsActivity.getResources().getColor(R.color.hotel_commen_color_blue));
                } else {
                    commit.setTextColor(hotelOrderDetailsActivity.getResources().getColor(R.color.order_detail_gray));
                }
            }
        });
        scoreGrid.setAdapter(scoreAdapter);


        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans indices upward: each unchecked entry resets selectedScore to INVALID_SCORE
                // and the first checked one stops the scan, so a map of false, false, true gives
                // 2, an all-false map gives -1 and sends nothing, and an empty map keeps the
                // previous value.
                for (int i = 0; i < scoreAdapter.getScoreMap().size(); i++) {

                    if (scoreAdapter.getScoreMap().get(i)) {
                        selectedScore = i;
                        break;
                    }
                    selectedScore = INVALID_SCORE;
                }
                if (INVALID_SCORE != selectedScore) {
                    commitResearchScore();
                }
            }
        };
        if(listener instanceof View.OnClickListener) {
            commit.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
        } else{
            commit.setOnClickListener(listener);
        }

        return view;
    }

    private void commitResearchScore() {
        JSONObject json = new JSONObject();
        // The card number is sent as a string; the reason is added whenever the field's text is
        // non-null, so an empty field sends an empty reason.
        json.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
        if (null != scoreReasonInput.getText()) {
            json.put("reason", scoreReasonInput.getText().toString());
        }
        json.put("score", selectedScore);
        // entrancePage is always 3 here; order number and hotel id are added only when the host is
        // a HotelOrderDetailsActivity.
        json.put("entrancePage", 3);
        if (getActivity() instanceof HotelOrderDetailsActivity) {
            json.put("orderNo", ((HotelOrderDetailsActivity) hotelOrderDetailsActivity).getOrderNumber());
            json.put("hotelId", ((HotelOrderDetailsActivity) hotelOrderDetailsActivity).getHotelId());
        }
        RequestOption req = new RequestOption();
        req.setJsonParam(json);
        hotelOrderDetailsActivity.requestHttp(req, HotelAPI.submitNps, StringResponse.class, true);

    }

    protected void initContentView() {
    }

    @Override
    protected void onTabRestart() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null text, or text that HotelUtils.isNotEmpty rejects, resets the counter to 0/200.
        if (null == s || !HotelUtils.isNotEmpty(s.toString())) {
            strCount.setText("0" + "/" + LIMIT_NUM);
        } else {
            if (s.length() > LIMIT_NUM) {
                // Longer text is cut to its first 200 characters; setText fires this watcher again
                // with the shortened text, so pasting 205 characters leaves 200 characters and a
                // 200/200 counter.
                scoreReasonInput.setText(s.toString().substring(0, LIMIT_NUM));
                strCount.setText(LIMIT_NUM + "/" + LIMIT_NUM);
            } else {
                // Within the limit the counter shows the current length, for example 37/200.
                strCount.setText(s.length() + "/" + LIMIT_NUM);
            }

        }
    }
}
