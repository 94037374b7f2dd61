// Stands in for Logan's SendLogRunnable (com.dianping.logan, not served by any registry).
package com.dianping.logan;

import java.io.File;

public abstract class SendLogRunnable {

    /** Uploads one log file. */
    public abstract void sendLog(File logFile);

    /** The upload of the current file is over. */
    public void finish() {
    }
}
