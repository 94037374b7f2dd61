/*
 * Stores the ll_bg layout and tv_num text view of SuggestionItemView into its public fields,
 * checking id and type, and nulls them again on unbind; calling unbind twice throws
 * IllegalStateException.
 */
package cn.prilafen.cloan.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class SuggestionItemView_ViewBinding implements Unbinder {
  private SuggestionItemView target;

  @UiThread
  public SuggestionItemView_ViewBinding(SuggestionItemView target, View source) {
    this.target = target;

    // Throws IllegalStateException if ll_bg is absent or not a LinearLayout.
    target.bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'bg'", LinearLayout.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.num = null;
  }
}
