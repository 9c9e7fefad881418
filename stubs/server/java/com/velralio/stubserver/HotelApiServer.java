/*
 * Stand-in for the hotel API server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the HotelAPI endpoints that the app's jobs call, over the small data set in stubs/server/data.
 * Requests arrive as the app's network layer sends them (AppConstants.SERVER_URL + prefix + method name;
 * parameters as a JSON body, as ?req=<json> / flat query keys, or as a multipart form for photo
 * uploads); replies are one JSON object with IsError / ErrorMessage and the entity fields at the
 * top level, but for the help pages h5/<name>.html, which are HTML.
 */
package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelApiServer {

	private final HttpServer http;
	private final HotelData data;
	private final AtomicInteger requests = new AtomicInteger();

	private HotelApiServer(HttpServer http, HotelData data) {
		this.http = http;
		this.data = data;
	}

	/** Starts the server on 127.0.0.1:port (0 picks a free port) and points the app's SERVER_URL at it. */
	public static HotelApiServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HotelApiServer server = new HotelApiServer(http, HotelData.load());
		http.createContext("/", server::handle);
		http.start();
		System.setProperty("hotel.server.url", server.url());
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public HotelData data() {
		return data;
	}

	public int requestCount() {
		return requests.get();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		String path = exchange.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		// Two method names carry a slash ("customerV2/get", "customerV2/add").
		if (path.contains("/customerV2/")) {
			method = "customerV2/" + method;
		}
		// The help pages (AppConstants.URL_*: SERVER_URL + h5/<name>.html) are web pages; an unknown one is an unknown method.
		String page = path.startsWith("/h5/") && method.endsWith(".html") ? data.helpPage(method.substring(0, method.length() - 5)) : null;
		if (page != null) {
			send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject reply;
		try {
			JSONObject params = params(exchange);
			reply = data.answer(method, params);
			if (reply == null) {
				reply = HotelData.error("unknown method " + method);
			}
		} catch (RuntimeException e) {
			reply = HotelData.error("bad request: " + e.getMessage());
		}
		// The data objects are shared between replies and within one, so no "$ref" references.
		send(exchange, "application/json; charset=utf-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * The request's parameters: the JSON body, a req=<json> query or form field, flat query keys,
	 * or the fields of a multipart form (a file part gives fileName and fileSize).
	 */
	static JSONObject params(HttpExchange exchange) throws IOException {
		JSONObject params = new JSONObject();
		String query = exchange.getRequestURI().getRawQuery();
		String body = read(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
			body = "";
		}
		body = utf8(body).trim();
		for (String source : new String[] { query, body.startsWith("{") ? null : body }) {
			if (source == null || source.isEmpty()) {
				continue;
			}
			for (String pair : source.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				if ("req".equals(key) && value.startsWith("{")) {
					params.putAll(JSON.parseObject(value));
				} else {
					params.put(key, value);
				}
			}
		}
		if (body.startsWith("{")) {
			params.putAll(JSON.parseObject(body));
		}
		return params;
	}

	/** Reads the body as ISO-8859-1, one char per byte, so that a multipart body keeps its file bytes. */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("ISO-8859-1");
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static void multipart(String body, String boundary, JSONObject params) {
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (headEnd < 0 || !name.find() || name.start() > headEnd) {
				continue;
			}
			String value = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
			if (file.find()) {
				params.put("fileName", utf8(file.group(1)));
				params.put("fileSize", value.length());
			} else {
				params.put(utf8(name.group(1)), utf8(value));
			}
		}
	}
}
