/*
 * Connects the home activity's views to its package-visible fields by their AppResourceIds ids,
 * and wires the customer-service icon to onViewClicked through a debouncing listener. Each
 * findRequired call throws when its id is missing from the inflated layout. unbind clears every
 * field and listener it set, and it works once only.
 */
package cn.prilafen.dnh.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.dnh.AppResourceIds;

public class DnhMainActivity_ViewBinding implements Unbinder {
  private DnhMainActivity target;

  /**
   * The customer-service view is kept only so that unbind can remove the click listener set on it.
   */
  private View customerServiceView;

  @UiThread
  public DnhMainActivity_ViewBinding(final DnhMainActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResourceIds.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, AppResourceIds.Id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recordTv = Utils.findRequiredViewAsType(source, AppResourceIds.Id.dnh_tv_record, "field 'recordTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, AppResourceIds.Id.dnh_tv_back, "field 'backTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResourceIds.Id.dnh_iv_customer_service, "field 'mCustomerService' and method 'onViewClicked'");
    target.mCustomerService = Utils.castView(view, AppResourceIds.Id.dnh_iv_customer_service, "field 'mCustomerService'", ImageView.class);
    customerServiceView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.giftSmallIv = Utils.findRequiredViewAsType(source, AppResourceIds.Id.iv_gift_small, "field 'giftSmallIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, AppResourceIds.Id.dnh_tv_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DnhMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail with IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.recordTv = null;
    target.backTv = null;
    target.mCustomerService = null;
    target.giftSmallIv = null;
    target.titleTv = null;

    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
  }
}
