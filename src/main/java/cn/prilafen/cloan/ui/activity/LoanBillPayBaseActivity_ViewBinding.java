/*
 * Fills LoanBillPayBaseActivity's view fields from the source view tree and sends debounced taps
 * on the submit button to submit. Each typed lookup finds a view by id and checks its class. The
 * quoted text names the field in the error raised when a required view is missing or has the wrong
 * type. unbind sets every field back to null and removes the listener, and a second unbind call
 * throws IllegalStateException.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class LoanBillPayBaseActivity_ViewBinding implements Unbinder {
    private LoanBillPayBaseActivity target;

    /**
     * Kept so that unbind can detach the click listener after target.submitBtn has been set to
     * null.
     */
    private View submitBtnView;

    @UiThread
    public LoanBillPayBaseActivity_ViewBinding(final LoanBillPayBaseActivity target, View source) {
        this.target = target;

        View view;
        target.amountEv = Utils.findRequiredViewAsType(source, R.id.ev_amount, "field 'amountEv'", EditText.class);
        target.amountTv = Utils.findRequiredViewAsType(source, R.id.tv_repay_amount, "field 'amountTv'", TextView.class);
        target.feeInfoIv = Utils.findRequiredViewAsType(source, R.id.iv_repay_fee_info, "field 'feeInfoIv'", ImageView.class);
        target.amountLayout = Utils.findRequiredViewAsType(source, R.id.rl_repay_amount, "field 'amountLayout'", RelativeLayout.class);
        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.tv_total_balance, "field 'balanceTv'", TextView.class);
        target.paidTv = Utils.findRequiredViewAsType(source, R.id.tv_total_paid, "field 'paidTv'", TextView.class);
        target.overdueLayout = Utils.findRequiredViewAsType(source, R.id.ll_overdue, "field 'overdueLayout'", LinearLayout.class);
        target.overdueTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_overdue_title, "field 'overdueTitleLayout'", LinearLayout.class);
        target.checkAllCb = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'checkAllCb'", CheckBox.class);
        target.overdueTv = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'overdueTv'", TextView.class);
        target.overdueRv = Utils.findRequiredViewAsType(source, R.id.rv_overdue, "field 'overdueRv'", RecyclerView.class);
        // The untyped lookup is used because the same view serves both the submitBtn field and the
        // click listener; castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'submit'");
        target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
        submitBtnView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanBillPayBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind call stops at the null
        // check above.
        this.target = null;
        target.amountEv = null;
        target.amountTv = null;
        target.feeInfoIv = null;
        target.amountLayout = null;
        target.balanceTv = null;
        target.paidTv = null;
        target.overdueLayout = null;
        target.overdueTitleLayout = null;
        target.checkAllCb = null;
        target.overdueTv = null;
        target.overdueRv = null;
        target.submitBtn = null;
        // Detaching the listener drops the listener's reference to the activity held by the
        // button.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
