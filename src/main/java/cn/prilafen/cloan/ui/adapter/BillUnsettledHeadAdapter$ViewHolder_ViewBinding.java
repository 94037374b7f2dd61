/*
 * Binds the ViewHolder of BillUnsettledHeadAdapter to the amount text view in its inflated layout,
 * and clears that binding again. The lookup fails with the field name if tv_unsettled_amount is
 * missing or not a TextView. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package cn.prilafen.cloan.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class BillUnsettledHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillUnsettledHeadAdapter.ViewHolder target;

  @UiThread
  public BillUnsettledHeadAdapter$ViewHolder_ViewBinding(BillUnsettledHeadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.unsettledAmount = Utils.findRequiredViewAsType(source, AppResources.Id.tv_unsettled_amount, "field 'unsettledAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillUnsettledHeadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unsettledAmount = null;
  }
}
