/*
 * Sends the hotel order-create request through the network layer to an in-process JDK HttpServer
 * and checks what arrives on both sides. The server records the request path and the ChannelId
 * header and answers with a fixed JSON body. The callback records each lifecycle event in order
 * and keeps the reply body or the error. send points the global server URL at a given address,
 * builds the request, and polls the main looper until a post or error event arrives, so every test
 * must call it before asserting.
 */
package com.velralio.hotel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.sun.net.httpserver.HttpServer;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.utils.HotelOrderCreateRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The order-create request, sent through the network layer to a local server. */
@RunWith(RobolectricTestRunner.class)
public class HotelRequestTest {

	private HttpServer server;
	/**
	 * Events are appended in callback order, so tests compare the whole list to check both which
	 * callbacks ran and in what sequence.
	 */
	private final List<String> events = new ArrayList<>();
	/**
	 * path and channelId are written on the server's handler thread and read by the test after
	 * send returns.
	 */
	private String path;
	private String channelId;
	private String body;
	private NetFrameworkError error;

	private final IResponseCallback callback = new IResponseCallback() {
		public void onTaskReady(ElongRequest r) { events.add("ready"); }
		public void onTaskDoing(ElongRequest r) { events.add("doing"); }
		public void onTaskPost(ElongRequest r, IResponse<?> response) {
			events.add("post");
			// The cast holds because send asks for StringResponse.class.
			body = ((StringResponse) response).getContent();
		}
		public void onTaskCancel(ElongRequest r) { events.add("cancel"); }
		public void onTaskTimeoutMessage(ElongRequest r) { events.add("timeout"); }
		public void onTaskError(ElongRequest r, NetFrameworkError e) { events.add("error"); error = e; }
	};

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which the tests read back through getAddress; a
		// backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			channelId = exchange.getRequestHeaders().getFirst("ChannelId");
			byte[] reply = "{\"IsError\":false,\"OrderNo\":42}".getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, not the character count; closing the
			// body stream below ends the exchange.
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void send(String serverUrl) throws Exception {
		// SERVER_URL is a static field, so each call overwrites it for every later request.
		AppConstants.SERVER_URL = serverUrl;
		RequestOption option = new RequestOption();
		option.setJsonParam(new JSONObject());
		List<ElongRequest> running = new ArrayList<>();
		ElongRequest request = HotelOrderCreateRequest.requestHttp(option, HotelAPI.generateHotelOrderV2,
				StringResponse.class, false, callback, running, "hotel-app");
		assertNotNull(request);
		// An empty list here shows that no callback ran inside requestHttp itself.
		assertTrue("no callback before the request is handed back", events.isEmpty());
		// Polls at most 100 times with 20 ms sleeps, about two seconds; if neither post nor error
		// arrives, the loop just ends and the test's assertions fail.
		for (int i = 0; i < 100 && !events.contains("post") && !events.contains("error"); i++) {
			Thread.sleep(20);
			// Idling runs the tasks already posted to the main looper, letting callbacks queued
			// there run on the test thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void orderCreateReplyReachesOnTaskPost() throws Exception {
		send("http://127.0.0.1:" + server.getAddress().getPort() + "/");
		// Takes the part of the URL after SERVER_URL; for example, a URL of SERVER_URL plus "x/"
		// gives "x/", so the expected path is "/x/" followed by the API name.
		String prefix = HotelAPI.generateHotelOrderV2.getUrl().substring(AppConstants.SERVER_URL.length());
		assertEquals("/" + prefix + HotelAPI.generateHotelOrderV2.getName(), path);
		// The channel id passed as the last argument to requestHttp must arrive as the ChannelId
		// header.
		assertEquals("hotel-app", channelId);
		assertEquals(42, JSONObject.parseObject(body).getIntValue("OrderNo"));
		assertEquals(List.of("ready", "doing", "post"), events);
	}

	@Test
	public void unreachableServerEndsInOnTaskError() throws Exception {
		// Nothing is expected to listen on loopback port 1, so the connection fails and the error
		// path runs instead of post.
		send("http://127.0.0.1:1/");
		assertNotNull(error);
		assertEquals(List.of("ready", "doing", "error"), events);
	}
}
