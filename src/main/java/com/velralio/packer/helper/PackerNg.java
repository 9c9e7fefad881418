package com.velralio.packer.helper;

import com.dp.android.elong.Globals;
import com.dp.android.elong.crash.LogWriter;

import java.util.zip.ZipFile;

/**
 * The sales channel written into the installed package (the comment of its zip file); "" when
 * the package carries none.
 */
public class PackerNg {

	private static String channel;

	public static synchronized String getChannel() {
		if (channel == null) {
			channel = "";
			ZipFile apk = null;
			try {
				apk = new ZipFile(Globals.getContext().getApplicationInfo().sourceDir);
				String comment = apk.getComment();
				if (comment != null) {
					channel = comment.trim();
				}
			} catch (Exception e) {
				LogWriter.logException("PackerNg", "", e);
			} finally {
				if (apk != null) {
					try {
						apk.close();
					} catch (Exception e) {
						LogWriter.logException("PackerNg", "", e);
					}
				}
			}
		}
		return channel;
	}
}
