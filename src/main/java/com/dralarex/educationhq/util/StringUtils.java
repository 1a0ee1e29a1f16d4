package com.dralarex.educationhq.util;

/**
 * 字符串校验
 */
public class StringUtils {

	public static String getMD5Str(String str) {
		return MD5Util.encrypt_string(str);
	}

	/**
	 * 11位手机号
	 */
	public static boolean isAvailablePhoneNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/**
	 * 是否含有特殊字符
	 */
	public static boolean containsSpecialChar(String str) {
		return str != null && str.matches(".*[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s-].*");
	}

	public static boolean hasDigit(String str) {
		return str != null && str.matches(".*\\d.*");
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
