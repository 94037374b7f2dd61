/*
 * Binds the view fields of BillRecordAdapter.VH to the views of one inflated bill record row, and
 * clears them again. The constructor is reached from ButterKnife.bind in the holder's constructor.
 * It looks up each view by id inside source and casts it to the field's type, and a missing view
 * fails with the quoted field name. unbind nulls target before clearing the fields, so a second
 * call throws instead of silently passing.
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

public class BillRecordAdapter$VH_ViewBinding implements Unbinder {
  private BillRecordAdapter.VH target;

  @UiThread
  public BillRecordAdapter$VH_ViewBinding(BillRecordAdapter.VH target, View source) {
    this.target = target;

    // Each lookup must succeed before the next one runs, so the row layout has to contain all five
    // ids with matching view classes.
    target.mBillTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_title, "field 'mBillTitleTv'", TextView.class);
    target.mBillDateTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_date, "field 'mBillDateTv'", TextView.class);
    target.mBillAmountTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_amount, "field 'mBillAmountTv'", TextView.class);
    target.mBillStatusTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_status, "field 'mBillStatusTv'", TextView.class);
    target.mContainerRl = Utils.findRequiredViewAsType(source, AppResources.Id.rl_item_content, "field 'mContainerRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillRecordAdapter.VH target = this.target;
    // target is null only after an earlier unbind, so this rejects repeated unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillTitleTv = null;
    target.mBillDateTv = null;
    target.mBillAmountTv = null;
    target.mBillStatusTv = null;
    target.mContainerRl = null;
  }
}
