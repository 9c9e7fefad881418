/*
 * A dialog on a transparent background that shows a bargain coupon description and, when tips are
 * present, a line with the remaining bargain count. The constructor stores the text and verify
 * info, builds the content view, and wires two controls that both close the dialog. The count is
 * computed as chances minus used, clamped at zero, and inserted in bold colour where the tips
 * contain %s. Literal backslash-n sequences in the description become real line breaks.
 */
package com.velralio.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.utils.StringUtils;

/**
 * 	我有砍价券 对话框
 */
public class HotelTeQuanKanJiaWuZheDialog extends Dialog
{
	private View mContentView;
	private Context mContext;
	private TextView mBtnClose;
	private ImageView mImgClose;
	private TextView mTxtDesContent;
	private String strKanJiaContent;
	private HotelKanJiaVerifyInfo verifyInfo;
	private TextView kanjiaNum;

	/**
	 * The text must be non-null, since initView calls contains on it.
	 */
	public HotelTeQuanKanJiaWuZheDialog(Context context, String text, HotelKanJiaVerifyInfo verifyInfo)
	{
		super(context);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		mContext = context;

		strKanJiaContent = text;
		this.verifyInfo = verifyInfo;

		initView();
		setListener();
	}

	private void initView()
	{
		// Must come before setContentView, which happens at the end of initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContentView = LayoutInflater.from(mContext).inflate(
				mContext.getResources().getLayout(R.layout.dialog_hotel_tequan_kanjian), null);

		mTxtDesContent = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_des_content);
		mImgClose = (ImageView) mContentView.findViewById(R.id.dialog_tequan_kanjia_btn_close);

		mBtnClose = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_bottom_btn);
		
		kanjiaNum = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_num) ;
		
		// The count line is hidden when there is no info or the tips string is empty.
		if (verifyInfo == null || StringUtils.isEmpty(verifyInfo.getBargainChanceTips()))
		{
			kanjiaNum.setVisibility(View.GONE);
		}else{
			kanjiaNum.setVisibility(View.VISIBLE);
			// The remaining count is discountChance minus used: 3 and 1 give 2, while 2 and 5 give
			// -3, which is clamped to 0 below.
			int used = verifyInfo.discountChance - verifyInfo.used;
			
			if(used <= 0){
				used = 0;
			}
			String num = "<font color='#ff664b' style='font-weight:bold'>" + used + "</font>" ;
			
			// Every %s is replaced by the coloured number, e.g. "left %s" with 2 becomes "left "
			// followed by a red-orange 2, and Html.fromHtml renders the font tag.
			kanjiaNum.setText(Html.fromHtml(verifyInfo.getBargainChanceTips().replace("%s", num)));

		}
		
		// This matches the two characters backslash and n, not a newline. "a\\nb" becomes "a", a
		// line break, "b" and one extra trailing line break, which is added only in this case.
		if(strKanJiaContent.contains("\\n")){
			strKanJiaContent = strKanJiaContent.replace("\\n", "\n");
			strKanJiaContent = strKanJiaContent + "\n";
		}
		mTxtDesContent.setText(strKanJiaContent);
		setContentView(mContentView);
		setCancelable(true);
	}

	/**
	 * Both the bottom button and the close image only dismiss; setCancelable(true) also lets back
	 * and outside touches close it.
	 */
	private void setListener()
	{
		mBtnClose.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				HotelTeQuanKanJiaWuZheDialog.this.dismiss();
			}
		}, "com.velralio.android.hotel"));

		mImgClose.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				HotelTeQuanKanJiaWuZheDialog.this.dismiss();
			}
		}, "com.velralio.android.hotel"));
	}
}
