/*
 * Looks up the four views of BankCardItemView by id and type and writes them into its fields;
 * unbind nulls them and throws IllegalStateException on a second call.
 */
package cn.prilafen.cloan.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;
import cn.prilafen.android.cash.commonview.BFImageView;

public class BankCardItemView_ViewBinding implements Unbinder {
  private BankCardItemView target;

  @UiThread
  public BankCardItemView_ViewBinding(BankCardItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, so the layout
    // and the field types must stay in step.
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'iconLayout'", RelativeLayout.class);
    target.bankIcon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bankIcon'", BFImageView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankNameTv'", TextView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconLayout = null;
    target.bankIcon = null;
    target.bankNameTv = null;
    target.selectIcon = null;
  }
}
