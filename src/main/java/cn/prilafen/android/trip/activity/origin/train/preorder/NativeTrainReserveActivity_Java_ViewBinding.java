/*
 * Looks up the reservation screen's views by resource id, stores them in fields of the target
 * activity, and wires nine of them to the activity's single onViewClicked handler through
 * debouncing listeners wrapped in NBSActionInstrumentation enter and exit calls. Every lookup is
 * required, so a missing id or a wrong view type throws at construction instead of leaving a null
 * field. Each view that gets a listener is also kept in this object's own fields, so that unbind
 * can later detach those listeners and clear every view reference on the activity. unbind may run
 * only once per binding.
 */
package cn.prilafen.android.trip.activity.origin.train.preorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.trip.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * One instance per bound activity: the constructors fill the activity's fields on the UI thread,
 * and unbind undoes that work.
 */
public class NativeTrainReserveActivity_Java_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is also the
   * marker that the bindings were already cleared.
   */
  private NativeTrainReserveActivity_Java target;

  /**
   * Holds the view that received a click listener so unbind can remove it; the eight fields below
   * play the same role for their own views.
   */
  private View vipBannerOpenView;

  private View popupOpenView;

  private View priceDetailView;

  private View orderView;

  private View item12306View;

  private View couponDiscountView;

  private View addPassengerView;

  private View titleRightMenuView;

  private View discountRowView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public NativeTrainReserveActivity_Java_ViewBinding(NativeTrainReserveActivity_Java target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view: each id must resolve to a view somewhere under source, and the
   * quoted strings only name the field or method in the exception thrown when a lookup or cast
   * fails.
   */
  @UiThread
  public NativeTrainReserveActivity_Java_ViewBinding(final NativeTrainReserveActivity_Java target, View source) {
    this.target = target;

    // A reused scratch reference for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    target.mVipBannerTvDesc = Utils.findRequiredViewAsType(source, R.id.user_guide_tv_desc, "field 'mVipBannerTvDesc'", TextView.class);
    // Looked up untyped first, so the same View object can be cast for the field, remembered in
    // vipBannerOpenView and given the listener.
    view = Utils.findRequiredView(source, R.id.user_guide_tv_guide_btn_desc, "field 'mVipBannerTvOpen' and method 'onViewClicked'");
    target.mVipBannerTvOpen = Utils.castView(view, R.id.user_guide_tv_guide_btn_desc, "field 'mVipBannerTvOpen'", TextView.class);
    vipBannerOpenView = view;
    // The anonymous listener captures the final target parameter, so the view keeps the activity
    // reachable until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       // The enter and exit calls bracket the handler, so the instrumentation sees the click start
       // and finish around onViewClicked.
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        // Every listener here passes the clicked view to this same method, so the view itself is
        // the only thing that tells a banner tap from an order tap or any other.
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mMemberAdView = Utils.findRequiredViewAsType(source, R.id.member_ad_view, "field 'mMemberAdView'", LinearLayout.class);
    target.mFlightreserveTextPassenger = Utils.findRequiredViewAsType(source, R.id.flightreserve_text_passenger, "field 'mFlightreserveTextPassenger'", TextView.class);
    target.mPassengerContainer = Utils.findRequiredViewAsType(source, R.id.passenger_container, "field 'mPassengerContainer'", LinearLayout.class);
    target.mFlightreserveEtPhone = Utils.findRequiredViewAsType(source, R.id.flightreserve_et_phone, "field 'mFlightreserveEtPhone'", EditText.class);
    target.mTvReserveHint = Utils.findRequiredViewAsType(source, R.id.tv_reserve_hint, "field 'mTvReserveHint'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // Kept as a plain View with no cast, so any view type is accepted for this id; seatLayoutRoot
    // below is bound the same way.
    target.mFlightReserveViewCover = Utils.findRequiredView(source, R.id.flight_reserve_view_cover, "field 'mFlightReserveViewCover'");
    target.mFlightreserveTvAdsultTotalPrice = Utils.findRequiredViewAsType(source, R.id.flightreserve_tv_adsult_totalPrice, "field 'mFlightreserveTvAdsultTotalPrice'", TextView.class);
    target.mFlightreserveTvAdsultNum = Utils.findRequiredViewAsType(source, R.id.flightreserve_tv_adsult_num, "field 'mFlightreserveTvAdsultNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popup_tv_open, "field 'mPopupTvOpen' and method 'onViewClicked'");
    target.mPopupTvOpen = Utils.castView(view, R.id.popup_tv_open, "field 'mPopupTvOpen'", TextView.class);
    popupOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLlPriceDetailPopup = Utils.findRequiredViewAsType(source, R.id.ll_priceDetail_popup, "field 'mLlPriceDetailPopup'", LinearLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.trainreserve_tv_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTrainreserveTextPriceinfo = Utils.findRequiredViewAsType(source, R.id.trainreserve_text_priceinfo, "field 'mTrainreserveTextPriceinfo'", TextView.class);
    target.mIvUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_up_arrow, "field 'mIvUpArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_priceDetail, "field 'mLlPriceDetail' and method 'onViewClicked'");
    target.mLlPriceDetail = Utils.castView(view, R.id.ll_priceDetail, "field 'mLlPriceDetail'", LinearLayout.class);
    priceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Like every clickable view here, its clicks pass through DebouncingOnClickListener, which
    // ignores a click that arrives while an earlier one is still being dispatched.
    view = Utils.findRequiredView(source, R.id.trainreserve_text_order, "field 'mTrainreserveTextOrder' and method 'onViewClicked'");
    target.mTrainreserveTextOrder = Utils.castView(view, R.id.trainreserve_text_order, "field 'mTrainreserveTextOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRlPriceDetail = Utils.findRequiredViewAsType(source, R.id.rl_priceDetail, "field 'mRlPriceDetail'", RelativeLayout.class);
    target.mLlMemberDiscount = Utils.findRequiredViewAsType(source, R.id.trainreserve_ll_priceDetail_memberdiscount, "field 'mLlMemberDiscount'", LinearLayout.class);
    target.mTvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.trainreserve_tv_memberdiscount, "field 'mTvMemberDiscount'", TextView.class);
    // The field is cast to RelativeLayout; if the layout declares a different view type at this
    // id, castView throws and the message names m12306ItemView.
    view = Utils.findRequiredView(source, R.id.rl_12306_view, "field 'm12306ItemView' and method 'onViewClicked'");
    target.m12306ItemView = Utils.castView(view, R.id.rl_12306_view, "field 'm12306ItemView'", RelativeLayout.class);
    item12306View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubTitle'", TextView.class);
    target.mRightTxt = Utils.findRequiredViewAsType(source, R.id.tv_right_txt, "field 'mRightTxt'", TextView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.trainreserve_tv_discount, "field 'mTvCouponDiscount' and method 'onViewClicked'");
    target.mTvCouponDiscount = Utils.castView(view, R.id.trainreserve_tv_discount, "field 'mTvCouponDiscount'", TextView.class);
    couponDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mCouponProgress = Utils.findRequiredViewAsType(source, R.id.trainreserve_progress_bar, "field 'mCouponProgress'", ProgressBar.class);
    target.mTvMemberBenefit = Utils.findRequiredViewAsType(source, R.id.trainreserve_tv_member_benefit, "field 'mTvMemberBenefit'", TextView.class);
    target.seatLayout = Utils.findRequiredViewAsType(source, R.id.online_pick_seat_layout, "field 'seatLayout'", LinearLayout.class);
    target.seatLayoutRoot = Utils.findRequiredView(source, R.id.seat_layout_root, "field 'seatLayoutRoot'");
    target.tvSeatChooseIndicator = Utils.findRequiredViewAsType(source, R.id.tv_choose_indicator, "field 'tvSeatChooseIndicator'", TextView.class);
    target.mPriceDetailDiscount = Utils.findRequiredViewAsType(source, R.id.trainreserve_ll_priceDetail_discount, "field 'mPriceDetailDiscount'", LinearLayout.class);
    target.mTvPriceDetailDiscount = Utils.findRequiredViewAsType(source, R.id.trainreserve_priceDetail_tv_disCount, "field 'mTvPriceDetailDiscount'", TextView.class);
    target.mTvPriceDetailDiscountNum = Utils.findRequiredViewAsType(source, R.id.trainreserve_priceDetail_tv_discount_num, "field 'mTvPriceDetailDiscountNum'", TextView.class);
    // The activity has no field for this view: it is fetched only to attach the listener, so only
    // addPassengerView keeps it. The next two lookups work the same way.
    view = Utils.findRequiredView(source, R.id.ll_add_passenger, "method 'onViewClicked'");
    addPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_view_train_tv_rightmenu, "method 'onViewClicked'");
    titleRightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
       NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
       NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.trainreserve_rl_discount, "method 'onViewClicked'");
    discountRowView = view;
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
   * Marked CallSuper, so a subclass that overrides unbind has to call this version as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeTrainReserveActivity_Java target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields, so the guard above trips on any later call even though
    // the local copy is still used below.
    this.target = null;

    // Drops the activity's references to the bound views; the activity object stays usable, but
    // any later access to these fields sees null.
    target.mVipBannerTvDesc = null;
    target.mVipBannerTvOpen = null;
    target.mMemberAdView = null;
    target.mFlightreserveTextPassenger = null;
    target.mPassengerContainer = null;
    target.mFlightreserveEtPhone = null;
    target.mTvReserveHint = null;
    target.mScrollView = null;
    target.mFlightReserveViewCover = null;
    target.mFlightreserveTvAdsultTotalPrice = null;
    target.mFlightreserveTvAdsultNum = null;
    target.mPopupTvOpen = null;
    target.mLlPriceDetailPopup = null;
    target.mTvTotalPrice = null;
    target.mTrainreserveTextPriceinfo = null;
    target.mIvUpArrow = null;
    target.mLlPriceDetail = null;
    target.mTrainreserveTextOrder = null;
    target.mRlPriceDetail = null;
    target.mLlMemberDiscount = null;
    target.mTvMemberDiscount = null;
    target.m12306ItemView = null;
    target.mTvTitle = null;
    target.mSubTitle = null;
    target.mRightTxt = null;
    target.mIvArrowRight = null;
    target.mTvCouponDiscount = null;
    target.mCouponProgress = null;
    target.mTvMemberBenefit = null;
    target.seatLayout = null;
    target.seatLayoutRoot = null;
    target.tvSeatChooseIndicator = null;
    target.mPriceDetailDiscount = null;
    target.mTvPriceDetailDiscount = null;
    target.mTvPriceDetailDiscountNum = null;

    // None of these can be null here, because the constructor either assigned all nine or threw.
    // Each listener is removed before its field is cleared, so the view stops holding the
    // anonymous listener and, through it, the activity.
    vipBannerOpenView.setOnClickListener(null);
    vipBannerOpenView = null;
    popupOpenView.setOnClickListener(null);
    popupOpenView = null;
    priceDetailView.setOnClickListener(null);
    priceDetailView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    item12306View.setOnClickListener(null);
    item12306View = null;
    couponDiscountView.setOnClickListener(null);
    couponDiscountView = null;
    addPassengerView.setOnClickListener(null);
    addPassengerView = null;
    titleRightMenuView.setOnClickListener(null);
    titleRightMenuView = null;
    discountRowView.setOnClickListener(null);
    discountRowView = null;
  }
}
