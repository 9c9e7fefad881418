/*
 * Builds a styled label TextView from the values held in its fields, which cover text, colours,
 * size, gravity, corner radius and border. build() applies them to a new TextView or to one the
 * caller passes in. setTagParams copies a TagViewParams preset into those fields, and single
 * setters can then override any value. Colours follow one precedence for both text and border: the
 * isManFang flag beats the gray flag, which beats the normal colour. Margins, padding and the
 * end-position pair are only stored for callers to read, because build() does not apply them.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

public class TagView {
	/**
	 * When true and isManFang is false, the text and the border both use mGrayColor.
	 */
	private boolean mIsGray;
	private int mBgResId;// 背景
	private int mTextColor;// 文字颜色
	/**
	 * Used for both text and border whenever isManFang is set, overriding the gray and the normal
	 * colours.
	 */
	private int mManFangColor;
	private int mGrayColor; // 置灰时的颜色
	private String mTextValue;// 文字内容
	/**
	 * Passed to TextView.setTextSize(float), which reads it as scaled pixels (sp).
	 */
	private int mTextSize = 10;// 文字大小
	
	private int mGravity = Gravity.CENTER_VERTICAL;// 对齐方式
	
	/**
	 * Passed to GradientDrawable.setCornerRadius, so the value is in pixels.
	 */
	private int mRadius = 3;// 圆角半径
	private Context mContext;
	private int mStrokeColor;// 边框颜色
	/**
	 * A fixed 3 px until setTagParams replaces it with the width TagViewParams computed from its
	 * Context.
	 */
	private int mStrokeWidth = 3;// 边框宽度
	/**
	 * The ARGB value 0 is fully transparent, so the tag has no fill unless one is set.
	 */
	private int mSolidColor = 0;// 填充颜色 默认为透明
	
	private int mMarginLeft = 0;
	private int mMarginRight = 10; // 单位为px
	private int mMarginTop;
	private int mMarginBottom;// 单位为px
	/**
	 * The last preset given to setTagParams; it stays null until that call.
	 */
	private  TagViewParams mParams;
	private int mPaddingBottom;
	private int mPaddingRight = 3;
	private int mPaddingLeft = 3;
	private int mPaddingTop;


	/**
	 * Set together with isSetEndPos through setEndPos and only read back through getters.
	 */
	private int mEndPos;
	
	

	private boolean isSetEndPos;
	private boolean isManFang;

	
	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Leaves mContext null, so setContext must be called before build() with no TextView, because
	 * that path creates the view from mContext.
	 */
	public TagView() {

	}

	public TagView(Context context) {
		setContext(context);
	}

	/**
	 * Creates a new TextView from mContext and styles it.
	 */
	public TextView build() {

		return getTagView(null, mTextColor, mTextValue);
	}

	/**
	 * Styles the given view in place and returns that same instance.
	 */
	public TextView build(TextView textView) {
		return getTagView(textView, mTextColor, mTextValue);
	}

	/**
	 * Overwrites almost every style field, so call it before any single setters that should win.
	 * It leaves isManFang, mIsGray and the text untouched. params must not be null, since each
	 * field is read from it directly.
	 */
	public void setTagParams(TagViewParams params) {
		setBgResId(params.mBgResId);
		setMarginLeft(params.mMarginLeft);
		setMarginRight(params.mMarginRight);
		setMarginTop(params.mMarginTop);
		setMarginBottom(params.mMarginBottom);
		setRadius(params.mRoundRadius);
		setSolidColor(params.mSolidColor);
		setStrokeColor(params.mStrokeColor);
		setStrokeWidth(params.mStrokeWidth);
		setTextColor(params.mTextColor);
		setTextSize(params.mTextSize);
		// 设置置灰的颜色
		setGrayColor(params.mGrayColor);
		// 设置满房的颜色
		setmManFangColor(params.mManFangColor);
		//填充
		setPaddingLeft(params.mPaddingLeft);
		setPaddingRight(params.mPaddingRight);
		setPaddingTop(params.mPaddingTop);
		setPaddingBottom(params.mPaddingBottom);
		//设置Gravity
		setGravity(params.mGravity);
		mParams = params;
    }

	/**
	 * After the text is styled, the background resource is set. If the resulting drawable is
	 * non-null it is styled as a GradientDrawable, so mBgResId must be a shape drawable, or 0,
	 * which leaves getBackground() null and skips styling.
	 */
	private TextView getTagView(TextView textView, int textColor,
			String tagValue) {
		TextView tagTv = getTagTextView(textView, textColor, tagValue);
		tagTv.setBackgroundResource(mBgResId);
		GradientDrawable gd = (GradientDrawable) tagTv.getBackground();
		if (gd != null) {
			// mutate() gives this view its own drawable state, so the colour and border changes do
			// not spread to other views that use the same resource.
			gd = setTagViewDrawable((GradientDrawable) gd.mutate());
		}
		return tagTv;

	}

	private TextView getTagTextView(TextView textView, int textColor,
			String textValue) {
		TextView tagTv;
		tagTv = getTextView(textView);
		tagTv.setText(mTextValue);
		tagTv.setTextSize(mTextSize);
		tagTv.setGravity(mGravity);
		// Precedence check: with both isManFang and gray set, the text takes mManFangColor.
		if (isManFang) {
			//满房
			tagTv.setTextColor(mManFangColor);
		} else if (isGray()) {
			// 置灰
			tagTv.setTextColor(mGrayColor);
		} else {
			//默认的颜色
			tagTv.setTextColor(mTextColor);
		}
		return tagTv;
	}

	/**
	 * Returns the caller's view when one is given; otherwise it makes a fresh one from mContext.
	 */
	private TextView getTextView(TextView textView) {
		TextView tagTv;
		if (textView == null) {
			tagTv = new TextView(mContext);
		} else {
			tagTv = textView;
		}
		return tagTv;
	}

	/**
	 * Fills with mSolidColor, rounds by mRadius, then picks the border colour in the same order
	 * used for the text.
	 */
	private GradientDrawable setTagViewDrawable(GradientDrawable gd) {
		gd.setColor(mSolidColor);
		gd.setCornerRadius(mRadius);
		if (isManFang()) {
			gd.setStroke(mStrokeWidth, mManFangColor);
		} else if (isGray()) {
			gd.setStroke(mStrokeWidth, mGrayColor);
		} else {
			gd.setStroke(mStrokeWidth, mStrokeColor);
		}
		return gd;

	}
	
	public int getGravity() {
		return mGravity;
	}

	public void setGravity(int gravity) {
		this.mGravity = gravity;
	}

	/**
	 * Sets the same value on all four sides; the values are stored but build() does not apply
	 * them.
	 */
	public void setPadding(int padding)
	{
		setPadding(padding,padding,padding,padding);
	}
	public void setPadding(int paddingLeft,int paddingTop,int paddingRight,int paddingBottom)
	{
		setPaddingLeft(paddingLeft);
		setPaddingTop(paddingTop);
		setPaddingRight(paddingRight);
		setPaddingBottom(paddingBottom);
	}

	public int getPaddingBottom() {
		return mPaddingBottom;
	}
	public void setPaddingBottom(int paddingBottom) {
		this.mPaddingBottom = paddingBottom;
	}
	public int getPaddingRight() {
		return mPaddingRight;
	}
	public void setPaddingRight(int paddingRight) {
		this.mPaddingRight = paddingRight;
	}
	public int getPaddingLeft() {
		return mPaddingLeft;
	}
	public void setPaddingLeft(int paddingLeft) {
		this.mPaddingLeft = paddingLeft;
	}
	public int getPaddingTop() {
		return mPaddingTop;
	}
	public void setPaddingTop(int paddingTop) {
		this.mPaddingTop = paddingTop;
	}

	public int getEndPos() {
		return mEndPos;
	}

	public boolean isSetEndPos() {
		return isSetEndPos;
	}

	/**
	 * Stores the position together with a flag, so callers can tell an explicitly set 0 from the
	 * default.
	 */
	public void setEndPos(int endPos, boolean isSetEndPos) {
		this.mEndPos = endPos;
		this.isSetEndPos = isSetEndPos;
	}

	public TagViewParams getTagParams() {
		return mParams;
	}

	public boolean isManFang() {
		return isManFang;
	}

	public void setManFang(boolean isManFang) {
		this.isManFang = isManFang;
	}

	public boolean isGray() {
		return mIsGray;
	}

	public void setIsGray(boolean isGray) {
		this.mIsGray = isGray;
	}

	public int getmManFangColor() {
		return mManFangColor;
	}

	public void setmManFangColor(int mManFangColor) {
		this.mManFangColor = mManFangColor;
	}

	public int getGrayColor() {
		return mGrayColor;
	}

	public void setGrayColor(int mGrayColor) {
		this.mGrayColor = mGrayColor;
	}

	/**
	 * Color.parseColor accepts forms such as "#c2c2c2" or "#AARRGGBB" and throws
	 * IllegalArgumentException on text it cannot parse.
	 */
	public void setGrayColor(String grayColor) {
		setGrayColor(Color.parseColor(grayColor));
	}

	public int getTextColor() {
		return mTextColor;
	}

	/**
	 * Parsed with Color.parseColor, so a malformed string throws before the field changes.
	 */
	public void setTextColor(String textColor) {
		setTextColor(Color.parseColor(textColor));
	}

	public void setTextColor(int textColor) {
		this.mTextColor = textColor;
	}

	public String getTextValue() {
		return mTextValue;
	}

	public void setTextValue(String textValue) {
		this.mTextValue = textValue;
	}

	public int getBgResId() {
		return mBgResId;
	}

	public void setBgResId(int bgResId) {
		this.mBgResId = bgResId;
	}

	public int getTextSize() {
		return mTextSize;
	}

	public void setTextSize(int textSize) {
		this.mTextSize = textSize;
	}

	public int getRadius() {
		return mRadius;
	}

	public void setRadius(int radius) {
		this.mRadius = radius;
	}

	public int getStrokeColor() {
		return mStrokeColor;
	}

	/**
	 * Parsed with Color.parseColor, so a malformed string throws before the field changes.
	 */
	public void setStrokeColor(String strokeColor) {
		setStrokeColor(Color.parseColor(strokeColor));
	}

	public void setStrokeColor(int strokeColor) {
		this.mStrokeColor = strokeColor;
	}

	public int getStrokeWidth() {
		return mStrokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.mStrokeWidth = strokeWidth;
	}

	public int getSolidColor() {
		return mSolidColor;
	}

	public void setSolidColor(int solidColor) {
		this.mSolidColor = solidColor;
	}

	/**
	 * Parsed with Color.parseColor, so a malformed string throws before the field changes.
	 */
	public void setSolidColor(String solidColor) {
		setSolidColor(Color.parseColor(solidColor));
	}

	public int getMarginLeft() {
		return mMarginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.mMarginLeft = marginLeft;
	}

	public int getMarginRight() {
		return mMarginRight;
	}

	public void setMarginRight(int marginRight) {
		this.mMarginRight = marginRight;
	}

	public int getMarginTop() {
		return mMarginTop;
	}

	public void setMarginTop(int marginTop) {
		this.mMarginTop = marginTop;
	}

	public int getMarginBottom() {
		return mMarginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.mMarginBottom = marginBottom;
	}

	/**
	 * @ClassName: TagViewParams
	 * @Description: 配置属性类
	 * 
	 */
	public static class TagViewParams {
		// 默认属性
		public  boolean mIsGray;
		/**
		 * Only read inside the constructors, to size the border.
		 */
		private Context mContext;
		public int mBgResId = R.drawable.hotel_tag_common_bg;// 背景
		public int mTextColor;// 文字颜色
		/**
		 * The preset gray, which setTagParams copies into TagView.mGrayColor.
		 */
		public int mGrayColor = Color.parseColor("#c2c2c2"); // 置灰时的颜色
		public int mTextSize = 10;// 文字大小
		public int mRoundRadius = 3;// 圆角
		public int mStrokeColor; // 边框颜色
		/**
		 * Left unset here; each constructor fills it in.
		 */
		public int mStrokeWidth;// 手机适配的边框宽度
		public int mSolidColor = 0;// 填充颜色
		public int mMarginLeft = 0; // 单位为px
		/**
		 * Differs from TagView's own default of 10, so after setTagParams the right margin becomes
		 * 6 unless it is changed afterwards.
		 */
		public int mMarginRight = 6;// 单位为px
		public int mMarginTop;
		public int mMarginBottom;// 单位为px
		public int mPaddingBottom;
		public int mPaddingRight = 3;
		public int mPaddingLeft = 3;
		public int mPaddingTop;
		public int mManFangColor = Color.parseColor("#888888"); //满房时的颜色
		public  int mGravity = Gravity.CENTER_VERTICAL;

		// 构造函数
		public TagViewParams(Context context) {
			// A null context gives a fixed 3 px border; otherwise the width is whatever
			// HotelUtils.dip2px returns for 1.0f.
			mContext = context;
			if(mContext == null) {
				mStrokeWidth = 3;
			} else {
				mStrokeWidth = HotelUtils.dip2px(mContext, 1.0f);
			}
		}
		
		/**
		 * When showMvt is true and a context is given, the width comes from the dimens_05_dp
		 * resource. getDimension returns pixels as a float and the cast truncates it, so 1.5
		 * becomes 1.
		 */
		public TagViewParams(Context context, boolean showMvt) {
			mContext = context;
			if(mContext == null) {
				mStrokeWidth = 3;
			} else {
				if(showMvt) {
					mStrokeWidth = (int) mContext.getResources().getDimension(R.dimen.dimens_05_dp);
				} else {
					mStrokeWidth = HotelUtils.dip2px(mContext, 1.0f);
				}
			}
		}
	}

}
