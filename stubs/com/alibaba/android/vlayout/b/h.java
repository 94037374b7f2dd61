// Stands in for vlayout's FloatLayoutHelper under the obfuscated name b.h that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.FloatLayoutHelper;

public class h extends FloatLayoutHelper {
    public h() {
        super();
    }

    public void c(int x, int y) {
        setDefaultLocation(x, y);
    }

    public void f(int alignType) {
        setAlignType(alignType);
    }
}
