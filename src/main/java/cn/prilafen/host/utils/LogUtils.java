/*
 * Event reporting helpers built on StatHelper, plus two small string formatters used for event
 * labels.
 */
package cn.prilafen.host.utils;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;

/**
 * 事件日志上报工具
 */

public class LogUtils {

    /**
     * Reports unconditionally, with no checks on the id or label.
     */
    public static void logEvent(String eventId, String eventLabel) {
        StatHelper.trackEventTyped(eventId, eventLabel);
    }

    /**
     * 事件日志上报
     *
     * @param eventId    事件id
     * @param eventLabel 事件标签
     */
    public static void logIfEnabled(String eventId, String eventLabel) {
        // Reports only for a non-empty id and when BaseConfig.isOffline() is true; an empty label
        // falls back to the single-argument trackEvent.
        if (!TextUtils.isEmpty(eventId) && BaseConfig.isOffline()) {
            if (TextUtils.isEmpty(eventLabel)) {
                StatHelper.trackEvent(eventId);
            } else {
                StatHelper.trackEventTyped(eventId, eventLabel);
            }
        }
    }

    /**
     * Left-pads with zeros to three digits: 7 becomes "007", 42 becomes "042", and 123 or more is
     * left as is. Negative numbers take the last branch, so -5 gives "00-5".
     */
    public static String padNumber(int num) {
        StringBuilder sb = new StringBuilder();
        if (num >= 100) {
            sb.append(num);
        } else if (num >= 10) {
            sb.append("0").append(num);
        } else {
            sb.append("00").append(num);
        }
        return sb.toString();
    }

    /**
     * Maps slot numbers 1 to 6 to fixed Chinese position labels; any other value returns an empty
     * string.
     */
    public static String positionName(int position) {
        StringBuilder sb = new StringBuilder();
        switch (position) {
            case 1:
                sb.append("标题栏");
                break;
            case 2:
                sb.append("通栏");
                break;
            case 3:
                sb.append("左上");
                break;
            case 4:
                sb.append("右上");
                break;
            case 5:
                sb.append("左下");
                break;
            case 6:
                sb.append("右下");
                break;
        }
        return sb.toString();
    }


}
