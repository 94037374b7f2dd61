package cn.prilafen.android;

import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.general.cetologger.DiagnoseApi;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.dianping.logan.Logan;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's diagnosis log, kept by the Logan store in files/ceto_log, one file per day. The
 * remote diagnosis (DiagnoseExecutor) uploads these files to the log service.
 */
public class CetoLogger {

    public enum LogType {
        BFLogType_Analysis(1);

        final int code;

        LogType(int code) {
            this.code = code;
        }
    }

    private static boolean initialized;

    /**
     * Null while every type is written; setLogTypes narrows it.
     */
    private static Set<String> enabledTypes;

    /**
     * The store is opened on first use with the app's context, the upload address of the log
     * service and the current member.
     */
    private static synchronized boolean ensureInit() {
        if (!initialized) {
            Context context = BaseConfig.getAppContext();
            if (context == null) {
                return false;
            }
            String dir = context.getFilesDir().getAbsolutePath() + File.separator + "ceto_log";
            Logan.init(dir, DiagnoseApi.uploadLogApi.getUrl(), BaseConfig.debuggable);
            initialized = true;
        }
        Logan.setMemberId(LoginFacade.getMemberId());
        return true;
    }

    /**
     * Writes "[tag] log" if the type is enabled; nothing is written before the app has a context.
     */
    public static void write(String log, LogType type, String tag) {
        if (type == null || !isEnabled(type) || !ensureInit()) {
            return;
        }
        Logan.w(TextUtils.isEmpty(tag) ? log : "[" + tag + "] " + log, type.code);
    }

    public static void log(String log, LogType type) {
        log(log, type, "");
    }

    /**
     * Writes to the diagnosis log and to logcat.
     */
    public static void log(String log, LogType type, String tag) {
        Logger.debug("CetoLogger", log);
        write(log, type, tag);
    }

    public static void flush() {
        if (ensureInit()) {
            Logan.flush();
        }
    }

    /**
     * Day to size in bytes of each log file.
     */
    public static Map<String, Long> getLogFiles() {
        return ensureInit() ? Logan.getAllFilesInfo() : null;
    }

    public static Map<String, Long> getLogSizes() {
        return getLogFiles();
    }

    /**
     * Deletes the files of the given days ("yyyy-MM-dd"); true when at least one was deleted.
     */
    public static boolean deleteLogFiles(String[] dates) {
        if (dates == null || !ensureInit()) {
            return false;
        }
        boolean deleted = false;
        for (String date : dates) {
            if (!TextUtils.isEmpty(date) && new File(Logan.getPath(), date).delete()) {
                deleted = true;
            }
        }
        return deleted;
    }

    /**
     * Only the listed types (by name, e.g. "BFLogType_Analysis", or by number) are written from
     * now on.
     */
    public static synchronized void setLogTypes(String[] types) {
        Set<String> set = new HashSet<>();
        if (types != null) {
            for (String type : types) {
                if (!TextUtils.isEmpty(type)) {
                    set.add(type.trim());
                }
            }
        }
        enabledTypes = set;
    }

    private static synchronized boolean isEnabled(LogType type) {
        return enabledTypes == null || enabledTypes.contains(type.name()) || enabledTypes.contains(String.valueOf(type.code));
    }
}
