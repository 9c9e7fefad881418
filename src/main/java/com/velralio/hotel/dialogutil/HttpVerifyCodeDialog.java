/*
 * Asks the user to type a verification code shown as an image, then resends the bound request with
 * that code in its headers. The image is loaded from verifyCodeUrl through the ImageLoader
 * singleton and reloads on tap. The URL starts empty, so setVerifyCodeUrl must be called before an
 * image can load. The confirm button adds the code as the CheckCode header, closes the dialog and,
 * when the context is a BaseVolleyActivity, sends the request again through it. Back presses and
 * outside touches cannot close the dialog.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 验证码输入对话框
 * 
 */
public class HttpVerifyCodeDialog extends BaseHttpDialog
{
	/**
	 * Empty until setVerifyCodeUrl is called; while it is empty, setting up the image starts no
	 * load.
	 */
	private String verifyCodeUrl = "";
	/**
	 * Kept so the confirm click can resend through the activity; it is only read inside that
	 * click, so assigning it after setOKButtonOnClick works.
	 */
	private Context mContext = null;

	public HttpVerifyCodeDialog(Context context)
	{
		super(context);
		setOKButtonOnClick(); // 确认按钮设置
		setRefreshButtonOnClick(); // 刷新按钮设置
		mContext = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public HttpVerifyCodeDialog(Context context, int theme)
	{
		super(context, theme);
		// Unlike the one-argument constructor, this one does not wire the image tap; that happens
		// once setVerifyCodeUrl is called.
		setOKButtonOnClick(); // 确认按钮设置
		mContext = context;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setParentView()
	{
		parentViewId = R.layout.verify_code_input_dialog;
	}

	public void setVerifyCodeUrl(String verifyCodeURL)
	{
		verifyCodeUrl = verifyCodeURL;
		// Re-running the set-up clears the typed code and loads the new image, so a new image
		// never appears beside an answer typed for the old one.
		setRefreshButtonOnClick();
	}

	private void setRefreshButtonOnClick()
	{
		final EditText inputTextView = (EditText) mainView.findViewById(R.id.verify_code_input);
		// Clears any code typed for a previous image.
		inputTextView.setText("");
		final ImageView verifyCodeImage = (ImageView) mainView.findViewById(R.id.verify_code_image);

		// 图片加载选项设置
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.no_verify_code)
				// 设置图片加载过程中显示的图片
				.showImageOnLoading(R.drawable.no_verify_code).cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.build();
		// 默认加载图片显示
		if (!TextUtils.isEmpty(verifyCodeUrl))
		{
			// 使用 ImageLoader 加载图片
			ImageLoader.getInstance().displayImage(verifyCodeUrl, verifyCodeImage, options);
		}
		// 点击图片刷新验证码
		View.OnClickListener click=new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// clearMemoryCache empties the shared loader's whole memory cache, not just this
				// image, so the tap forces a new load instead of reusing a cached bitmap.
				ImageLoader.getInstance().clearMemoryCache();
				// Reads the field at tap time, so it uses the latest URL passed to
				// setVerifyCodeUrl.
				ImageLoader.getInstance().displayImage(verifyCodeUrl, verifyCodeImage, options);
			}
		};
		if(click instanceof View.OnClickListener){
			verifyCodeImage.setOnClickListener(new OnClickListenerAgent(
					click,"com.velralio.android.hotel"));
		}else{
			verifyCodeImage.setOnClickListener(click);
		}

	}

	private void setOKButtonOnClick()
	{
		final EditText inputTextView = (EditText) mainView.findViewById(R.id.verify_code_input);
		inputTextView.setText("");

		View view = mainView.findViewById(R.id.confirm_button);
		View.OnClickListener click=new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String inputCode = inputTextView.getText().toString().trim();
				// A blank or all-space entry shows a toast and keeps the dialog open.
				if (TextUtils.isEmpty(inputCode))
				{
					Toast.makeText(mainView.getContext(), R.string.input_check_code, Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					// Adds to the existing header map instead of replacing it, so earlier headers
					// go out with the retry; a second confirm overwrites the previous CheckCode
					// value.
					Map<String, String> httpHeadMap = request.getRequestOption().getHttpHeader();
					httpHeadMap.put("CheckCode", inputCode); // 设置校验码
					request.getRequestOption().setHttpHeader(httpHeadMap); // 设置请求头
					inputTextView.setText(""); // 清空输入校验码
					dismiss(); // 关闭验证码校验对话框
					// 带校验码重新请求
					if(mContext instanceof BaseVolleyActivity){
						BaseVolleyActivity ac=(BaseVolleyActivity) mContext;
						// Resends with the same request options and husky value, now carrying
						// CheckCode, and expects a StringResponse.
						ac.requestHttp(request.getRequestOption(),
								request.getRequestOption().getHusky(),
								StringResponse.class, true);
					}
				}
			}
		};
		if(click instanceof View.OnClickListener){
			view.setOnClickListener(new OnClickListenerAgent(click,"com.velralio.android.hotel"));
		}else{
			view.setOnClickListener(click);
		}

	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.18F;
		window.setAttributes(lp);
	}

}
