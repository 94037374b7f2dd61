/*
 * Assigns StageItemView's six layout and text view fields from the row layout by id, checking each
 * type, and clears them on unbind. These are the fields StageItemView.bind reads, so each id named
 * here must exist in the row layout or the lookup throws. unbind throws IllegalStateException if
 * called after the bindings were cleared.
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

public class StageItemView_ViewBinding implements Unbinder {
  private StageItemView target;

  @UiThread
  public StageItemView_ViewBinding(StageItemView target, View source) {
    this.target = target;

    // content and titleLayout must be LinearLayouts in the layout, matching their field types.
    target.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'titleLayout'", LinearLayout.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'period'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.repay = Utils.findRequiredViewAsType(source, R.id.tv_repay, "field 'repay'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.titleLayout = null;
    target.period = null;
    target.desc = null;
    target.repay = null;
    target.more = null;
  }
}
