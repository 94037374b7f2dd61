// Stands in for vlayout's ScrollFixLayoutHelper under the obfuscated name b.q that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;

public class q extends ScrollFixLayoutHelper {
    public q(int x, int y) {
        super(x, y);
    }

    public q(int alignType, int x, int y) {
        super(alignType, x, y);
    }

    public void i(int showType) {
        setShowType(showType);
    }
}
