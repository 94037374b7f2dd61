// Stand-in for Logan's SendLogRunnable (Meituan-Dianping Logan, not served by Maven Central, named
// "j" as the code has it): a(File) sends one log file; a() tells the log store the send is over.
package com.dianping.logan;

import java.io.File;

public abstract class j {

    public abstract void a(File file);

    /**
     * Called by the sender when it is done with the file.
     */
    protected void a() {
    }
}
