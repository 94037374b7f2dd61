/*
 * Binds the cash register activity's amount text, loading and success animations and containers,
 * submit button, pay form and right-hand text into its fields. It also routes clicks on the submit
 * button and the close icon to onViewClicked. Both click listeners are debouncing wrappers. The
 * two clickable views are kept here so unbind can detach their listeners after nulling the
 * activity's fields. unbind is valid once per binding.
 */
package cn.prilafen.dnh.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.dnh.R;

import com.airbnb.lottie.LottieAnimationView;

public class RepaymentCashRegisterActivity_ViewBinding implements Unbinder {
    private RepaymentCashRegisterActivity target;

    private View submitView;
    /**
     * The close icon has no field in the activity, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View closeView;

    @UiThread
    public RepaymentCashRegisterActivity_ViewBinding(final RepaymentCashRegisterActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the field when the ID is
        // missing or the view has another type.
        target.mOrderMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mOrderMoneyTv'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.animation_loading, "field 'mLoadingView'", LottieAnimationView.class);
        target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingLl'", LinearLayout.class);
        target.mSuccessView = Utils.findRequiredViewAsType(source, R.id.animation_success, "field 'mSuccessView'", LottieAnimationView.class);
        target.mSuccessLl = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mSuccessLl'", LinearLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
        // Looked up once as a plain View, so the same object serves both the mSubmitTv field and
        // the click listener.
        View submitView = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = Utils.castView(submitView, R.id.tv_submit, "field 'mSubmitTv'", Button.class);
        this.submitView = submitView;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // fast double tap reaches onViewClicked once.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingTv'", TextView.class);
        target.mPayLl = Utils.findRequiredViewAsType(source, R.id.include_dialog_pay, "field 'mPayLl'", RelativeLayout.class);
        target.mRightTextTv = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mRightTextTv'", TextView.class);
        // The close icon is bound for clicks only; onViewClicked tells it apart from submit by its
        // view ID.
        View closeView = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onViewClicked'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepaymentCashRegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so a second unbind throws instead of touching the fields again.
        this.target = null;
        target.mOrderMoneyTv = null;
        target.mLoadingView = null;
        target.mLoadingLl = null;
        target.mSuccessView = null;
        target.mSuccessLl = null;
        target.mLoadingLayout = null;
        target.mSubmitTv = null;
        target.mLoadingTv = null;
        target.mPayLl = null;
        target.mRightTextTv = null;

        // Removing the listeners drops the references to the activity that they hold through the
        // captured target.
        submitView.setOnClickListener(null);
        submitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
