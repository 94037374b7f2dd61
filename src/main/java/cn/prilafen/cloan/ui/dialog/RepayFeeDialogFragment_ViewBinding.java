/*
 * Connects RepayFeeDialogFragment's annotated fields and its confirm handler to views in a given
 * layout, and undoes that on unbind. The constructor looks up each view by id, checks its type and
 * stores it straight into the fragment's package-visible fields; the confirm view gets a click
 * listener that calls target.confirm(). unbind clears those fields and the listener, and may be
 * called only once.
 */
package cn.prilafen.cloan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class RepayFeeDialogFragment_ViewBinding implements Unbinder {
  private RepayFeeDialogFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View confirmView;

  @UiThread
  public RepayFeeDialogFragment_ViewBinding(final RepayFeeDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // class; the quoted text names the field in that error.
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountTv'", TextView.class);
    target.interestLayout = Utils.findRequiredViewAsType(source, R.id.rl_interest_fee, "field 'interestLayout'", RelativeLayout.class);
    target.interestFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_interest_fee, "field 'interestFeeTv'", TextView.class);
    target.consultFeeLayout = Utils.findRequiredViewAsType(source, R.id.rl_consult_fee, "field 'consultFeeLayout'", RelativeLayout.class);
    target.consultFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'consultFeeTv'", TextView.class);
    target.serviceFeeLayout = Utils.findRequiredViewAsType(source, R.id.rl_service_fee, "field 'serviceFeeLayout'", RelativeLayout.class);
    target.serviceFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'serviceFeeTv'", TextView.class);
    target.prepaymentFeeLayout = Utils.findRequiredViewAsType(source, R.id.rl_prepayment_fee, "field 'prepaymentFeeLayout'", RelativeLayout.class);
    target.prepaymentFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_prepayment_fee, "field 'prepaymentFeeTv'", TextView.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'totalFeeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    confirmView = view;
    // The debouncing listener drops taps that arrive right after one it has already passed on, so
    // confirm is not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayFeeDialogFragment target = this.target;
    // Clearing target below makes a second unbind fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTv = null;
    target.interestLayout = null;
    target.interestFeeTv = null;
    target.consultFeeLayout = null;
    target.consultFeeTv = null;
    target.serviceFeeLayout = null;
    target.serviceFeeTv = null;
    target.prepaymentFeeLayout = null;
    target.prepaymentFeeTv = null;
    target.totalFeeTv = null;

    // Detaching the listener also drops its captured reference to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
