// Stands in for vlayout's OnePlusNLayoutHelper under the obfuscated name b.m that the callers use: an alias
// (subclass) of the real class from com.alibaba.android:vlayout; each short-named method calls the real setter it stands for.
package com.alibaba.android.vlayout.b;

import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;

public class m extends OnePlusNLayoutHelper {
    public m() {
        super();
    }

    public void a(int left, int top, int right, int bottom) {
        setMargin(left, top, right, bottom);
    }

    public void a(float[] weights) {
        setColWeights(weights);
    }
}
