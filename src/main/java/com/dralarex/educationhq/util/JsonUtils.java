package com.dralarex.educationhq.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON与对象互转（Gson，按字段名映射）
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * 解析失败返回null
	 */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T jsonToBean(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		return jsonToBean(json, clazz);
	}

	public static Map<String, Object> getMap(String json) {
		return jsonToBean(json, new TypeToken<Map<String, Object>>() {
		}.getType());
	}
}
