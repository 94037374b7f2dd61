/*
 * Wires a StagesGoldCoinDetailView to its layout. The list container and the description text are
 * looked up by id into the target's fields. The title view and the root view each get a debounced
 * click listener that calls the target's finish, which hides the panel. unbind clears those fields
 * and listeners and may be called only once.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesGoldCoinDetailView_ViewBinding implements Unbinder {
  private StagesGoldCoinDetailView target;

  private View tvStoreCreditTitleClick;
  private View rlStoreCreditRootClick;

  @UiThread
  public StagesGoldCoinDetailView_ViewBinding(StagesGoldCoinDetailView target) {
    // Searches within the target itself, which works because initView inflates the layout into the
    // view before binding.
    this(target, target);
  }

  @UiThread
  public StagesGoldCoinDetailView_ViewBinding(final StagesGoldCoinDetailView target, View source) {
    this.target = target;

    target.mGoldDescList = Utils.findRequiredViewAsType(source, StagesResources.Id.ll_gold_coin_list, "field 'mGoldDescList'", LinearLayout.class);
    target.mGoldTv = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_store_credit_desc, "field 'mGoldTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, StagesResources.Id.tv_store_credit_title, "method 'finish'");
    tvStoreCreditTitleClick = view;
    // Clicks on either view route to the same finish call; the debouncing listener ignores a
    // second click until its re-enable runnable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.rl_store_credit_root, "method 'finish'");
    rlStoreCreditRootClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StagesGoldCoinDetailView target = this.target;
    // A second unbind finds target null and throws before touching the already-cleared click
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoldDescList = null;
    target.mGoldTv = null;

    tvStoreCreditTitleClick.setOnClickListener(null);
    tvStoreCreditTitleClick = null;
    rlStoreCreditRootClick.setOnClickListener(null);
    rlStoreCreditRootClick = null;
  }
}
