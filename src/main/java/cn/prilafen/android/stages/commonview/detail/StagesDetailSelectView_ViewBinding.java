/*
 * Connects a StagesDetailSelectView to the views of its inflated layout. The constructor looks up
 * each required id under the source view and stores it in a field of the target. Ten of these
 * views get a debounced click listener that forwards to the target's single onViewClicked handler.
 * The ten clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners. unbind may run only once; it nulls every target field and then every listener
 * in turn.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.view.Price2View;
import cn.prilafen.android.stages.view.PriceView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagesDetailSelectView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released, which is what the second-call check in unbind tests.
   */
  private StagesDetailSelectView target;

  /**
   * Each of these ten fields keeps a view that received a click listener, including iv_close and
   * rl_select_root, which have no field on the target, so unbind can remove every listener without
   * looking the ids up again.
   */
  private View rlSelectViewClick;
  private View tvConfirmToBuyClick;
  private View tvCartClick;
  private View tvConfirmClick;
  private View llMemberBuyOneClick;
  private View llPrivilegeBuyOneClick;
  private View tvRemindPrivilegeOneClick;
  private View tvShareBuySpecClick;
  private View ivCloseClick;
  private View rlSelectRootClick;

  @UiThread
  public StagesDetailSelectView_ViewBinding(StagesDetailSelectView target) {
    // Uses the target itself as the search root, so every id must be found within the view's own
    // hierarchy; the layout has to be inflated into it before this runs.
    this(target, target);
  }

  @UiThread
  public StagesDetailSelectView_ViewBinding(final StagesDetailSelectView target, View source) {
    this.target = target;

    // Each findRequired call throws IllegalStateException naming the quoted field or method when
    // the id is absent, and the typed lookups and castView throw likewise when the view is not of
    // the given class, so a layout missing any of these ids fails here at construction.
    target.mHaveSelectTv = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_have_select, "field 'mHaveSelectTv'", TextView.class);
    target.mStockView = Utils.findRequiredViewAsType(source, StagesResources.Id.goods_select_stock_tv, "field 'mStockView'", TextView.class);
    target.mDetailSelectListRv = Utils.findRequiredViewAsType(source, StagesResources.Id.rv_detail_select_list, "field 'mDetailSelectListRv'", RecyclerView.class);
    target.mGoodsThumbBfiv = Utils.findRequiredViewAsType(source, StagesResources.Id.bfiv_goods_thumb, "field 'mGoodsThumbBfiv'", BFImageView.class);
    target.mNoProductTipTv = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_no_product_tip, "field 'mNoProductTipTv'", TextView.class);
    // view is reused for each clickable lookup: it first receives the found view, is cast into the
    // target field where there is one, is saved in its click field, and then gets the listener.
    View view;
    view = Utils.findRequiredView(source, StagesResources.Id.rl_select_view, "field 'mSelectView' and method 'onViewClicked'");
    target.mSelectView = Utils.castView(view, StagesResources.Id.rl_select_view, "field 'mSelectView'", RelativeLayout.class);
    rlSelectViewClick = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is
    // pending, until a runnable posted to the main thread re-enables clicks, so a quick tap on the
    // confirm button and then the cart button triggers only one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls bracket the forwarded call; the same pair
        // surrounds every forwarded click in this binder.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All ten listeners call the same onViewClicked with the clicked view, so the target must
        // tell the buttons apart by v's id.
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.tv_confirm_to_buy, "field 'confirmBuyBtn' and method 'onViewClicked'");
    target.confirmBuyBtn = Utils.castView(view, StagesResources.Id.tv_confirm_to_buy, "field 'confirmBuyBtn'", TextView.class);
    tvConfirmToBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.tv_cart, "field 'cartBtn' and method 'onViewClicked'");
    target.cartBtn = Utils.castView(view, StagesResources.Id.tv_cart, "field 'cartBtn'", TextView.class);
    tvCartClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.tv_confirm, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, StagesResources.Id.tv_confirm, "field 'confirmBtn'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // mBottomBtnLayout is looked up with findRequiredView alone, so it is bound as a plain View
    // with no class check, unlike the neighbouring typed lookups.
    target.mBottomBtnLayout = Utils.findRequiredView(source, StagesResources.Id.rl_select_bottom, "field 'mBottomBtnLayout'");
    target.mOneBottomLayout = Utils.findRequiredViewAsType(source, StagesResources.Id.rl_select_bottom_one, "field 'mOneBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, StagesResources.Id.ll_member_buy_one, "field 'mMemberLl' and method 'onViewClicked'");
    target.mMemberLl = Utils.castView(view, StagesResources.Id.ll_member_buy_one, "field 'mMemberLl'", LinearLayout.class);
    llMemberBuyOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.ll_privilege_buy_one, "field 'mPrivilegeLl' and method 'onViewClicked'");
    target.mPrivilegeLl = Utils.castView(view, StagesResources.Id.ll_privilege_buy_one, "field 'mPrivilegeLl'", LinearLayout.class);
    llPrivilegeBuyOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mOneMemberPrice = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_member_price_one, "field 'mOneMemberPrice'", PriceView.class);
    target.mOnePrivilegePrice = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_privilege_price_one, "field 'mOnePrivilegePrice'", PriceView.class);
    target.mPrivilegeLabelTv = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_privilege_buy_one, "field 'mPrivilegeLabelTv'", TextView.class);
    view = Utils.findRequiredView(source, StagesResources.Id.tv_remind_privilege_one, "field 'mPrivilegeRemindTip' and method 'onViewClicked'");
    target.mPrivilegeRemindTip = Utils.castView(view, StagesResources.Id.tv_remind_privilege_one, "field 'mPrivilegeRemindTip'", TextView.class);
    tvRemindPrivilegeOneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLeftBuyTv = Utils.findRequiredViewAsType(source, StagesResources.Id.tv_member_buy_one, "field 'mLeftBuyTv'", TextView.class);
    view = Utils.findRequiredView(source, StagesResources.Id.tv_share_buy_spec, "field 'mShareBuyTv' and method 'onViewClicked'");
    target.mShareBuyTv = Utils.castView(view, StagesResources.Id.tv_share_buy_spec, "field 'mShareBuyTv'", TextView.class);
    tvShareBuySpecClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.pvPrice = Utils.findRequiredViewAsType(source, StagesResources.Id.p2v_price, "field 'pvPrice'", Price2View.class);
    target.textReturnPrivilegeCashTip = Utils.findRequiredViewAsType(source, StagesResources.Id.text_return_privilege_cash_tip, "field 'textReturnPrivilegeCashTip'", TextView.class);
    target.textReturnCashTip = Utils.findRequiredViewAsType(source, StagesResources.Id.text_return_cash_tip, "field 'textReturnCashTip'", TextView.class);
    // iv_close and rl_select_root are looked up only for their listeners; the target has no field
    // for them, so only the click fields here refer to them.
    view = Utils.findRequiredView(source, StagesResources.Id.iv_close, "method 'onViewClicked'");
    ivCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, StagesResources.Id.rl_select_root, "method 'onViewClicked'");
    rlSelectRootClick = view;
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
    // Reads the target into a local and checks it before anything is cleared, so a second unbind
    // throws IllegalStateException instead of calling setOnClickListener on already-nulled click
    // fields.
    StagesDetailSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field means the target no longer refers to its child views once unbound;
    // code in the target that touches these fields afterwards sees null.
    target.mHaveSelectTv = null;
    target.mStockView = null;
    target.mDetailSelectListRv = null;
    target.mGoodsThumbBfiv = null;
    target.mNoProductTipTv = null;
    target.mSelectView = null;
    target.confirmBuyBtn = null;
    target.cartBtn = null;
    target.confirmBtn = null;
    target.mBottomBtnLayout = null;
    target.mOneBottomLayout = null;
    target.mMemberLl = null;
    target.mPrivilegeLl = null;
    target.mOneMemberPrice = null;
    target.mOnePrivilegePrice = null;
    target.mPrivilegeLabelTv = null;
    target.mPrivilegeRemindTip = null;
    target.mLeftBuyTv = null;
    target.mShareBuyTv = null;
    target.pvPrice = null;
    target.textReturnPrivilegeCashTip = null;
    target.textReturnCashTip = null;

    // Each anonymous listener captures the target, so setting it to null stops a later click from
    // reaching onViewClicked; the click field is then dropped too.
    rlSelectViewClick.setOnClickListener(null);
    rlSelectViewClick = null;
    tvConfirmToBuyClick.setOnClickListener(null);
    tvConfirmToBuyClick = null;
    tvCartClick.setOnClickListener(null);
    tvCartClick = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
    llMemberBuyOneClick.setOnClickListener(null);
    llMemberBuyOneClick = null;
    llPrivilegeBuyOneClick.setOnClickListener(null);
    llPrivilegeBuyOneClick = null;
    tvRemindPrivilegeOneClick.setOnClickListener(null);
    tvRemindPrivilegeOneClick = null;
    tvShareBuySpecClick.setOnClickListener(null);
    tvShareBuySpecClick = null;
    ivCloseClick.setOnClickListener(null);
    ivCloseClick = null;
    rlSelectRootClick.setOnClickListener(null);
    rlSelectRootClick = null;
  }
}
