package com.valnonor.sdk.util;

import java.security.MessageDigest;

public class Md5Util {
	/** The MD5 of the UTF-8 bytes, in lower-case hex. */
	public static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
