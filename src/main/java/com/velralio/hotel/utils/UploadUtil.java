/*
 * Posts one local file, plus optional text fields, to a URL as a hand-built multipart/form-data
 * request and returns the reply as a JSON object. Every failure path returns the object built by
 * error instead of throwing, so callers test IsError.
 */
package com.velralio.hotel.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.entity.HotelUploadImageEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one picture as a multipart/form-data POST.
 */
public class UploadUtil {

	/**
	 * Used as both the connect and the read timeout, in milliseconds (30 s).
	 */
	private static final int TIMEOUT = 30 * 1000;
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private static UploadUtil instance;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance(Context context) {
		if (instance == null) {
			instance = new UploadUtil();
		}
		return instance;
	}

	/**
	 * Posts the file at filePath to requestURL. Each entry of params becomes a form field, the
	 * picture's type id goes in the field "TypeId" and the file in the field "file".
	 * 
	 * @return the server's JSON answer; on failure a JSON object with IsError true and ReasonDes
	 */
	public JSONObject uploadFile(String filePath, String requestURL, JSONObject params,
			HotelUploadImageEntity entity) {
		File file = new File(filePath);
		if (!file.exists()) {
			return error("文件不存在");
		}
		// A fresh random boundary for each request; the same value goes in the Content-Type header
		// and in every delimiter line.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setReadTimeout(TIMEOUT);
			conn.setConnectTimeout(TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			// Body order: each params entry, then TypeId, then the file part, then the closing
			// delimiter.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					// String.valueOf turns a null value into the text "null" rather than skipping
					// the field.
					writeField(out, boundary, e.getKey(), String.valueOf(e.getValue()));
				}
			}
			if (entity != null && entity.getTypeId() != null) {
				writeField(out, boundary, "TypeId", entity.getTypeId());
			}
			// writeBytes keeps only the low byte of each char, so it is used only for ASCII text;
			// the filename line is encoded as UTF-8 instead.
			out.writeBytes(PREFIX + boundary + LINE_END);
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"" + LINE_END).getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int len;
			try {
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} finally {
				in.close();
			}
			// The CRLF ends the file data, and --boundary-- ends the whole body.
			out.writeBytes(LINE_END + PREFIX + boundary + PREFIX + LINE_END);
			out.flush();
			out.close();

			// Only 200 counts as success; for any other status the body is not read.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return error("上传失败(" + code + ")");
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			while ((len = is.read(buf)) != -1) {
				bao.write(buf, 0, len);
			}
			is.close();
			// An empty reply parses to null, which is reported as a failure.
			JSONObject result = JSONObject.parseObject(bao.toString("UTF-8"));
			return result == null ? error("上传失败") : result;
		} catch (IOException e) {
			e.printStackTrace();
			return error("上传中的IO异常");
		} catch (Exception e) {
			e.printStackTrace();
			return error("上传失败");
		} finally {
			// Runs on every exit, including the early returns inside the try.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Writes one text part; name "a", value "1" and boundary B give --B CRLF, the
	 * Content-Disposition line, CRLF CRLF, 1, CRLF.
	 */
	private static void writeField(DataOutputStream out, String boundary, String name, String value)
			throws IOException {
		out.writeBytes(PREFIX + boundary + LINE_END);
		out.write(("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END)
				.getBytes("UTF-8"));
		out.write(value.getBytes("UTF-8"));
		out.writeBytes(LINE_END);
	}

	private static JSONObject error(String reason) {
		JSONObject result = new JSONObject();
		result.put("IsError", true);
		result.put("ReasonDes", reason);
		return result;
	}
}
