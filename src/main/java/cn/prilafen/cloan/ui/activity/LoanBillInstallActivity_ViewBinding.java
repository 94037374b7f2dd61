/*
 * Connects the bill installment screen's views to LoanBillInstallActivity's fields, looking each
 * one up by id in the source view tree, and routes taps on the pay button to payAll. The
 * constructor fills the fields. unbind clears them and detaches the click listener, and it can run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class LoanBillInstallActivity_ViewBinding implements Unbinder {
    private LoanBillInstallActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same button view after the
     * target's payBtn field has been set to null.
     */
    private View payBtnView;

    @UiThread
    public LoanBillInstallActivity_ViewBinding(final LoanBillInstallActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLayout'", LinearLayout.class);
        // One untyped lookup serves both the payBtn field and the click listener, and castView
        // then checks that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'payAll'");
        target.payBtn = Utils.castView(view, R.id.btn_pay, "field 'payBtn'", Button.class);
        payBtnView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // one tap calls payAll once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanBillInstallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.bottomLayout = null;
        target.payBtn = null;
        payBtnView.setOnClickListener(null);
        payBtnView = null;
    }
}
