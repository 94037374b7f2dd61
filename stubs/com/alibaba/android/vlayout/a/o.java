// Stands in for vlayout's ScrollFixLayoutHelper under the obfuscated name a.o that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;

public class o extends ScrollFixLayoutHelper {
    public o(int alignType, int x, int y) {
        super(alignType, x, y);
    }
}
