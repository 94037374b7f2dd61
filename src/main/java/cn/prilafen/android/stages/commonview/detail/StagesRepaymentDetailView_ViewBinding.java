/*
 * Binds the list field of StagesRepaymentDetailView and wires three of its views, the title,
 * ll_repayment and the root layout, to its onViewClicked. Each lookup fails if its view is missing
 * from the source tree. unbind clears the list field and removes the three listeners. It may run
 * only once; a second call throws IllegalStateException.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesRepaymentDetailView_ViewBinding implements Unbinder {
  private StagesRepaymentDetailView target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View detailTitleView;
  private View repaymentLayoutView;
  private View repaymentRootView;

  @UiThread
  public StagesRepaymentDetailView_ViewBinding(StagesRepaymentDetailView target) {
    // The view itself is the root searched for its children.
    this(target, target);
  }

  @UiThread
  public StagesRepaymentDetailView_ViewBinding(final StagesRepaymentDetailView target, View source) {
    this.target = target;

    View view;
    // The found view is cast to ListView, and any failure message names the field.
    target.mRepaymentLv = Utils.findRequiredViewAsType(source, StagesResources.id.lv_repayment_list, "field 'mRepaymentLv'", ListView.class);
    view = Utils.findRequiredView(source, StagesResources.id.tv_detail_title, "method 'onViewClicked'");
    detailTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_repayment is wired to the same handler, even though onViewClicked takes no action for its
    // id.
    view = Utils.findRequiredView(source, StagesResources.id.ll_repayment, "method 'onViewClicked'");
    repaymentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.id.rl_repayment_root, "method 'onViewClicked'");
    repaymentRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StagesRepaymentDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails the check above.
    this.target = null;

    target.mRepaymentLv = null;

    detailTitleView.setOnClickListener(null);
    detailTitleView = null;
    repaymentLayoutView.setOnClickListener(null);
    repaymentLayoutView = null;
    repaymentRootView.setOnClickListener(null);
    repaymentRootView = null;
  }
}
