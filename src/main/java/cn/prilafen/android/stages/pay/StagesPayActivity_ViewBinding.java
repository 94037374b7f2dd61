package cn.prilafen.android.stages.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.cert.dialog.CertGuideDialog;
import cn.prilafen.android.lib.base.common.handler.BaseHandler;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.event.LibPasswordVerifyEvent;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.stages.bean.coupon.CouponListItemBean;
import cn.prilafen.android.stages.commonview.ViewGroupListView;
import cn.prilafen.android.stages.config.H5UrlConfig;
import cn.prilafen.android.stages.config.PageUrlConfig;
import cn.prilafen.android.stages.dialog.StagesAdDialog;
import cn.prilafen.android.stages.event.StagesAdDialogEvent;
import cn.prilafen.android.stages.event.StagesPMDialogEvent;
import cn.prilafen.android.stages.model.PayModeBean;
import cn.prilafen.android.stages.model.PayStages;
import cn.prilafen.android.stages.model.PayValidateBean;
import cn.prilafen.android.stages.model.QueryPayModeBean;
import cn.prilafen.android.stages.util.EventBusUtils;
import cn.prilafen.android.stages.util.HtmlUtils;
import cn.prilafen.android.stages.util.MoneyFormatUtils;
import cn.prilafen.android.stages.util.PageJumpUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.prilafen.app.ui.R;
import org.greenrobot.eventbus.Subscribe;

/**
 * Binds StagesPayActivity's view fields and click handlers to the views found under source (written in the
 * form ButterKnife generates; no annotation processor runs). Numeric ids in the source are bound
 * by the resource names pinned to those numbers.
 */
public class StagesPayActivity_ViewBinding implements Unbinder {
  private StagesPayActivity target;
  private View viewbfiv_bank_icon;
  private View viewbm_tv_hint_installment;
  private View viewcar_include_driver_info_btn_phone;
  private View viewcar_include_driver_tv_car_id;
  private View viewcar_travel_time_iv_marker;
  private View viewfl_pay;
  private View viewitem_hot_city_tv_name;
  private View viewtext_second_content;
  private View viewtv_return_cash_num;

  @UiThread
  public StagesPayActivity_ViewBinding(final StagesPayActivity target, View source) {
    this.target = target;
    View view;
    target.mLayer = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.my_alert_dialog_cancel_layout, "field 'mLayer'", FrameLayout.class);
    target.mPayWayWrapper = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.title_view_base_root, "field 'mPayWayWrapper'", LinearLayout.class);
    target.getmCreditAmountDivider = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_toast, "field 'getmCreditAmountDivider'");
    target.mLimitPayWayLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.car_include_driver_tv_car_id, "field 'mLimitPayWayLayout'");
    target.mLimitNotice = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_include_driver_iv_company_logo, "field 'mLimitNotice'", ImageView.class);
    target.mLimitDisableReason = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_include_driver_iv_company_name, "field 'mLimitDisableReason'", TextView.class);
    target.mLimitCb = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_include_driver_tv_car_type, "field 'mLimitCb'", ImageView.class);
    target.mLimitTitle = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_include_driver_tv_driver_name, "field 'mLimitTitle'", TextView.class);
    target.mLimitDesc = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_include_driver_tv_driver_score, "field 'mLimitDesc'", TextView.class);
    target.mStagesPayWayLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.car_include_driver_info_btn_phone, "field 'mStagesPayWayLayout'");
    target.mStagesCb = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.rv_car_type, "field 'mStagesCb'", ImageView.class);
    target.mStagesTitle = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_widget_select_car_tv_fold_status, "field 'mStagesTitle'", TextView.class);
    target.mStagesDesc = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_widget_select_car_iv_fold, "field 'mStagesDesc'", TextView.class);
    target.mStagesDisableReason = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_widget_select_car_btn_call, "field 'mStagesDisableReason'", TextView.class);
    target.mCashPayWayLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.car_travel_time_iv_marker, "field 'mCashPayWayLayout'");
    target.mCashCb = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_type_empty, "field 'mCashCb'", ImageView.class);
    target.mCashDisableReason = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_include_driver_iv_user_header, "field 'mCashDisableReason'", TextView.class);
    target.mCashTitle = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_type_recycler_view, "field 'mCashTitle'", TextView.class);
    target.mCashDesc = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.car_driver_info_layout_root, "field 'mCashDesc'", TextView.class);
    target.mContractCb = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.text_title, "field 'mContractCb'", CheckBox.class);
    target.mContractLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.iv_title_close, "field 'mContractLayout'");
    target.mContractTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.text_content, "field 'mContractTv'", TextView.class);
    target.mConfirmPayTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.text_second_content, "field 'mConfirmPayTv'", TextView.class);
    target.mStagesTitleTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.item_hot_city_iv_location, "field 'mStagesTitleTv'", TextView.class);
    target.mStagesValueTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.item_hot_city_tv_name, "field 'mStagesValueTv'", TextView.class);
    target.mFirstPayLv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_valid_title, "field 'mFirstPayLv'", GridView.class);
    target.mFirstPayTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_tip, "field 'mFirstPayTv'", TextView.class);
    target.mOrderPriceTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.item_city_result_tv_name, "field 'mOrderPriceTv'", TextView.class);
    target.mCreditAmountLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.item_hot_city_ll_root, "field 'mCreditAmountLayout'");
    target.mStagesLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_valid_tip, "field 'mStagesLayout'");
    target.mStagesPayLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bfiv_bank_icon, "field 'mStagesPayLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_modify_phone_number, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.mStagesNumLv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.et_safe_code_tip, "field 'mStagesNumLv'", ViewGroupListView.class);
    target.mStagesNumTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_safe_code_title, "field 'mStagesNumTv'", TextView.class);
    target.mStagesNumLayout = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.rl_safe, "field 'mStagesNumLayout'");
    target.mMonthPayValueTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.fl_pay, "field 'mMonthPayValueTv'", TextView.class);
    target.mMonthPayTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.rl_fragment, "field 'mMonthPayTv'", TextView.class);
    target.mImproveCredit = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.rl_valid, "field 'mImproveCredit'", TextView.class);
    target.mActivateSignTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.item_hot_city_recylerview, "field 'mActivateSignTv'", TextView.class);
    target.mCouponDetailTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.bm_tv_hint_installment, "field 'mCouponDetailTv'", TextView.class);
    target.mShouldPayTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.cl_cash, "field 'mShouldPayTv'", TextView.class);
    target.mPayTotalTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.cl_cash_return_num, "field 'mPayTotalTv'", TextView.class);
    target.mInterestFeeTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_cash_return, "field 'mInterestFeeTv'", TextView.class);
    target.mServiceFeeTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_return_cash_num, "field 'mServiceFeeTv'", TextView.class);
    target.mInterestServiceFeeTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.iv_cash_back_icon, "field 'mInterestServiceFeeTv'", TextView.class);
    target.mInterestMinusTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.tv_this_time_limit, "field 'mInterestMinusTv'", TextView.class);
    target.mFeeMinusTv = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.ll_cash_type, "field 'mFeeMinusTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, cn.prilafen.android.stages.R.id.item_common_city_tv_name, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.text_second_content, "method 'clickConfirm'");
    viewtext_second_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bm_tv_hint_installment, "method 'toSelectCoupon'");
    viewbm_tv_hint_installment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectCoupon();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.car_include_driver_tv_car_id, "method 'selectLimitWay'");
    viewcar_include_driver_tv_car_id = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLimitWay();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.car_include_driver_info_btn_phone, "method 'selectStagesPay'");
    viewcar_include_driver_info_btn_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStagesPay();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.car_travel_time_iv_marker, "method 'selectCashPay'");
    viewcar_travel_time_iv_marker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCashPay();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.fl_pay, "method 'showDetailDialog1'");
    viewfl_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailDialog1();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.bfiv_bank_icon, "method 'showDetailDialog2'");
    viewbfiv_bank_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailDialog2();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.item_hot_city_tv_name, "method 'activateSign'");
    viewitem_hot_city_tv_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateSign();
      }
    });
    view = Utils.findRequiredView(source, cn.prilafen.android.stages.R.id.tv_return_cash_num, "method 'requestLimitRepayment'");
    viewtv_return_cash_num = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestLimitRepayment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StagesPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayer = null;
    target.mPayWayWrapper = null;
    target.getmCreditAmountDivider = null;
    target.mLimitPayWayLayout = null;
    target.mLimitNotice = null;
    target.mLimitDisableReason = null;
    target.mLimitCb = null;
    target.mLimitTitle = null;
    target.mLimitDesc = null;
    target.mStagesPayWayLayout = null;
    target.mStagesCb = null;
    target.mStagesTitle = null;
    target.mStagesDesc = null;
    target.mStagesDisableReason = null;
    target.mCashPayWayLayout = null;
    target.mCashCb = null;
    target.mCashDisableReason = null;
    target.mCashTitle = null;
    target.mCashDesc = null;
    target.mContractCb = null;
    target.mContractLayout = null;
    target.mContractTv = null;
    target.mConfirmPayTv = null;
    target.mStagesTitleTv = null;
    target.mStagesValueTv = null;
    target.mFirstPayLv = null;
    target.mFirstPayTv = null;
    target.mOrderPriceTv = null;
    target.mCreditAmountLayout = null;
    target.mStagesLayout = null;
    target.mStagesPayLayout = null;
    target.progressBar = null;
    target.mStagesNumLv = null;
    target.mStagesNumTv = null;
    target.mStagesNumLayout = null;
    target.mMonthPayValueTv = null;
    target.mMonthPayTv = null;
    target.mImproveCredit = null;
    target.mActivateSignTv = null;
    target.mCouponDetailTv = null;
    target.mShouldPayTv = null;
    target.mPayTotalTv = null;
    target.mInterestFeeTv = null;
    target.mServiceFeeTv = null;
    target.mInterestServiceFeeTv = null;
    target.mInterestMinusTv = null;
    target.mFeeMinusTv = null;
    target.mScrollView = null;
    viewbfiv_bank_icon.setOnClickListener(null);
    viewbfiv_bank_icon = null;
    viewbm_tv_hint_installment.setOnClickListener(null);
    viewbm_tv_hint_installment = null;
    viewcar_include_driver_info_btn_phone.setOnClickListener(null);
    viewcar_include_driver_info_btn_phone = null;
    viewcar_include_driver_tv_car_id.setOnClickListener(null);
    viewcar_include_driver_tv_car_id = null;
    viewcar_travel_time_iv_marker.setOnClickListener(null);
    viewcar_travel_time_iv_marker = null;
    viewfl_pay.setOnClickListener(null);
    viewfl_pay = null;
    viewitem_hot_city_tv_name.setOnClickListener(null);
    viewitem_hot_city_tv_name = null;
    viewtext_second_content.setOnClickListener(null);
    viewtext_second_content = null;
    viewtv_return_cash_num.setOnClickListener(null);
    viewtv_return_cash_num = null;
  }
}
