/*
 * Binds PurposeItemView.purpose to the tv_purpose text view, throwing if it is absent or of
 * another type; unbind nulls the field and refuses to run twice.
 */
package cn.prilafen.cloan.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class PurposeItemView_ViewBinding implements Unbinder {
  private PurposeItemView target;

  @UiThread
  public PurposeItemView_ViewBinding(PurposeItemView target, View source) {
    this.target = target;

    target.purpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'purpose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurposeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind throw above.
    this.target = null;

    target.purpose = null;
  }
}
