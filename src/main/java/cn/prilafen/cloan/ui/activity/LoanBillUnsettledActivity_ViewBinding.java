/*
 * Binds the activity's recycler view and swipe layout from the given root view, failing if either
 * id is missing or has the wrong type. unbind clears both fields again and may be called only
 * once.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class LoanBillUnsettledActivity_ViewBinding implements Unbinder {
  private LoanBillUnsettledActivity target;

  @UiThread
  public LoanBillUnsettledActivity_ViewBinding(LoanBillUnsettledActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBillUnsettledActivity target = this.target;
    // target is nulled below, so a second unbind reaches this check and throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
