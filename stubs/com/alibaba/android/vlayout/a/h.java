// Stands in for vlayout's GridLayoutHelper under the obfuscated name a.h that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class h extends GridLayoutHelper {
    public h(int spanCount) {
        super(spanCount);
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    public void a(boolean autoExpand) {
        setAutoExpand(autoExpand);
    }

    public void d(int value) {
        setGap(value);
    }

    public void e(int value) {
        setHGap(value);
    }

    public void f(int value) {
        setVGap(value);
    }

    public void g(int value) {
        setPaddingLeft(value);
    }

    public void h(int value) {
        setPaddingRight(value);
    }

    public void i(int value) {
        setPaddingTop(value);
    }
}
