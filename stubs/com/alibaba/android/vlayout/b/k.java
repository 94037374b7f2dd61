// Stands in for vlayout's LinearLayoutHelper under the obfuscated name b.k that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class k extends LinearLayoutHelper {
    public k() {
        super();
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    public void f(int value) {
        setDividerHeight(value);
    }

    public void n(int value) {
        setMarginLeft(value);
    }

    public void o(int value) {
        setMarginRight(value);
    }

    public void p(int value) {
        setMarginTop(value);
    }

    public void q(int value) {
        setMarginBottom(value);
    }
}
