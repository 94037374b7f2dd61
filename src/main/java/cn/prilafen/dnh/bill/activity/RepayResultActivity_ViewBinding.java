/*
 * Wires the result screen's status icon, status and amount texts, unpaid row, two buttons,
 * reminder and dictum views into fields of a RepayResultActivity, and clears them again. The
 * constructor looks each view up by its ID in the given source view and casts it to the field's
 * type. unbind then drops every reference so the views can be collected. It may run only once per
 * binding.
 */
package cn.prilafen.dnh.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.dnh.R;

public class RepayResultActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is how a repeated unbind is detected.
     */
    private RepayResultActivity target;

    @UiThread
    public RepayResultActivity_ViewBinding(RepayResultActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the layout lacks the ID
        // or the view has another type, so a missing view fails at bind time rather than at first
        // use.
        target.repayStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_repay_status, "field 'repayStatusIcon'", ImageView.class);
        target.repayStatusText = Utils.findRequiredViewAsType(source, R.id.tv_repay_status, "field 'repayStatusText'", TextView.class);
        target.repaySum = Utils.findRequiredViewAsType(source, R.id.tv_repay_sum, "field 'repaySum'", TextView.class);
        target.repayExplain = Utils.findRequiredViewAsType(source, R.id.tv_repay_explain, "field 'repayExplain'", TextView.class);
        target.unpaidLayout = Utils.findRequiredViewAsType(source, R.id.rl_unpaid, "field 'unpaidLayout'", RelativeLayout.class);
        target.unpaidMonth = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_month, "field 'unpaidMonth'", TextView.class);
        target.unpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'unpaidAmount'", TextView.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
        target.friendlyReminder = Utils.findRequiredViewAsType(source, R.id.tv_friendly_reminder, "field 'friendlyReminder'", TextView.class);
        target.dictum = Utils.findRequiredViewAsType(source, R.id.tv_dictum, "field 'dictum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepayResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so any later call hits the check above instead of clearing the fields
        // again.
        this.target = null;

        target.repayStatusIcon = null;
        target.repayStatusText = null;
        target.repaySum = null;
        target.repayExplain = null;
        target.unpaidLayout = null;
        target.unpaidMonth = null;
        target.unpaidAmount = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.friendlyReminder = null;
        target.dictum = null;
    }
}
