// Stands in for vlayout's StickyLayoutHelper under the obfuscated name a.q that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

public class q extends StickyLayoutHelper {
    public q() {
        super();
    }
}
