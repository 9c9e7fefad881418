package com.velralio.hotel.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of short values put into links (for example the member card number).
 */
public class DESUtils {

	/**
	 * Key of the DES cipher. Like the other keys in this part, its real value is not part of the
	 * source; it is zero here.
	 */
	private static final byte[] KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * DES/ECB/PKCS5Padding of the UTF-8 text, as Base64 without line breaks. Null when it fails.
	 */
	public static String encrtpy(String text) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY)));
			return Base64.encode(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
