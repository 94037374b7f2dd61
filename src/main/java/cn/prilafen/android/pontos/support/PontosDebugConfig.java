/*
 * Holds a static debug switch that is off by default, a log tag and a no-argument callback
 * interface.
 */
package cn.prilafen.android.pontos.support;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PontosDebugConfig {
    public static boolean debugEnabled = false;
    public static final String TAG = PontosDebugConfig.class.getSimpleName();

    public interface Callback2 {
        void onAction();
    }

}
