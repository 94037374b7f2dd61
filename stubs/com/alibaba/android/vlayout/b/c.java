// Stands in for vlayout's ColumnLayoutHelper under the obfuscated name b.c that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.ColumnLayoutHelper;

public class c extends ColumnLayoutHelper {
    public c() {
        super();
    }

    public void a(float ratio) {
        setAspectRatio(ratio);
    }

    public void c(int value) {
        setItemCount(value);
    }

    public void d(int color) {
        setBgColor(color);
    }

    public void j(int value) {
        setPaddingLeft(value);
    }

    public void k(int value) {
        setPaddingRight(value);
    }

    public void m(int value) {
        setPaddingBottom(value);
    }
}
