// Stands in for vlayout's RangeGridLayoutHelper under the obfuscated name b.o that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

public class o extends RangeGridLayoutHelper {
    public o(int spanCount) {
        super(spanCount);
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    public void a(boolean autoExpand) {
        setAutoExpand(autoExpand);
    }

    public void g(int value) {
        setGap(value);
    }

    public void h(int value) {
        setHGap(value);
    }
}
