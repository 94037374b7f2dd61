/*
 * Wires a StagesGoodsServiceView to its layout. The list view is looked up into the target's
 * field, and the close text and the root view each get a debounced click listener that passes the
 * clicked view to onViewClicked, which hides the panel for either id. unbind reverses this and
 * throws if called twice.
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

public class StagesGoodsServiceView_ViewBinding implements Unbinder {
  private StagesGoodsServiceView target;

  /**
   * Hold the two views given listeners so unbind can detach them; neither is stored on the target.
   */
  private View tvCloseClick;
  private View rlServiceRootClick;

  @UiThread
  public StagesGoodsServiceView_ViewBinding(StagesGoodsServiceView target) {
    this(target, target);
  }

  @UiThread
  public StagesGoodsServiceView_ViewBinding(final StagesGoodsServiceView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming field mServiceListLv if the id is
    // missing or the view is not a ListView, so a mismatched layout fails at bind time.
    target.mServiceListLv = Utils.findRequiredViewAsType(source, StagesResources.Id.lv_service_list, "field 'mServiceListLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, StagesResources.Id.tv_close, "method 'onViewClicked'");
    tvCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.rl_service_root, "method 'onViewClicked'");
    rlServiceRootClick = view;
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
    StagesGoodsServiceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceListLv = null;

    tvCloseClick.setOnClickListener(null);
    tvCloseClick = null;
    rlServiceRootClick.setOnClickListener(null);
    rlServiceRootClick = null;
  }
}
