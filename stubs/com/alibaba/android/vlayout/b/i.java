// Stands in for vlayout's GridLayoutHelper under the obfuscated name b.i that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class i extends GridLayoutHelper {
    public i(int spanCount) {
        super(spanCount);
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    public void a(boolean autoExpand) {
        setAutoExpand(autoExpand);
    }

    public void a(float ratio) {
        setAspectRatio(ratio);
    }

    public void a(float[] weights) {
        setWeights(weights);
    }

    public void b(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void d(int color) {
        setBgColor(color);
    }

    public void g(int value) {
        setGap(value);
    }

    public void h(int value) {
        setHGap(value);
    }

    public void i(int value) {
        setVGap(value);
    }

    public void j(int value) {
        setPaddingLeft(value);
    }

    public void k(int value) {
        setPaddingRight(value);
    }

    public void l(int value) {
        setPaddingTop(value);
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
