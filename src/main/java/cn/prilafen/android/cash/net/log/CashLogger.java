package cn.prilafen.android.cash.net.log;

import android.util.Log;

/**
 * The cashier's log: written to logcat while debug mode is on.
 */
public class CashLogger {

    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debugMode) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Each "{}" of the format takes the next argument, e.g. debug(tag, "Show #{}", dialog).
     */
    public static void debug(String tag, String format, Object... args) {
        if (!debugMode) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int arg = 0;
        int at;
        while ((at = format.indexOf("{}", from)) >= 0 && arg < args.length) {
            sb.append(format, from, at).append(args[arg++]);
            from = at + 2;
        }
        sb.append(format.substring(from));
        Log.d(tag, sb.toString());
    }
}
