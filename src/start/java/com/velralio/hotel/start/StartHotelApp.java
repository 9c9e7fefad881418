package com.velralio.hotel.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelSearchActivity;
import com.velralio.hotel.activity.HotelServerRule;
import com.velralio.stubserver.HotelApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part only. Starts the hotel API server stand-in, then the app as Android would
 * (HotelApplication.onCreate from the manifest, then the launcher HotelSearchActivity), lets its first
 * requests be answered, and writes a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHotelApp {

	@Test
	public void start() throws Exception {
		HotelApiServer server = HotelApiServer.start(Integer.getInteger("hotel.server.port", 8765));
		try {
			HotelServerRule.pointAppAt(server);
			// The location fix that HotelApplication asked for arrives before the launcher screen opens.
			ShadowLooper.idleMainLooper();
			Activity activity = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
			TextView city = (TextView) activity.findViewById(R.id.hotelsearch_general_city);
			for (int i = 0; i < 100 && (i < 20 || city.getText().length() == 0); i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start/hotel-search.png").getAbsoluteFile();
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Hotel search screen: " + png + " (server " + server.url() + ", "
					+ server.requestCount() + " requests answered)");
		} finally {
			server.stop();
		}
	}
}
