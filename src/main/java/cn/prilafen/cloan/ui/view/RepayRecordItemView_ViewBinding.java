/*
 * Looks up the amount, title and time text views of RepayRecordItemView and assigns them to its
 * fields, then clears them again on unbind; a second unbind throws IllegalStateException.
 */
package cn.prilafen.cloan.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class RepayRecordItemView_ViewBinding implements Unbinder {
  private RepayRecordItemView target;

  @UiThread
  public RepayRecordItemView_ViewBinding(RepayRecordItemView target, View source) {
    this.target = target;

    // Ids are searched only inside source, so tv_amount here does not clash with the same id in
    // other layouts; each lookup throws if its view is absent or not a TextView, and their order
    // does not matter.
    target.amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amount'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayRecordItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.title = null;
    target.time = null;
  }
}
