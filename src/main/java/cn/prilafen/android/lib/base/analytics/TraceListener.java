package cn.prilafen.android.lib.base.analytics;

import android.content.Context;

/**
 * 日志事件监听器
 */
public interface TraceListener {

    /**
     * 自定义事件详情
     */
    void onDetail(Context context, int requestCode, String eventName, int num,
                    String label, int errorCode, String errorMessage, String extra,
                    boolean success);

    /**
     * 自定义事件
     */
    void onEvent(Context context, int requestCode, String event, String category, String action, String label,
                   String value, String extra);

    /**
     * 页面访问
     */
    void onPage(Context context, String pageName);

    /**
     * 自定义事件响应时间
     */
    void onDuration(Context context, String eventName, String label, String page, String spm,
                        String scm, String extra, long time);
}
