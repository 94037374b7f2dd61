/*
 * Connects an InstallCardAdapter.CardViewHolder to the views of its inflated layout, and later
 * releases them. The constructor finds each required view by id in the source view and stores it
 * in the matching holder field. unbind clears the target reference first and then nulls every
 * field, so a second unbind call fails instead of running twice.
 */
package cn.prilafen.cloan.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class InstallCardAdapter$CardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private InstallCardAdapter.CardViewHolder target;

  @UiThread
  public InstallCardAdapter$CardViewHolder_ViewBinding(InstallCardAdapter.CardViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent from source or the
    // view is not of the given class, and the quoted field name goes into that error message.
    target.cardLayout = Utils
        .findRequiredViewAsType(source, AppResources.Id.rl_card, "field 'cardLayout'", RelativeLayout.class);
    target.titleTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_title, "field 'titleTv'", TextView.class);
    target.billStateTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_state, "field 'billStateTv'", TextView.class);
    target.billAmountTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_amount, "field 'billAmountTv'", TextView.class);
    target.billTenorTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_tenor, "field 'billTenorTv'", TextView.class);
    // dividerV is looked up without a type check because the holder field is a plain View.
    target.dividerV = Utils
        .findRequiredView(source, AppResources.Id.v_divider, "field 'dividerV'");
    target.billUnpaidTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_unpaid, "field 'billUnpaidTv'", TextView.class);
    target.billPaidTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_paid, "field 'billPaidTv'", TextView.class);
    target.billTimeTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_time, "field 'billTimeTv'", TextView.class);
    target.prepaymentTv = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_bill_prepayment, "field 'prepaymentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallCardAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding already reads as unbound while they
    // are being released.
    this.target = null;

    target.cardLayout = null;
    target.titleTv = null;
    target.billStateTv = null;
    target.billAmountTv = null;
    target.billTenorTv = null;
    target.dividerV = null;
    target.billUnpaidTv = null;
    target.billPaidTv = null;
    target.billTimeTv = null;
    target.prepaymentTv = null;
  }
}
