/*
 * Binds the child views of StagesRecommendView to its fields and routes clicks on the title text
 * to its onViewClicked. The constructor looks up each view in the source tree and fails if one is
 * missing. unbind clears the fields and the click listener, and it may run only once.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.lib.base.ui.common.HorizontalListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesRecommendView_ViewBinding implements Unbinder {
  private StagesRecommendView target;

  /**
   * Kept so that unbind can detach the listener set here.
   */
  private View recommendTitleView;

  @UiThread
  public StagesRecommendView_ViewBinding(StagesRecommendView target) {
    // Uses the view itself as the root to search for its children.
    this(target, target);
  }

  @UiThread
  public StagesRecommendView_ViewBinding(final StagesRecommendView target, View source) {
    this.target = target;

    View view;
    target.mRecommendVggv = Utils.findRequiredViewAsType(source, StagesResources.id.hlv_recommend_goods, "field 'mRecommendVggv'", HorizontalListView.class);
    view = Utils.findRequiredView(source, StagesResources.id.tv_recommend_title, "field 'mRecommendTitleTv' and method 'onViewClicked'");
    target.mRecommendTitleTv = Utils.castView(view, StagesResources.id.tv_recommend_title, "field 'mRecommendTitleTv'", TextView.class);
    recommendTitleView = view;
    // The debouncing listener filters out repeated clicks, and the instrumentation calls wrap the
    // forwarded call.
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
    StagesRecommendView target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendVggv = null;
    target.mRecommendTitleTv = null;

    recommendTitleView.setOnClickListener(null);
    recommendTitleView = null;
  }
}
