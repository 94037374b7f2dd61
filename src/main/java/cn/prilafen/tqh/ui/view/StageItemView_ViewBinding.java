/*
 * Assigns StageItemView's six view fields from the children of a source view, and clears them
 * again on unbind. The one-argument constructor uses the item view itself as the source, which is
 * the path ButterKnife.bind(this) takes. Each binder can be unbound only once.
 */
package cn.prilafen.tqh.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.tqh.TqhResources;

public class StageItemView_ViewBinding implements Unbinder {
    private StageItemView target;

    @UiThread
    public StageItemView_ViewBinding(StageItemView target) {
        this(target, target);
    }

    @UiThread
    public StageItemView_ViewBinding(StageItemView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // or the view has another type, so a layout lacking any of these six ids fails here.
        target.content = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_content, "field 'content'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_title, "field 'titleLayout'", LinearLayout.class);
        target.period = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_period, "field 'period'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_desc, "field 'desc'", TextView.class);
        target.repay = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_repay, "field 'repay'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_more, "field 'more'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StageItemView target = this.target;
        // A second unbind call ends here, since the first one nulls target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.titleLayout = null;
        target.period = null;
        target.desc = null;
        target.repay = null;
        target.more = null;
    }
}
