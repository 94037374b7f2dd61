// Stands in for Logan's SendLogRunnable (com.dianping.logan, not served by any registry) under the
// obfuscated name j that the callers use: a(File) is sendLog, a() is finish.
package com.dianping.logan;

import java.io.File;

public abstract class j {

    /** sendLog: uploads one log file. */
    public abstract void a(File logFile);

    /** finish: the upload of the current file is over. */
    public void a() {
    }
}
