package com.velralio.hotel.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileIOUtils {

	/**
	 * Writes content (UTF-8) to the file, creating missing parent folders; append adds to the end.
	 * 
	 * @return true when written
	 */
	public static boolean writeFileFromString(String filePath, String content, boolean append) {
		if (filePath == null || content == null) {
			return false;
		}
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			writer.write(content);
			writer.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
