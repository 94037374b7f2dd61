/*
 * Binds a CertListActivity's page title field and forwards debounced taps on the back icon to
 * onClickBack. unbind clears the field and removes the listener, and it throws
 * IllegalStateException if called a second time.
 */
package cn.prilafen.android.stages.cert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.R;

public class CertListActivity_ViewBinding implements Unbinder {
  private CertListActivity target;

  /**
   * Held only so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public CertListActivity_ViewBinding(final CertListActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call hits the exception above.
    this.target = null;

    target.pageTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
