package cn.prilafen.android.lib.base.crash;

/**
 * 崩溃/异常上报
 */
public interface CrashListener {

    void reportMessage(String msg);

    void reportException(Throwable throwable);

    void log(String tag, String msg);
}
