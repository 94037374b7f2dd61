// Stands in for vlayout's DelegateAdapter (and its nested Adapter, as a_2.a_3) under the obfuscated
// names the callers use: aliases (subclasses) of the real classes from com.alibaba.android:vlayout.
package com.alibaba.android.vlayout;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends DelegateAdapter {

    /** The (manager, byte) form is the one-argument constructor: no consistent item types. */
    public a_2(VirtualLayoutManager layoutManager, byte unused) {
        super(layoutManager);
    }

    public a_2(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }

    /** addAdapter */
    public void a(DelegateAdapter.Adapter adapter) {
        addAdapter(adapter);
    }

    /** setAdapters */
    public void b(List<? extends DelegateAdapter.Adapter> adapters) {
        setAdapters(new ArrayList<DelegateAdapter.Adapter>(adapters));
    }

    /** addAdapters */
    public void c(List<? extends DelegateAdapter.Adapter> adapters) {
        addAdapters(new ArrayList<DelegateAdapter.Adapter>(adapters));
    }

    public abstract static class a_3<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {
    }
}
