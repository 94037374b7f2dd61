package cn.com.dorrario.dfp.android.client.retry;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last fingerprint the server gave, in memory and in the app's preferences, so it
 * outlives the process.
 */
public class DfpClientProvider {

    private static final String PREFS = "dorrario_dfp";
    private static final String KEY_DFP = "dfp";

    private static final DfpClientProvider INSTANCE = new DfpClientProvider();

    private volatile String dfp;

    private DfpClientProvider() {
    }

    public static DfpClientProvider getInstance() {
        return INSTANCE;
    }

    public String getDfp(Context context) {
        if (dfp == null && context != null) {
            dfp = prefs(context).getString(KEY_DFP, "");
        }
        return dfp == null ? "" : dfp;
    }

    public void setDfp(Context context, String value) {
        dfp = value == null ? "" : value;
        if (context != null) {
            prefs(context).edit().putString(KEY_DFP, dfp).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
