package com.melnelor.bdf.util.format;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Conversions between request values, numbers, text and Blobs.
 */
public class Parse {

	/**
	 * The parts of text between separators, empty parts left out when dropEmpty is set; none for
	 * null.
	 */
	public static String[] splitString(String text, String separator, boolean dropEmpty) {
		if (text == null) {
			return new String[0];
		}
		List<String> list = new ArrayList<String>();
		for (String part : text.split(Pattern.quote(separator), -1)) {
			if (!dropEmpty || part.length() > 0) {
				list.add(part);
			}
		}
		return list.toArray(new String[0]);
	}

	public static int getInt(Object value, int defaultValue) {
		return getInteger(value, defaultValue);
	}

	/**
	 * The value as an Integer: a number's int value or a text parsed; the default for null.
	 */
	public static Integer getInteger(Object value, Integer defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.valueOf(value.toString().trim());
	}

	public static byte[] string2BlobByte(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String blob2String(Blob blob) {
		byte[] bytes = blob2byte(blob);
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	public static byte[] blob2byte(Blob blob) {
		if (blob == null) {
			return null;
		}
		try {
			return blob.getBytes(1, (int) blob.length());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
