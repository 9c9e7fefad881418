/*
 * Uploads a list of images one at a time on a background thread through UploadUtil to a fixed
 * server path, and shows progress text in an optional TextView. UpLoadStateListener is told when
 * the upload starts and gets the result JSON when it finishes; the upload callbacks run on the UI
 * thread. The loop ends at the end of the list, at the first failed upload or after setExit(true).
 * The result holds isSuccess, plus ReasonDes when the server reported an error.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.hotel.entity.HotelUploadImageEntity;

import java.util.ArrayList;

/**
 * 图片多异步上传任务
 * 
 */
public class UpLoadImageAsyncTask extends AsyncTask<JSONObject, String, JSONObject> {
	private Context context;
	private TextView mUploadProgress;
	private UpLoadStateListener imageCallback;
	private ArrayList<HotelUploadImageEntity> imageUrlList;
	/**
	 * Also a loop condition, so it stays false after the first failure and stops further uploads.
	 */
	private boolean isSuccess = true;
	/**
	 * Volatile so that a setExit call from another thread is seen by the loop, which checks it
	 * only between images.
	 */
	private volatile boolean exit;

	public UpLoadImageAsyncTask(Context context, ArrayList<HotelUploadImageEntity> list, TextView progressbar,
			UpLoadStateListener callback) {
		this.context = context;
		this.imageUrlList = list;
		this.imageCallback = callback;
		mUploadProgress = progressbar;
	}

	@Override
	protected JSONObject doInBackground(JSONObject... params) {
		int imageTotalNum = imageUrlList.size();
		int hasUploadNum = 0;
		JSONObject uploadresult = new JSONObject();
		uploadresult.put("isSuccess", true);
		String requestURL = AppConstants.SERVER_URL + "mtools/hotelImg";
		UploadUtil uploadUtil = UploadUtil.getInstance(context);
		try {
			while (!exit && isSuccess && hasUploadNum < imageTotalNum) {
				// typeId 为 -2 的条目不上传
				if (imageUrlList.get(hasUploadNum).getTypeId().equals("-2")) {
					hasUploadNum++;
					continue;
				}
				String path = imageUrlList.get(hasUploadNum).getUrl().replaceFirst("file://", "");
				// Example: with 4 entries, uploading the second shows "(2/3)".
				publishProgress("图片上传中(" + (hasUploadNum + 1) + "/" + (imageUrlList.size() - 1) + ")");
				JSONObject result = uploadUtil.uploadFile(path, requestURL, params[0],
						imageUrlList.get(hasUploadNum));
				// An IsError response stops the loop and copies the server's ReasonDes into the
				// result.
				isSuccess = !result.getBooleanValue("IsError"); // 图片上传失败时，跳出while循环
				if (!isSuccess) {
					uploadresult.put("isSuccess", false);
					uploadresult.put("ReasonDes", result.get("ReasonDes"));
				}
				hasUploadNum++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
			uploadresult.put("isSuccess", false);
		}
		return uploadresult;
	}

	@Override
	protected void onPreExecute() {
		imageCallback.uploadStart();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		if (mUploadProgress != null)
			mUploadProgress.setText(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(JSONObject uploadresult) {
		// The listener receives the same JSON built in doInBackground.
		imageCallback.uploadFinish(uploadresult);
		super.onPostExecute(uploadresult);
	}

	/**
	 * 设置当前异步任务失效，如果图片上传正在进行，在一张图片上传完成后整个上传将被取消
	 * 
	 * @param exit
	 */
	public void setExit(boolean exit) {
		this.exit = exit;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public static interface UpLoadStateListener {
		/**
		 * 任务开始
		 */
		public void uploadStart();

		/**
		 * 任务完成
		 * 
		 * @param uploadresult
		 *            任务执行结果
		 */
		public void uploadFinish(JSONObject uploadresult);

		/**
		 * 一张图片结束
		 */
		public void uploadOneImageFinish(JSONObject uploadresult, String typeID);

	}

}
