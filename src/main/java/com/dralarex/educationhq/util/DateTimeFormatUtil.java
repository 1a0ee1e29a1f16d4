package com.dralarex.educationhq.util;

/**
 * 时长格式化
 */
public class DateTimeFormatUtil {

	/**
	 * 秒数转为 HH:mm:ss
	 */
	public static String secToTime(int seconds) {
		return DateUtil.formatLongToTimeStr(seconds);
	}
}
