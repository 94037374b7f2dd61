/*
 * Connects LoanMoreProductActivity to its layout. The constructor looks up the recycler and the
 * two header buttons in the source view. It stores the recycler on the activity and sends button
 * clicks to back() and backHome(). unbind() reverses all of this and may be called only once.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.cloan.AppResources;

public class LoanMoreProductActivity_ViewBinding implements Unbinder {
  private LoanMoreProductActivity target;

  private View backView;

  private View backHomeView;

  @UiThread
  public LoanMoreProductActivity_ViewBinding(final LoanMoreProductActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the quoted description
    // names the field or method in that error.
    target.productRecycler = Utils.findRequiredViewAsType(source, AppResources.Id.product_recycler, "field 'productRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, AppResources.Id.tv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap reaches back()
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.tv_back_home, "method 'backHome'");
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanMoreProductActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecycler = null;

    // The button views are kept only so that their listeners, which capture the activity, can be
    // detached here.
    backView.setOnClickListener(null);
    backView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
