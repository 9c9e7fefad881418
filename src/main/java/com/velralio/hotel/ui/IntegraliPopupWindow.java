/*
 * Shows a full-screen, dimmed points-deduction popup built from a GetCanUsePointDeductionReq. Its
 * centre text joins the warm tips and the upper-limit tips and colours the upper-limit part red.
 * Under that it lists each point rule as a numbered row. The close and confirm buttons both
 * dismiss the popup. Tapping the rule text reveals the rule list and hides the row that holds that
 * text. Everything is built once in the constructor, and with a null request no content view is
 * set.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.GetCanUsePointDeductionReq;

public class IntegraliPopupWindow extends PopupWindow {

    private Context mContext;
    private GetCanUsePointDeductionReq resq;
    private View parentContainer;

    public IntegraliPopupWindow(Context context, GetCanUsePointDeductionReq resq) {
        super(context);
        mContext = context;
        this.resq = resq;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions are MATCH_PARENT, so the translucent background covers the whole screen
        // behind the content.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
        initEvent();
    }

    private void initView() {
        // With a null request the method returns before setContentView, so the popup has no
        // content to show.
        if (resq == null) {
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.hotellist_integral_popupwindow, null);
        parentContainer = view.findViewById(R.id.ll_container);
        setContentView(view);
        setOutsideTouchable(true);
        // Being focusable with a non-null background lets the popup take key input, such as the
        // back key.
        setFocusable(true);

        // The ARGB alpha 0x66 (102 of 255, about 40 %) gives a partly transparent black dim.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));

        final LinearLayout rule_list_linearLayout = (LinearLayout) view.findViewById(R.id.rule_list_linearLayout);
        LinearLayout rule_list = (LinearLayout) view.findViewById(R.id.rule_text_list);

        TextView integral_middle_content_text = (TextView) view.findViewById(R.id.integral_middle_content_text);
        String content_text = resq.getWarmTips() + " " + resq.getUpperLimitTips();
        SpannableString spanString = new SpannableString(content_text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff5555"));
        // The red span runs from the end of the warm tips to the end of the text: with warm tips
        // "abc" and upper-limit tips "xy", the text "abc xy" has length 6 and the span covers
        // offsets 3 to 6, which is " xy", space included.
        spanString.setSpan(span, resq.getWarmTips().length(), content_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        integral_middle_content_text.setText(spanString);

        if (resq.getPointRuleTips() != null && resq.getPointRuleTips().size() > 0) {

            int size = resq.getPointRuleTips().size();
            // Each rule becomes a horizontal row made of a gray 12 sp index label ("1.", "2.", and
            // so on from i + 1) followed by the rule text.
            for (int i = 0; i < size; i++) {
                LinearLayout test = new LinearLayout(mContext);
                test.setOrientation(LinearLayout.HORIZONTAL);

                TextView index = new TextView(mContext);
                index.setTextSize(12);
                index.setTextColor(mContext.getResources().getColor(R.color.hotel_list_text_gray));
                index.setText((i + 1) + ".");
                test.addView(index);

                TextView textView = new TextView(mContext);
                textView.setTextSize(12);
                textView.setTextColor(mContext.getResources().getColor(R.color.hotel_list_text_gray));
                textView.setText((CharSequence) resq.getPointRuleTips().get(i));
                test.addView(textView);
                rule_list.addView(test);
            }
        }

        ImageView close = (ImageView) view.findViewById(R.id.integral_close);
        close.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, "com.velralio.android.hotel"));

        TextView confirm = (TextView) view.findViewById(R.id.integral_confirm_button);
        confirm.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, "com.velralio.android.hotel"));

        final LinearLayout integral_middle_rule_linearLayout = (LinearLayout) view.findViewById(R.id.integral_middle_rule_linearLayout);
        TextView integral_middle_rule_text = (TextView) view.findViewById(R.id.integral_middle_rule_text);
        integral_middle_rule_text.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rule_list_linearLayout.setVisibility(View.VISIBLE);
                integral_middle_rule_linearLayout.setVisibility(View.GONE);
            }
        }, "com.velralio.android.hotel"));
    }

    private void initEvent() {

    }
}
