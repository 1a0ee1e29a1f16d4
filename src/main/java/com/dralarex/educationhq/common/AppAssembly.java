/*
 * Static accessors for environment settings: the API key and channel id are read from app
 * resources through MainApp's context, the test server address comes from a system property with a
 * fallback, and the other switches return fixed values.
 */
package com.dralarex.educationhq.common;

import android.content.res.Resources;

import com.dralarex.educationhq.MainApp;
import com.dralarex.educationhq.R;

/**
 * 定义项目中常量引用
 */
public class AppAssembly {

    /**
     * Don't let anyone instantiate this class.
     */
    private AppAssembly() {
    }

    /** 获取android.content.res.Resources */
    public static Resources getResources() {
        // getApiKey and getChannel both read through this, so they depend on MainApp's context.
        return MainApp.getContext().getResources();
    }

    /** 获取基础url */
    public static String getBaseUrl() {
        return null;
    }

    /** 获取测试环境的url */
    public static String getTestUrl() {
        // When the educationhq.server system property is unset, the built-in test address is
        // returned.
        return System.getProperty("educationhq.server", "http://www.test-server.example/");
    }

    /** 获取举报出错的url */
    public static String getReportUrl() {
        return null;
    }

    /** 是否为测试环境 */
    public static boolean isTestEnv() {
        return true;
    }

    /** 获取测试环境与生产环境的秘钥 */
    public static String getApiKey() {
        return getResources().getString(R.string.server_protocol_key);
    }

    /** api的渠道号，打包时候设置 */
    public static int getChannel() {
        return getResources().getInteger(R.integer.channel_id);
    }

    /**
     * 是否统计用户的使用情况
     */
    public static boolean isReportUsage() {
        return true;
    }

    /** 是否打印日志 */
    public static boolean isPrintLog() {
        return true;
    }

    /** 是否发送错误报告到指定邮箱 */
    public static boolean isSendCrashMail() {
        return true;
    }
}
