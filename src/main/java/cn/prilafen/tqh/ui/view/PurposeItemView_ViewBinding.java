/*
 * Fills PurposeItemView's purpose field by finding the tv_purpose view under a source view, and
 * clears it again on unbind. The one-argument constructor uses the target itself as the source.
 */
package cn.prilafen.tqh.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.tqh.TqhResources;

public class PurposeItemView_ViewBinding implements Unbinder {
  private PurposeItemView target;

  @UiThread
  public PurposeItemView_ViewBinding(PurposeItemView target) {
    this(target, target);
  }

  @UiThread
  public PurposeItemView_ViewBinding(PurposeItemView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, naming the field in the message.
    target.purpose = Utils.findRequiredViewAsType(source, TqhResources.Ids.tv_purpose, "field 'purpose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurposeItemView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purpose = null;
  }
}
