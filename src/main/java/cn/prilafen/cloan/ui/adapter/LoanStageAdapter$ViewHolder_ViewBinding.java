/*
 * Connects a LoanStageAdapter.ViewHolder to the four views of one timeline row: the upper and
 * lower connector lines and the stage and time texts. Lookups throw when an id is missing, or, for
 * the text views, when the view is not a TextView. unbind clears the target first, so a repeated
 * call throws IllegalStateException.
 */
package cn.prilafen.cloan.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class LoanStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoanStageAdapter.ViewHolder target;

  @UiThread
  public LoanStageAdapter$ViewHolder_ViewBinding(LoanStageAdapter.ViewHolder target, View source) {
    this.target = target;

    // The connector lines are plain Views, so no type check is made for them.
    target.vUpLine = Utils
        .findRequiredView(source, AppResources.Id.v_up_line, "field 'vUpLine'");
    target.tvLoanStage = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_loan_stage, "field 'tvLoanStage'", TextView.class);
    target.tvLoanTime = Utils
        .findRequiredViewAsType(source, AppResources.Id.tv_loan_time, "field 'tvLoanTime'", TextView.class);
    target.vDownLine = Utils
        .findRequiredView(source, AppResources.Id.v_down_line, "field 'vDownLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanStageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUpLine = null;
    target.tvLoanStage = null;
    target.tvLoanTime = null;
    target.vDownLine = null;
  }
}
