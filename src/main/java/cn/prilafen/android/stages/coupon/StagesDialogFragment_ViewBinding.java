/*
 * Binds the dialog fragment's five view fields from the inflated view and clears them again on
 * unbind. Each lookup is a required one, so a missing id makes binding fail with the quoted field
 * description. unbind may run only once: it nulls its target, and a second call throws.
 */
package cn.prilafen.android.stages.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StageResources;

public class StagesDialogFragment_ViewBinding implements Unbinder {
  private StagesDialogFragment target;

  @UiThread
  public StagesDialogFragment_ViewBinding(StagesDialogFragment target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException if the id is absent or the view has the wrong
    // type. The quoted text names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, StageResources.id.title, "field 'title'", TextView.class);
    target.divider = Utils.findRequiredView(source, StageResources.id.divider, "field 'divider'");
    target.content = Utils.findRequiredViewAsType(source, StageResources.id.content, "field 'content'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, StageResources.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, StageResources.id.cancel_btn, "field 'cancelBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StagesDialogFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.divider = null;
    target.content = null;
    target.confirmBtn = null;
    target.cancelBtn = null;
  }
}
