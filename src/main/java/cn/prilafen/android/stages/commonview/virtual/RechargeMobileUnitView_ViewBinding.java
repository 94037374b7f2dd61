/*
 * Binds and clears the RecyclerView field of RechargeMobileUnitView, looking it up by id inside a
 * source view.
 */
package cn.prilafen.android.stages.commonview.virtual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;

public class RechargeMobileUnitView_ViewBinding implements Unbinder {
    private RechargeMobileUnitView target;

    @UiThread
    public RechargeMobileUnitView_ViewBinding(RechargeMobileUnitView target) {
        // Uses the target view itself as the root for the id search.
        this(target, target);
    }

    @UiThread
    public RechargeMobileUnitView_ViewBinding(RechargeMobileUnitView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view found is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, StagesResources.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RechargeMobileUnitView target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
