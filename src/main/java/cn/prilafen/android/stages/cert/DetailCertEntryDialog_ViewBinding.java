/*
 * ButterKnife view binding for DetailCertEntryDialog. The constructor stores the close view in
 * closeIv and wires it to close(). It wires the certification view to toCert(), with both through
 * debouncing listeners. unbind clears the field and listeners and may run only once per binding.
 */
package cn.prilafen.android.stages.cert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;

public class DetailCertEntryDialog_ViewBinding implements Unbinder {
  private DetailCertEntryDialog target;

  private View closeView;
  private View toCertView;

  @UiThread
  public DetailCertEntryDialog_ViewBinding(final DetailCertEntryDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown if the required view is missing.
    view = Utils.findRequiredView(source, StagesResources.id.iv_close, "field 'closeIv' and method 'close'");
    // The view is cast to ImageView with a checked cast, and the same description is used if the
    // type does not match.
    target.closeIv = Utils.castView(view, StagesResources.id.iv_close, "field 'closeIv'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores rapid repeated clicks before it calls the dialog method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Only a click target is needed here; no field is assigned for the certification view.
    view = Utils.findRequiredView(source, StagesResources.id.to_cert, "method 'toCert'");
    toCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCert();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCertEntryDialog target = this.target;
    // Because target is nulled right after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    toCertView.setOnClickListener(null);
    toCertView = null;
  }
}
