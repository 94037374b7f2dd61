/*
 * Connects the banner controller's four annotated fields and its openVip click handler to views
 * found in the inflated banner. Each lookup requires the view to exist with the expected type. The
 * constructor wires everything at once, and unbind clears the fields and the click listener.
 */
package cn.prilafen.android.trip.activity.origin.flight.preorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.trip.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FlightPreOrderBannerController_ViewBinding implements Unbinder {
  private FlightPreOrderBannerController target;

  private View openVipView;

  @UiThread
  public FlightPreOrderBannerController_ViewBinding(final FlightPreOrderBannerController target,
      View source) {
    this.target = target;

    target.clNotMemberLayout = Utils.findRequiredViewAsType(source, R.id.flight_preOrder_banner_cl_two_line, "field 'clNotMemberLayout'", ConstraintLayout.class);
    target.rlMemberLayout = Utils.findRequiredViewAsType(source, R.id.flight_preOrder_banner_rl_single_line, "field 'rlMemberLayout'", RelativeLayout.class);
    target.tvNotVipDesc = Utils.findRequiredViewAsType(source, R.id.flight_preOrder_banner_tv_member_discount_notVip, "field 'tvNotVipDesc'", TextView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.flight_preOrder_banner_tv_member_discount_isVip, "field 'tvVipDesc'", TextView.class);
    // The view for the click handler is kept in openVipView so unbind can remove its listener
    // later.
    View view = Utils.findRequiredView(source, R.id.flight_preOrder_banner_tv_openVip, "method 'openVip'");
    openVipView = view;
    // The debouncing listener calls doClick, which wraps openVip in instrumentation enter and exit
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.openVip(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightPreOrderBannerController target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clNotMemberLayout = null;
    target.rlMemberLayout = null;
    target.tvNotVipDesc = null;
    target.tvVipDesc = null;

    openVipView.setOnClickListener(null);
    openVipView = null;
  }
}
