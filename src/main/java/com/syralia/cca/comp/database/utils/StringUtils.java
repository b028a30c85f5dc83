/*
 * Tests whether a string is null or holds only characters that trim() strips.
 */
package com.syralia.cca.comp.database.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}
}
