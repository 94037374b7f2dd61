/*
 * Assigns SuggestionItemView's bg and num from a source view, defaulting the source to the item
 * view itself, and nulls both on unbind.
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

public class SuggestionItemView_ViewBinding implements Unbinder {
    private SuggestionItemView target;

    @UiThread
    public SuggestionItemView_ViewBinding(SuggestionItemView target) {
        this(target, target);
    }

    @UiThread
    public SuggestionItemView_ViewBinding(SuggestionItemView target, View source) {
        this.target = target;

        // Either lookup throws if the id is missing or not of the given type; the quoted name
        // appears in that error message.
        target.bg = Utils.findRequiredViewAsType(source, TqhResources.Ids.ll_bg, "field 'bg'", LinearLayout.class);
        target.num = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_num, "field 'num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionItemView target = this.target;
        // Only the first unbind succeeds; later calls throw because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.num = null;
    }
}
