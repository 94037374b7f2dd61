/*
 * Connects StagesMonthApplyView to its inflated layout. The constructor looks up each required
 * view and assigns it to the matching field. It routes the clicks of five views to onViewClicked
 * through debounced listeners, with instrumentation enter and exit calls around each one. unbind
 * reverses all of this and may run only once per binding instance.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.commonview.ViewGroupGridView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesMonthApplyView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private StagesMonthApplyView target;

  /**
   * References kept only so that unbind can remove their click listeners later.
   */
  private View view2131757268;

  private View view2131757265;

  private View view2131757264;

  private View view2131757263;

  private View view2131757273;

  /**
   * Uses the target itself as the root for view lookups, which works because the target has
   * already inflated its layout into itself.
   */
  @UiThread
  public StagesMonthApplyView_ViewBinding(StagesMonthApplyView target) {
    this(target, target);
  }

  @UiThread
  public StagesMonthApplyView_ViewBinding(final StagesMonthApplyView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type. The quoted text
    // names the field in that error.
    target.mMonthApplyMoneyTv = Utils.findRequiredViewAsType(source, StagesResources.id.tv_month_apply_money, "field 'mMonthApplyMoneyTv'", TextView.class);
    target.mFirstPayFl = Utils.findRequiredViewAsType(source, StagesResources.id.fl_first_pay, "field 'mFirstPayFl'", ViewGroupGridView.class);
    target.mStagesPeriodFl = Utils.findRequiredViewAsType(source, StagesResources.id.fl_stages_period, "field 'mStagesPeriodFl'", ViewGroupGridView.class);
    target.mPeriodTitleTv = Utils.findRequiredViewAsType(source, StagesResources.id.tv_period_title, "field 'mPeriodTitleTv'", TextView.class);
    target.mFirstPayTitleTv = Utils.findRequiredViewAsType(source, StagesResources.id.tv_first_pay_title, "field 'mFirstPayTitleTv'", TextView.class);
    target.mMonthPayDetailRl = Utils.findRequiredViewAsType(source, StagesResources.id.rl_month_pay_detail, "field 'mMonthPayDetailRl'", RelativeLayout.class);
    // One view serves as both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, StagesResources.id.btn_stages_month_confirm, "field 'mBuyBtn' and method 'onViewClicked'");
    target.mBuyBtn = Utils.castView(view, StagesResources.id.btn_stages_month_confirm, "field 'mBuyBtn'", TextView.class);
    view2131757273 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending
    // on the main thread, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.id.tv_apply_title, "method 'onViewClicked'");
    view2131757265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.id.tv_apply_detail, "method 'onViewClicked'");
    view2131757268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_month_view gets a listener but no field; only its clicks are wired.
    view = Utils.findRequiredView(source, StagesResources.id.ll_month_view, "method 'onViewClicked'");
    view2131757264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.id.rl_month_root, "method 'onViewClicked'");
    view2131757263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Clears the fields so that the target drops its view references. Listeners are removed so that
   * the views stop holding the target. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    StagesMonthApplyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthApplyMoneyTv = null;
    target.mFirstPayFl = null;
    target.mStagesPeriodFl = null;
    target.mPeriodTitleTv = null;
    target.mFirstPayTitleTv = null;
    target.mMonthPayDetailRl = null;
    target.mBuyBtn = null;

    view2131757273.setOnClickListener(null);
    view2131757273 = null;
    view2131757265.setOnClickListener(null);
    view2131757265 = null;
    view2131757268.setOnClickListener(null);
    view2131757268 = null;
    view2131757264.setOnClickListener(null);
    view2131757264 = null;
    view2131757263.setOnClickListener(null);
    view2131757263 = null;
  }
}
