// Stand-in for the Tingyun APM agent (not served): calls pass through unchanged; trace hooks do nothing.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
