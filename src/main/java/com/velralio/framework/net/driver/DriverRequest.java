/*
 * The constructor fixes the URL, method, body and a copy of the headers from the RequestOption's
 * husky. execute() asks the callback for a run number on the caller's thread and then runs
 * exchange on the executor. exchange reports onTransfer, then onReply, onFailure or onTimeout,
 * each tagged with that run number. The volatile connection field is shared between the worker
 * thread and cancel().
 */
package com.velralio.framework.net.driver;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP exchange to husky.getUrl() + husky.getName(). JAVA_GET and JAVA_POST_URL send the
 * parameters as req=<URL-encoded JSON> in the query (POST_URL with an empty body); JAVA_POST_BODY,
 * JAVA_PUT and DOTNET_POST send them as a JSON body with POST, PUT and POST.
 */
public class DriverRequest {

	private final ExecutorService executor;

	private final DriverCallback callback;

	private final String method;

	private final String url;

	/**
	 * Null for the query types; exchange then sends zero bytes for JAVA_POST_URL.
	 */
	private final byte[] body;

	private final Map<String, String> header;

	/**
	 * Volatile because cancel() reads it on another thread while the worker sets and clears it.
	 */
	private volatile HttpURLConnection connection;

	DriverRequest(ExecutorService executor, RequestOption option,
			DriverCallback callback) {
		this.executor = executor;
		this.callback = callback;
		IHusky husky = option.getHusky();
		ReqType type = husky.getType();
		String address = husky.getUrl() + husky.getName();
		// The parameters are serialized once, so every re-run of execute() sends the same ones.
		String params = JSON.toJSONString(option.buildParams());
		if (type == ReqType.JAVA_GET || type == ReqType.JAVA_POST_URL) {
			// For example, params {"a":1} become "?req=%7B%22a%22%3A1%7D".
			url = address + "?req=" + encode(params);
			body = null;
		} else {
			url = address;
			body = params.getBytes(Charset.forName("UTF-8"));
		}
		if (type == ReqType.JAVA_GET) {
			method = "GET";
		} else if (type == ReqType.JAVA_PUT) {
			method = "PUT";
		} else {
			method = "POST";
		}
		// A copy, so later changes to the option's header map do not reach this request.
		header = new HashMap<String, String>(option.getHttpHeader());
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8; this only turns the checked exception into an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/** Starts the exchange on a worker thread. May be called again to re-run it. */
	public void execute() {
		// Each call gets its own number before the work is queued, so late reports from an earlier
		// run can be told apart.
		final int run = callback.onStart();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				exchange(run);
			}
		});
	}

	/** Breaks off a transfer under way; the callback is not told. */
	public void cancel() {
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	private void exchange(int run) {
		HttpURLConnection conn = null;
		try {
			callback.onTransfer(run);
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Published so cancel() can disconnect it; a cancel before this point finds null and
			// does nothing.
			connection = conn;
			int timeout = NetConfig.getTimeout();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method);
			conn.setUseCaches(false);
			for (Map.Entry<String, String> e : header.entrySet()) {
				if (e.getKey() != null && e.getValue() != null) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			// GET writes no body; every other method writes one, even an empty one, and sets
			// Content-Type only when there is JSON to send.
			if (!"GET".equals(method)) {
				byte[] out = body == null ? new byte[0] : body;
				if (body != null) {
					conn.setRequestProperty("Content-Type",
							"application/json; charset=utf-8");
				}
				conn.setDoOutput(true);
				// A fixed length sets Content-Length and streams the body without buffering it.
				conn.setFixedLengthStreamingMode(out.length);
				OutputStream os = conn.getOutputStream();
				os.write(out);
				os.close();
			}
			int code = conn.getResponseCode();
			// A status outside 200–299, such as 404, becomes a failure carrying that code, and the
			// response body is not read.
			if (code < 200 || code >= 300) {
				callback.onFailure(run, new NetFrameworkError("HTTP " + code
						+ " from " + url, code));
				return;
			}
			InputStream in = conn.getInputStream();
			// The body is unzipped only when the server names gzip as the content encoding.
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			callback.onReply(run, read(in, charsetOf(conn.getContentType())));
		} catch (SocketTimeoutException e) {
			// Caught ahead of the general case, so connect and read timeouts, each lasting
			// NetConfig.getTimeout(), go to onTimeout.
			callback.onTimeout(run);
		} catch (Exception e) {
			// IOException, or a RuntimeException when cancel() disconnects mid-exchange
			NetFrameworkError error = new NetFrameworkError(e.toString(), 0);
			// Keeps the original exception as the cause; code 0 stands where there is no HTTP
			// status.
			error.initCause(e);
			callback.onFailure(run, error);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// The field is cleared only if it still holds this run's connection, so a newer run
			// started by another execute() keeps its own connection for cancel().
			if (connection == conn) {
				connection = null;
			}
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					// "text/html; charset=\"ISO-8859-1\"" gives ISO-8859-1; without a charset part
					// the body is read as UTF-8.
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset)
			throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			// Reads 8192-byte chunks until the end of the stream, holding the whole body in
			// memory.
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), charset);
		} finally {
			// Closes the stream, including any gzip wrapper, even when reading fails.
			in.close();
		}
	}
}
