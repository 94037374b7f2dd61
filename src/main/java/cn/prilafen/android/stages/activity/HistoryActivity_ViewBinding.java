/*
 * Wires a HistoryActivity's page title and recycler view fields from the given source view, and
 * routes debounced taps on the back icon to the activity's clickBack method. unbind undoes each
 * assignment and removes the listener, so it must follow the constructor and may run only once.
 */
package cn.prilafen.android.stages.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.R;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;
    /**
     * The back icon is kept so unbind can detach its click listener.
     */
    private View                          backView;

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind finds target already null and fails here instead of clearing views
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled before the fields so that a repeated call is caught by the check above.
        this.target = null;
        target.pageTitle = null;
        target.recyclerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
