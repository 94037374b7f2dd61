/*
 * ButterKnife binding for the bill-detail screen. The constructor looks up the three required
 * views, stores them in the activity's fields, and wires debounced click listeners on the back and
 * subtitle views to back() and repayRecord(). unbind() reverses all of this and can run only once.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.cloan.R;

public class LoanBillDetailActivity_ViewBinding implements Unbinder {
  private LoanBillDetailActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view instance.
   */
  private View backView;

  private View subtitleView;

  @UiThread
  public LoanBillDetailActivity_ViewBinding(final LoanBillDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle, "method 'repayRecord'");
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repayRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBillDetailActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;
  }
}
