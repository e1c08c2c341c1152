package com.garvovik.solvorix.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * JSON to bean and back.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	/**
	 * @return the bean, or null when the text is null, empty or does not parse into cls
	 */
	public static <T> T setJsonToBean(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String setListToJson(List<?> list) {
		return gson.toJson(list);
	}

	public static String setBeanToJson(Object bean) {
		return gson.toJson(bean);
	}
}
