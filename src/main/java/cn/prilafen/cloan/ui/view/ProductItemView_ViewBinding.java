/*
 * Finds the product image view by id and type and stores it in ProductItemView.product; unbind
 * clears it and throws IllegalStateException if run a second time.
 */
package cn.prilafen.cloan.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;
import cn.prilafen.android.cash.commonview.BFImageView;

public class ProductItemView_ViewBinding implements Unbinder {
  private ProductItemView target;

  @UiThread
  public ProductItemView_ViewBinding(ProductItemView target, View source) {
    this.target = target;

    // Throws if bfv_product is missing from the layout or is not a BFImageView.
    target.product = Utils.findRequiredViewAsType(source, R.id.bfv_product, "field 'product'", BFImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product = null;
  }
}
