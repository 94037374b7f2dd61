// Stands in for vlayout's LinearLayoutHelper under the obfuscated name a.j that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.a;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class j extends LinearLayoutHelper {
    public j() {
        super();
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }
}
