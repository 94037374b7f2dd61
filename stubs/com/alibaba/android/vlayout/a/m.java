// Stands in for vlayout's RangeGridLayoutHelper under the obfuscated name a.m that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.layout.RangeGridLayoutHelper;

public class m extends RangeGridLayoutHelper {
    public m(int spanCount) {
        super(spanCount);
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    public void d(int value) {
        setGap(value);
    }

    public void e(int value) {
        setHGap(value);
    }
}
