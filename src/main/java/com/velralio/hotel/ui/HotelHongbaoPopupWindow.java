/*
 * Shows a dialog with the result of claiming a promotional red packet, built from the status code,
 * amount, validity text and bonus list given to setData. The constructor inflates the layout
 * through the overridden setContentView, which also looks up the views and hooks the close and
 * confirm buttons, so setData can run any time after construction. setData stores the values and
 * switches the layout on the code. One code hides the amount, the grid and the ribbons and shows a
 * failure prompt, one shows an already-received message, and one fills the amount text and a grid
 * of bonus items. Each of these three also passes a page name to MVTTools.recordShowEvent, and
 * both buttons just dismiss the dialog.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.utils.MVTTools;

import java.util.List;

/**
 * 促销活动红包成功后的popupwind
 */
public class HotelHongbaoPopupWindow extends Dialog implements View.OnClickListener {

    private TextView prompt;

    private LinearLayout promt2Layout;

    private TextView failePrompt;

    private TextView expiryDate;

    private ImageView tagImg;

    private ImageView sidaiLeft;

    private ImageView sidaiRight;

    private GridView gridview;

    private Button positive;

    private ImageView close;

    private Activity mContext;

    /**
     * Zero, the default, leaves the layout as inflated; only 1069, 1074 and 1076 change it, and
     * any other value changes nothing.
     */
    private int code = 0;// 接口状态

    private List<String> datas;

    private View mContentView;

    private int giftAmonus;

    private String giftValidDate;

    private List<BonusItem> bonusList;

    /**
     * 促销活动红包成功后的popupwind
     *
     * @param context
     */
    public HotelHongbaoPopupWindow(Activity context) {
        this(context, 0);
    }

    public HotelHongbaoPopupWindow(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Keeps the soft keyboard hidden whenever the dialog's window is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.setContentView(R.layout.hotel_hongbao_popu_success);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates through the activity and keeps the root so initView can find the views in it;
        // because the constructor calls this, the views exist before setData runs.
        mContentView = mContext.getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(mContentView);
        if (mContentView != null) {
            initView();
        }
    }

    public void setData(int code, int giftAmonus, String giftValidDate, List<BonusItem> bonusList) {
        this.code = code;
        this.giftAmonus = giftAmonus;
        this.giftValidDate = giftValidDate;
        this.bonusList = bonusList;
        initViewByData();
    }


    private void initView() {
        promt2Layout = (LinearLayout) mContentView.findViewById(R.id.hotel_hongbao_prompt2_layout);
        prompt = (TextView) mContentView.findViewById(R.id.hotel_hongbao_prompt);
        failePrompt = (TextView) mContentView.findViewById(R.id.hotel_hongbao_faile_prompt);
        expiryDate = (TextView) mContentView.findViewById(R.id.hotel_hongbao_expiry_date);
        tagImg = (ImageView) mContentView.findViewById(R.id.hotel_hongbao_tag_img);
        sidaiLeft = (ImageView) mContentView.findViewById(R.id.hotel_hongbao_sidai_left);
        sidaiRight = (ImageView) mContentView.findViewById(R.id.hotel_hongbao_sidai_right);
        gridview = (GridView) mContentView.findViewById(R.id.hotel_hongbao_gridview);
        close = (ImageView) mContentView.findViewById(R.id.hotel_hongbao_close);
        close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        positive = (Button) mContentView.findViewById(R.id.hotel_hongbao_btn);
        positive.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }

    private void initViewByData() {
        if (code != 0) {
            // This branch hides every success element and shows only the tag image and the failure
            // prompt.
            if (1069 == code) {// 红包领取失败
                tagImg.setImageResource(R.drawable.hotel_hongbao_popu_no_receive);
                tagImg.setVisibility(View.VISIBLE);
                prompt.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
                expiryDate.setVisibility(View.GONE);
                promt2Layout.setVisibility(View.GONE);
                sidaiLeft.setVisibility(View.GONE);
                sidaiRight.setVisibility(View.GONE);
                failePrompt.setVisibility(View.VISIBLE);
                MVTTools.recordShowEvent("successlaokePage");
            } else if (1074 == code) {// 您已领取过新客红包
                // This branch keeps the prompt and expiry views visible but fills them with fixed
                // messages, and hides the grid and both ribbon images.
                tagImg.setImageResource(R.drawable.hotel_hongbao_popu_haved_receive);
                tagImg.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                sidaiLeft.setVisibility(View.GONE);
                sidaiRight.setVisibility(View.GONE);
                prompt.setText("您已领取过新客红包");
                expiryDate.setText("可前往“我的”-“红包”查看红包明细");
                MVTTools.recordShowEvent("successxinkePage");
            } else if (1076 == code) {// 领取红包成功
                // Builds the prompt from the amount, e.g. giftAmonus 50 gives "50" followed by the
                // fixed text.
                prompt.setText("" + giftAmonus + "元新客红包已到账");
                expiryDate.setText(giftValidDate);
                initGridView(bonusList);
                MVTTools.recordShowEvent("successhongbaoPage");
            }
        }
    }

    public void initGridView(List<BonusItem> datas) {
        if (gridview != null) {
            // The adapter reads the bonusList field set by setData, so the grid shows those items.
            HotelHongbaoPopuAdapter adapter = new HotelHongbaoPopuAdapter();
            gridview.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.hotel_hongbao_close: {
                this.dismiss();
                break;
            }
            case R.id.hotel_hongbao_btn: {
                this.dismiss();
                break;
            }

        }
    }


    class HotelHongbaoPopuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null bonusList gives an empty grid.
            return bonusList != null ? bonusList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bonusList != null ? bonusList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view instead of reusing convertView.
            convertView = mContext.getLayoutInflater().inflate(R.layout.hotel_hongbao_popu_item, null);
            TextView pric = (TextView) convertView.findViewById(R.id.hotel_hongbao_popu_pric);
            TextView name = (TextView) convertView.findViewById(R.id.hotel_hongbao_popu_name);
            BonusItem hb = bonusList.get(position);
            name.setText(hb.bonusName);
            // Names longer than three characters are limited to two ems wide so they wrap onto
            // more lines; null or shorter names get three ems.
            if (null != hb.bonusName && hb.bonusName.length() > 3) {
                name.setMaxEms(2);
            } else {
                name.setMaxEms(3);
            }

            // bonusValue is shown in its plain String.valueOf form.
            pric.setText(String.valueOf(hb.bonusValue));
            return convertView;
        }

    }

}
