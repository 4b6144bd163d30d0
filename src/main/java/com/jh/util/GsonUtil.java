/*
 * Uses one shared Gson instance to write and read JSON; the parse methods return null instead of
 * throwing on malformed text.
 */
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON与对象的转换; 无法解析的文本返回null
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String format(Object object) {
		return gson.toJson(object);
	}

	public static <T> T parseMessage(String json, Class<T> clazz) {
		try {
			// Gson also returns null for null or empty input, so callers get null in those cases
			// as well.
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static <T> List<T> parseList(String json, Class<T> clazz) {
		try {
			// getParameterized builds the type List<clazz>, so the elements come back as clazz and
			// not as generic maps.
			return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
		} catch (JsonParseException e) {
			return null;
		}
	}
}
