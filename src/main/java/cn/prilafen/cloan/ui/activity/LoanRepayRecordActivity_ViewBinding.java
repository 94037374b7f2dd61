/*
 * Binds LoanRepayRecordActivity's empty layout, refresh layout and recycler by id into the
 * activity's fields, and unbind() clears them again. No click handlers are involved.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.cloan.AppResources;

public class LoanRepayRecordActivity_ViewBinding implements Unbinder {
  private LoanRepayRecordActivity target;

  @UiThread
  public LoanRepayRecordActivity_ViewBinding(LoanRepayRecordActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the quoted field.
    target.emptyLayout = Utils.findRequiredViewAsType(source, AppResources.Id.ll_empty, "field 'emptyLayout'", LinearLayout.class);
    target.trLayout = Utils.findRequiredViewAsType(source, AppResources.Id.tr_layout, "field 'trLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.rv_record, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRepayRecordActivity target = this.target;
    // unbind() is one-shot: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.trLayout = null;
    target.recyclerView = null;
  }
}
