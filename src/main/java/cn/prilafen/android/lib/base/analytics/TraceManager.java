package cn.prilafen.android.lib.base.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 打点事件统一调度类
 */
public class TraceManager {

    private static TraceManager instance;
    private Context context;

    private TraceManager(Context context) {
        this.context = context;
    }

    public static TraceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TraceManager(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    private HashMap<String, TraceListener> tracers = new HashMap<>();

    /**
     * 注册事件监听器
     */
    public synchronized void registerTracer(String appKey, TraceListener tracer) {
        tracers.put(appKey, tracer);
    }

    /**
     * @param type  事件类型
     * @param event 事件name
     * @param label 事件标签
     */
    public void logEventLevel(int type, String event, String label) {
        dispatchEvent(new String[]{}, type, event, label, "", "", "", "");
    }

    /**
     * @param event    事件名
     * @param category 事件分类
     * @param action   事件动作
     */
    public void logEventFull(String event, String category, String action, String label,
                             String value, String ext) {
        dispatchEvent(new String[]{}, 9, event, category, action, label, value, ext);
    }

    /**
     * @param appKeys  统计平台key，为空时分发给所有已注册的监听器
     * @param method   方法ID
     * @param category 事件类型
     * @param action   事件
     * @param label    标签
     * @param value    自定义参数
     * @param ext      预留参数
     */
    public void dispatchEvent(String[] appKeys, int method, String category, String action,
                              String label, String value, String ext, String page) {
        for (String cKey : resolveTracers(appKeys)) {
            if (!TextUtils.isEmpty(cKey)) {
                TraceListener tracer = tracers.get(cKey);
                if (tracer != null) {
                    tracer.onEvent(context, method, category, action, label, value, ext, page);
                }
            }
        }
        context = null;
    }

    public void logPageStart(String page) {
        dispatchPage(new String[]{}, page);
    }

    public void logPageEnd(String page) {
        dispatchPage(new String[]{}, page);
    }

    public void dispatchPage(String[] appKeys, String page) {
        for (String cKey : resolveTracers(appKeys)) {
            if (!TextUtils.isEmpty(cKey)) {
                TraceListener tracer = tracers.get(cKey);
                if (tracer != null) {
                    tracer.onPage(context, page);
                }
            }
        }
        context = null;
    }

    /**
     * @param event    事件name
     * @param time     时间
     */
    public void dispatchDuration(String[] appKeys, String event, String category, String action,
                                 String label, String value, String page, long time) {
        for (String cKey : resolveTracers(appKeys)) {
            if (!TextUtils.isEmpty(cKey)) {
                TraceListener tracer = tracers.get(cKey);
                if (tracer != null) {
                    tracer.onDuration(context, event, category, action, label, value, page, time);
                }
            }
        }
        context = null;
    }

    /**
     * 内部日志回传
     *
     * @param eventNmae     日志名
     * @param detailMessage 日志内容
     */
    public void logMessage(String eventNmae, String detailMessage) {
        dispatchDetail(new String[]{}, 9, eventNmae, 2,
                detailMessage, 0, "", "", false);
    }

    /**
     * 内部日志回传
     *
     * @param method
     * @param requestCode
     * @param detailMessage 日志内容
     */
    public void logLevelMessage(int method, String requestCode, String detailMessage) {
        dispatchDetail(new String[]{}, method, requestCode, 2, detailMessage, 0, "", "", false);
    }

    /**
     * @param event  event
     * @param action action
     */
    public void logCount(String event, String action) {
        logEventDetail(event, 2, action, 0, "", "");
    }

    /**
     * 有事件 有标签调用次数
     *
     * @param event  event
     * @param action action
     * @param label  label
     */
    public void logEventWithLabel(String event, String action, String label) {
        logEventDetail(event, 2, action, 0, label, "");
    }

    /**
     * 有事件 有标签调用次数
     *
     * @param event  event
     * @param f      f
     * @param action action
     * @param label  label
     */
    public void logEventDetail(String event, int f, String action, int s, String label, String ext) {
        dispatchDetail(new String[]{}, 9, event, f, action, s, label, ext, false);
    }

    /**
     * @param event  event
     * @param action action
     */
    public void logDetail(String event, String action) {
        logWithExtra(event, action, "");
    }

    /**
     * @param event  event
     * @param action action
     * @param ext    自定义参数
     */
    public void logWithExtra(String event, String action, String ext) {
        dispatchDetail(new String[]{}, 9, event, 1, action, 0, "", ext, false);
    }

    /**
     * @param types
     * @param method
     * @param eventName  event
     * @param f          f
     * @param label      label
     * @param s
     * @param errMsg
     * @param ext
     * @param isEnd
     */
    public void dispatchDetail(String[] types,
                               int method, String eventName, int f,
                               String label, int s, String errMsg, String ext, boolean isEnd) {
        for (String cKey : resolveTracers(types)) {
            if (!TextUtils.isEmpty(cKey)) {
                TraceListener tracer = tracers.get(cKey);
                if (tracer != null) {
                    tracer.onDetail(context, method, eventName, f, label, s, errMsg, ext, isEnd);
                }
            }
        }
        context = null;
    }

    /**
     * 获取统计平台列表
     */
    private String[] resolveTracers(String[] appKeys) {
        if (tracers == null || tracers.isEmpty()) {
            throw new RuntimeException("please init trace api");
        }
        if (appKeys != null && appKeys.length > 0) {
            return appKeys;
        } else {
            return tracers.keySet().toArray(new String[0]);
        }
    }
}
