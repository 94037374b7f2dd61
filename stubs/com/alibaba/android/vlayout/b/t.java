// Stands in for vlayout's StickyLayoutHelper under the obfuscated name b.t that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

public class t extends StickyLayoutHelper {
    public t() {
        super();
    }
}
