/*
 * Connects LoanRequestActivity to its layout. The constructor looks up the error page, the amount
 * input, the suggestion and stage lists, the text labels and five clickable rows or buttons, and
 * assigns each to the matching activity field. It routes clicks on the purpose, coupon,
 * down-payment, card and apply views to the activity's handler methods. Those five views are also
 * kept in this object, so that unbind() can detach their listeners after clearing every activity
 * field. unbind() may run only once.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.cloan.AppResources;

import com.prilafen.keyboard.edittext.SafeEditText;

public class LoanRequestActivity_ViewBinding implements Unbinder {
  private LoanRequestActivity target;

  /**
   * Holds the purpose row so that unbind() can still remove its listener after the activity's
   * purposeLayout field has been nulled; the four View fields below serve the same role for their
   * views.
   */
  private View purposeView;

  private View couponView;

  private View downpaymentView;

  private View cardView;

  private View applyView;

  @UiThread
  public LoanRequestActivity_ViewBinding(final LoanRequestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or, for typed lookups, if the view has
    // another class; the quoted text names the field or method in that error.
    target.errorPage = Utils.findRequiredViewAsType(source, AppResources.Id.error_page, "field 'errorPage'", ErrorPageView.class);
    // The amount field must be declared in the layout as the keyboard library's SafeEditText, or
    // this typed lookup fails.
    target.amountEdt = Utils.findRequiredViewAsType(source, AppResources.Id.edt_amount_input, "field 'amountEdt'", SafeEditText.class);
    target.errorHintTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_error_hint, "field 'errorHintTv'", TextView.class);
    target.suggestionLayout = Utils.findRequiredViewAsType(source, AppResources.Id.suggestion_layout, "field 'suggestionLayout'", LinearLayout.class);
    target.suggestionRecycler = Utils.findRequiredViewAsType(source, AppResources.Id.suggestion_recycler, "field 'suggestionRecycler'", RecyclerView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast
    // with castView, so the listener and the typed field share one instance.
    view = Utils.findRequiredView(source, AppResources.Id.rl_purpose, "field 'purposeLayout' and method 'showPurposeDialog'");
    target.purposeLayout = Utils.castView(view, AppResources.Id.rl_purpose, "field 'purposeLayout'", RelativeLayout.class);
    purposeView = view;
    // Debouncing drops rapid repeated taps, so a quick double tap reaches showPurposeDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPurposeDialog();
      }
    });
    target.purposeTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_purpose, "field 'purposeTv'", TextView.class);
    target.stageLayout = Utils.findRequiredViewAsType(source, AppResources.Id.stage_layout, "field 'stageLayout'", LinearLayout.class);
    target.stageRecycler = Utils.findRequiredViewAsType(source, AppResources.Id.stage_recycler, "field 'stageRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, AppResources.Id.rl_coupon, "field 'couponLayout' and method 'toCouponActivity'");
    target.couponLayout = Utils.castView(view, AppResources.Id.rl_coupon, "field 'couponLayout'", RelativeLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCouponActivity();
      }
    });
    target.couponTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_coupon, "field 'couponTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.rl_downpayment, "field 'downpaymentLayout' and method 'showPlanDialog'");
    target.downpaymentLayout = Utils.castView(view, AppResources.Id.rl_downpayment, "field 'downpaymentLayout'", RelativeLayout.class);
    downpaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlanDialog();
      }
    });
    target.downpaymentTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_downpayment, "field 'downpaymentTv'", TextView.class);
    target.originalDownpaymentTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_original_downpayment, "field 'originalDownpaymentTv'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.Id.rl_card, "field 'cardLayout' and method 'showCardDialog'");
    target.cardLayout = Utils.castView(view, AppResources.Id.rl_card, "field 'cardLayout'", RelativeLayout.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCardDialog();
      }
    });
    target.cardTv = Utils.findRequiredViewAsType(source, AppResources.Id.tv_card, "field 'cardTv'", TextView.class);
    target.applyLayout = Utils.findRequiredViewAsType(source, AppResources.Id.ll_apply, "field 'applyLayout'", LinearLayout.class);
    // The apply button follows the same find, cast and listen pattern, and debouncing keeps a
    // quick double tap from calling apply() twice.
    view = Utils.findRequiredView(source, AppResources.Id.btn_apply, "field 'applyBtn' and method 'apply'");
    target.applyBtn = Utils.castView(view, AppResources.Id.btn_apply, "field 'applyBtn'", Button.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    // Every field set in the constructor is nulled, which releases the activity's references to
    // these views.
    target.errorPage = null;
    target.amountEdt = null;
    target.errorHintTv = null;
    target.suggestionLayout = null;
    target.suggestionRecycler = null;
    target.purposeLayout = null;
    target.purposeTv = null;
    target.stageLayout = null;
    target.stageRecycler = null;
    target.couponLayout = null;
    target.couponTv = null;
    target.downpaymentLayout = null;
    target.downpaymentTv = null;
    target.originalDownpaymentTv = null;
    target.cardLayout = null;
    target.cardTv = null;
    target.applyLayout = null;
    target.applyBtn = null;

    // Each listener captures the activity, so it is removed from the retained view before that
    // reference is dropped; otherwise the views would still point at the activity.
    purposeView.setOnClickListener(null);
    purposeView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    downpaymentView.setOnClickListener(null);
    downpaymentView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
