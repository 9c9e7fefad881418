package com.velralio.hotel.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * MAC address of the device, sent with payment requests.
 */
public class MacAddressUtil {

	/** What Android 6 and later return instead of the real address. */
	private static final String HIDDEN_MAC = "02:00:00:00:00:00";

	/**
	 * The Wi-Fi MAC address as aa:bb:cc:dd:ee:ff. Where WifiManager hides it, the address of the
	 * wlan0 interface is read instead; "" when neither gives one.
	 */
	public static String getAdresseMAC(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			if (mac != null && mac.length() > 0 && !HIDDEN_MAC.equals(mac)) {
				return mac;
			}
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!"wlan0".equalsIgnoreCase(nif.getName())) {
					continue;
				}
				byte[] bytes = nif.getHardwareAddress();
				if (bytes == null) {
					return "";
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : bytes) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
