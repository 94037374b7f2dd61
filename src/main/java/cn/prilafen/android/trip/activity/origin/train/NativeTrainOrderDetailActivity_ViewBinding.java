/*
 * Wires a NativeTrainOrderDetailActivity to its layout. The constructor looks up each required
 * view under a source view and stores it in the activity's fields. It also attaches click
 * listeners to eight views, all of which forward to the activity's click(View). unbind reverses
 * that work, clearing the activity fields and detaching the listeners. The calls must come in
 * order, bind once then unbind once: the target field records whether the bindings are still live,
 * and a second unbind throws.
 */
package cn.prilafen.android.trip.activity.origin.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.view.TripProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Implements Unbinder, so the owner can keep this object through that interface and call unbind
 * when the views are no longer needed.
 */
public class NativeTrainOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a repeated unbind is
   * detected.
   */
  private NativeTrainOrderDetailActivity target;

  /**
   * Each of the eight View fields holds one view that got a click listener, kept only so unbind
   * can remove that listener from the same instance; views bound without a listener need no such
   * field.
   */
  private View view2131756275;

  private View view2131756272;

  private View view2131756273;

  private View view2131756285;

  private View view2131755691;

  private View view2131756276;

  private View view2131756271;

  private View view2131756283;

  @UiThread
  public NativeTrainOrderDetailActivity_ViewBinding(NativeTrainOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeTrainOrderDetailActivity_ViewBinding(final NativeTrainOrderDetailActivity target,
      View source) {
    // Stored first so that unbind can later reach the activity whose fields it must clear.
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // under source, so a layout missing any of these views fails here at bind time instead of
    // leaving a null field. The four layout fields take the plain View type, so no class check is
    // made for them.
    target.mBookingLayout = Utils.findRequiredView(source, R.id.train_orderDetail_include_booking, "field 'mBookingLayout'");
    target.mFailedLayout = Utils.findRequiredView(source, R.id.train_orderDetail_include_failed, "field 'mFailedLayout'");
    target.mSuccessLayout = Utils.findRequiredView(source, R.id.train_orderDetail_include_success, "field 'mSuccessLayout'");
    target.mWaitPayLayout = Utils.findRequiredView(source, R.id.include_train_order_waitpay, "field 'mWaitPayLayout'");
    // The AsType variant also checks the view's class and throws if the view under this id is not,
    // for example, a TextView.
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.train_orderDetail_tv_orderID, "field 'mTvOrderId'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.train_orderDetail_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.train_orderDetail_tv_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvGetTicketNumber = Utils.findRequiredViewAsType(source, R.id.train_orderDetail_tv_get_ticket_number, "field 'mTvGetTicketNumber'", TextView.class);
    target.mTvDepartDate = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_departDate, "field 'mTvDepartDate'", TextView.class);
    target.mTvDepartTime = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_departTime, "field 'mTvDepartTime'", TextView.class);
    target.mTvDepartCity = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_departCity, "field 'mTvDepartCity'", TextView.class);
    target.mTvArriveDate = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_arriveDate, "field 'mTvArriveDate'", TextView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_arriveTime, "field 'mTvArriveTime'", TextView.class);
    target.mTvArriveCity = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_arriveCity, "field 'mTvArriveCity'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvTrainNo = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_tv_train_no, "field 'mTvTrainNo'", TextView.class);
    target.mIvCard = Utils.findRequiredViewAsType(source, R.id.include_trainOrder_header_iv_card, "field 'mIvCard'", ImageView.class);
    target.mLlPassengerContainer = Utils.findRequiredViewAsType(source, R.id.train_order_ll_passenger_container, "field 'mLlPassengerContainer'", LinearLayout.class);
    // The cast is to the app's TripProgressBar, so the view under this id must be that class or a
    // subclass of it.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.include_train_order_progressbar, "field 'mProgressBar'", TripProgressBar.class);
    target.mTicketsInfoLayout = Utils.findRequiredViewAsType(source, R.id.train_orderDetail_ticketsInfo, "field 'mTicketsInfoLayout'", LinearLayout.class);
    target.mTicketStatusLayout = Utils.findRequiredViewAsType(source, R.id.train_orderDetail_ll_ticket_status, "field 'mTicketStatusLayout'", LinearLayout.class);
    // One lookup serves both the field and the listener, and the quoted description names both
    // uses for any error message. mCancelButton is stored as a plain View, while the return and
    // change buttons below are cast to TextView through castView.
    view = Utils.findRequiredView(source, R.id.include_train_order_waitpay_bt_cancel, "field 'mCancelButton' and method 'click'");
    target.mCancelButton = view;
    view2131756275 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any such listener until
    // the main thread re-enables clicking after the current one, so a quick double tap does not
    // run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler wraps target.click(v) in the same onClickEventEnter and onClickEventExit
        // pair, with the exit call made after click returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // All eight listeners call the same click method with the tapped view, so click can tell
        // the buttons apart only from v itself.
        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.include_train_order_success_tv_return, "field 'mBtReturnTicket' and method 'click'");
    target.mBtReturnTicket = Utils.castView(view, R.id.include_train_order_success_tv_return, "field 'mBtReturnTicket'", TextView.class);
    view2131756272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.include_train_order_success_tv_change, "field 'mBtChangeTicket' and method 'click'");
    target.mBtChangeTicket = Utils.castView(view, R.id.include_train_order_success_tv_change, "field 'mBtChangeTicket'", TextView.class);
    view2131756273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The member views are bound without listeners, but they are still required, so the layout
    // must contain them.
    target.mMemberRightView = Utils.findRequiredViewAsType(source, R.id.ll_member_right, "field 'mMemberRightView'", LinearLayout.class);
    target.mTvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'mTvMemberDiscount'", TextView.class);
    target.mMemberCoinGet = Utils.findRequiredViewAsType(source, R.id.tv_member_coin_get, "field 'mMemberCoinGet'", TextView.class);
    target.mMemberCoinRetrive = Utils.findRequiredViewAsType(source, R.id.tv_member_coin_retrive, "field 'mMemberCoinRetrive'", TextView.class);
    // From here on the lookups attach only a listener; the activity has no field for these views,
    // and only this object's view fields keep them.
    view = Utils.findRequiredView(source, R.id.include_trainOrder_header_tv_stopInfo, "method 'click'");
    view2131756285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.train_orderDetail_ll_price_detail, "method 'click'");
    view2131755691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.include_train_order_waitpay_bt_pay, "method 'click'");
    view2131756276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.include_train_order_failed_bt_rebook, "method 'click'");
    view2131756271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The last of the eight listeners; unbind detaches them in the same order they were attached
    // here.
    view = Utils.findRequiredView(source, R.id.include_trainOrder_ll_stops, "method 'click'");
    view2131756283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * CallSuper asks that any override also call this method, so the field clearing and listener
   * removal below still run.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeTrainOrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binding as spent before anything is cleared; the local copy is used for the
    // clearing below.
    this.target = null;

    // Nulling each field assigned in the constructor stops the activity from holding these views,
    // so any code that touches them after unbind sees null.
    target.mBookingLayout = null;
    target.mFailedLayout = null;
    target.mSuccessLayout = null;
    target.mWaitPayLayout = null;
    target.mTvOrderId = null;
    target.mTvPhone = null;
    target.mTvTotalPrice = null;
    target.mTvGetTicketNumber = null;
    target.mTvDepartDate = null;
    target.mTvDepartTime = null;
    target.mTvDepartCity = null;
    target.mTvArriveDate = null;
    target.mTvArriveTime = null;
    target.mTvArriveCity = null;
    target.mTvDuration = null;
    target.mTvTrainNo = null;
    target.mIvCard = null;
    target.mLlPassengerContainer = null;
    target.mProgressBar = null;
    target.mTicketsInfoLayout = null;
    target.mTicketStatusLayout = null;
    target.mCancelButton = null;
    target.mBtReturnTicket = null;
    target.mBtChangeTicket = null;
    target.mMemberRightView = null;
    target.mTvMemberDiscount = null;
    target.mMemberCoinGet = null;
    target.mMemberCoinRetrive = null;

    // Removing each listener drops the anonymous listener objects, which hold the target activity,
    // from the views. Each field is then nulled so that this binding holds no view either.
    view2131756275.setOnClickListener(null);
    view2131756275 = null;
    view2131756272.setOnClickListener(null);
    view2131756272 = null;
    view2131756273.setOnClickListener(null);
    view2131756273 = null;
    view2131756285.setOnClickListener(null);
    view2131756285 = null;
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
    view2131756276.setOnClickListener(null);
    view2131756276 = null;
    view2131756271.setOnClickListener(null);
    view2131756271 = null;
    view2131756283.setOnClickListener(null);
    view2131756283 = null;
  }
}
