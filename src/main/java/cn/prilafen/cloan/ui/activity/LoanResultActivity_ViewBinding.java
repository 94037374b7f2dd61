/*
 * Connects LoanResultActivity's eleven view fields to views in the inflated layout and clears them
 * again. The constructor looks up each one by id with Utils.findRequiredViewAsType, which fails
 * with an exception when a view is missing or has another type. unbind nulls the same fields
 * together with the stored target.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

/**
 * 申请结果
 */
public class LoanResultActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; a null value marks the binding as cleared.
     */
    private LoanResultActivity target;

    @UiThread
    public LoanResultActivity_ViewBinding(LoanResultActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error message when a lookup fails.
        target.statusIcon = Utils.findRequiredViewAsType(source, AppResources.id.iv_status, "field 'statusIcon'", ImageView.class);
        target.statusText = Utils.findRequiredViewAsType(source, AppResources.id.tv_status, "field 'statusText'", TextView.class);
        target.repaySum = Utils.findRequiredViewAsType(source, AppResources.id.tv_repay_sum, "field 'repaySum'", TextView.class);
        target.explainText = Utils.findRequiredViewAsType(source, AppResources.id.tv_explain, "field 'explainText'", TextView.class);
        target.unpaidLayout = Utils.findRequiredViewAsType(source, AppResources.id.rl_unpaid, "field 'unpaidLayout'", RelativeLayout.class);
        target.unpaidMonth = Utils.findRequiredViewAsType(source, AppResources.id.tv_unpaid_month, "field 'unpaidMonth'", TextView.class);
        target.unpaidAmount = Utils.findRequiredViewAsType(source, AppResources.id.tv_unpaid_amount, "field 'unpaidAmount'", TextView.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, AppResources.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, AppResources.id.btn_right, "field 'btnRight'", Button.class);
        target.friendlyReminder = Utils.findRequiredViewAsType(source, AppResources.id.tv_friendly_reminder, "field 'friendlyReminder'", TextView.class);
        target.productRecycler = Utils.findRequiredViewAsType(source, AppResources.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanResultActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference here is what makes any later unbind call throw.
        this.target = null;

        // After this point the activity's view fields are null, so no code may touch them after
        // unbind.
        target.statusIcon = null;
        target.statusText = null;
        target.repaySum = null;
        target.explainText = null;
        target.unpaidLayout = null;
        target.unpaidMonth = null;
        target.unpaidAmount = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.friendlyReminder = null;
        target.productRecycler = null;
    }
}
