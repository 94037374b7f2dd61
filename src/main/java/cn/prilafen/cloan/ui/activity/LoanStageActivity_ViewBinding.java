/*
 * Butter Knife binding for LoanStageActivity. The constructor looks up five views in the given
 * source view by id and stores them in the activity's fields. unbind clears the same fields so the
 * activity no longer holds the views, and it can run only once per binding.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class LoanStageActivity_ViewBinding implements Unbinder {
  private LoanStageActivity target;

  @UiThread
  public LoanStageActivity_ViewBinding(LoanStageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.mBillAmountTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_amount, "field 'mBillAmountTv'", TextView.class);
    target.mBillTenorTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_tenor, "field 'mBillTenorTv'", TextView.class);
    target.mBillNumTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_bill_num, "field 'mBillNumTv'", TextView.class);
    target.mStageLv = Utils.findRequiredViewAsType(source, AppResources.Id.rv_stage, "field 'mStageLv'", RecyclerView.class);
    target.mPromotionMsgTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_promotionMsg, "field 'mPromotionMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanStageActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillAmountTv = null;
    target.mBillTenorTv = null;
    target.mBillNumTv = null;
    target.mStageLv = null;
    target.mPromotionMsgTv = null;
  }
}
