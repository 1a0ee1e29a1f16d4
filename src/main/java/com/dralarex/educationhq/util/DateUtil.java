package com.dralarex.educationhq.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

	/**
	 * 秒数转为 HH:mm:ss
	 */
	public static String formatLongToTimeStr(long seconds) {
		return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
				seconds % 60);
	}

	public static String formatDateMsg(long time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	public static String calendarToPostTimePoint(long time) {
		return format(time, "yyyy.MM.dd");
	}

	public static String formatDate(long time) {
		return format(time, "yyyy-MM-dd");
	}

	private static String format(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
