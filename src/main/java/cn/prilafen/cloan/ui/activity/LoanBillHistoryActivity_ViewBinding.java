/*
 * Binds the history screen's error page and bill list to the activity's fields by id, failing on a
 * missing or wrongly typed view. unbind() clears both fields and the target.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.ui.commonview.ErrorPageView;

public class LoanBillHistoryActivity_ViewBinding implements Unbinder {
  private LoanBillHistoryActivity target;

  @UiThread
  public LoanBillHistoryActivity_ViewBinding(LoanBillHistoryActivity target, View source) {
    this.target = target;

    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.layout_network_error, "field 'mErrorPage'", ErrorPageView.class);
    target.mBillHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_history_bills, "field 'mBillHistoryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBillHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared here, any later unbind call hits the exception above.
    this.target = null;

    target.mErrorPage = null;
    target.mBillHistoryRv = null;
  }
}
