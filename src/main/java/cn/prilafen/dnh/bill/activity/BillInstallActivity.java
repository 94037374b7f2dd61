/*
 * Shows one loan's installment or loan detail screen. The loan id, bank icon, card name and a
 * detail type are read from the launching Intent. Type 1 fetches the loan detail and any other
 * type fetches the installment detail, both through a lazily created BillInstallPresenter and
 * ApiClient; the BillInstallView methods here render the results and errors into the top card and
 * the period list. The pay button asks the server for the earliest overdue month, then either
 * opens the pay-all screen with the RepayFeeInfo built from the last installment detail or shows
 * the overdue guide dialog. A repayment event from EventBus is held and turns into a refetch on
 * the next resume.
 */
package cn.prilafen.dnh.bill.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.adapter.InstallListAdapter2;
import cn.prilafen.dnh.bill.presenter.BillInstallPresenter;
import cn.prilafen.dnh.bill.presenter.InstallCommitCallback;
import cn.prilafen.dnh.bill.presenter.LoanDetailCallback;
import cn.prilafen.dnh.bill.presenter.StageDetailCallback;
import cn.prilafen.dnh.bill.view.BillInstallView;
import cn.prilafen.dnh.common.config.ApiUrls;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.beans.InstallInfo;
import cn.prilafen.dnh.model.beans.RepayFeeInfo;
import cn.prilafen.dnh.model.beans.RepayRecordEvent;
import cn.prilafen.dnh.model.request.StageDetailInput;
import cn.prilafen.dnh.model.response.EarliesLateMonthOutput;
import cn.prilafen.dnh.model.response.LoanDetailOutput;
import cn.prilafen.dnh.model.response.StageDetailOutput;
import cn.prilafen.dnh.ui.imageengine.BFImageView;
import cn.prilafen.dnh.ui.view.DelayGuideDialog;
import cn.prilafen.dnh.util.DelayDialogHelper;
import cn.prilafen.dnh.util.MonthFormatter;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillInstallActivity extends BaseActivity implements BillInstallView {

  /**
   * Loan number from the "loan_id" extra; both fetch methods refuse to send a request while it is
   * empty.
   */
  private String mLoanId;

  // 卡名和卡logo
  private String mBankIcon;
  private String mCardName;

  /**
   * Filled only by showStageDetail, so in loan-detail mode it stays unset and the header menu
   * shows the invalid-protocol toast.
   */
  private String mContractUrl;

  // 还款明细的类型，1 为借款详情
  private int mDetailType;

  /**
   * Created on the first fetch or pay tap and then reused; the code reaches its view through
   * presenter.mView, which is this activity.
   */
  private BillInstallPresenter mPresenter;

  // 顶部还款卡片相关view
  private View mCardBg;
  private TextView mBillStateTv;
  private BFImageView mBankLogoIv;
  private TextView mBankNameTv;
  private TextView mBillAmountTv;
  private TextView mBillTenorTv;
  private TextView mBillUnpaidTv;
  private TextView mBillPrepayFeeTv;
  private TextView mBillPaidTv;
  private TextView mBillTimeTv;
  private View mDivider;
  private RecyclerView mInstallListView;
  private LinearLayout mBottomLayout;
  private Button mPayBtn;

  /**
   * Replaced on every setupInstallList call, so the list always shows the latest response only.
   */
  private InstallListAdapter2 mAdapter2;

  /**
   * Built from the last installment detail and handed to BillPayAllActivity. It stays null until
   * showStageDetail has run with a non-null result.
   */
  private RepayFeeInfo mRepayFeeInfo;

  // 是否收到过新的Intent
  private boolean mFromNewIntent;
  /**
   * Non-null means a repayment happened while this screen existed and a refetch is pending for
   * onResume.
   */
  private RepayRecordEvent mPaySuccessEvent;

  @Override
  protected final int getLayoutId() {
    return R.layout.dnh_activity_bill_install;
  }

  /**
   * Depends on mDetailType, so the title reflects the Intent only when it is read after
   * getIntentData has run.
   */
  @Override
  protected final int getTitleResId() {
    return mDetailType == 1 ? R.string.loan_detail : R.string
        .bill_install_detail;
  }

  @Override
  protected final boolean hasTitle() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy so the bus does not keep delivering to a destroyed
    // activity.
    EventBus.getDefault().register(this);
  }

  /**
   * Delivered on the main thread; it only records the event, and onResume performs the refetch.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleRepayRecordEvent(RepayRecordEvent event) {
    mPaySuccessEvent = event;
  }

  @Override
  protected final void initViews() {
    super.initViews();
    mCardBg = findView(R.id.v_card_bg);
    mBillStateTv = (TextView) findView(R.id.tv_bill_state);
    mBankLogoIv = (BFImageView) findView(R.id.iv_bank_logo);
    mBankNameTv = (TextView) findView(R.id.tv_bank_name);
    mBillAmountTv = (TextView) findView(R.id.tv_bill_amount);
    mBillTenorTv = (TextView) findView(R.id.tv_bill_tenor);
    mBillUnpaidTv = (TextView) findView(R.id.tv_bill_unpaid);
    mBillPaidTv = (TextView) findView(R.id.tv_bill_paid);
    mBillTimeTv = (TextView) findView(R.id.tv_bill_time);
    mBillPrepayFeeTv = (TextView) findView(R.id.tv_bill_prepay_fee);
    mInstallListView = (RecyclerView) findView(R.id.rv_install_list);
    mDivider = findView(R.id.v_divider);
    mBottomLayout = (LinearLayout) findView(R.id.ll_bottom);
    mPayBtn = (Button) findView(R.id.btn_pay);

    // A RecyclerView lays out nothing without a layout manager, so this must precede setting the
    // adapter in setupInstallList.
    mInstallListView.setLayoutManager(new LinearLayoutManager(this));

    // 借款详情的卡片样式
    if (mDetailType == 1) {
      mCardBg.setBackgroundResource(R.drawable.dnh_bg_red_gradient_0);
      mBillTimeTv.setVisibility(View.GONE);
      mBottomLayout.setVisibility(View.GONE);
      mInstallListView.setPadding(0, 0, 0, 0);
    }

    // 注册监听器
    setOnClickListeners(new View[]{mPayBtn});
  }

  /**
   * Every field read here is also re-read in onNewIntent, so the two must stay in step.
   */
  @Override
  protected final void getIntentData() {
    super.getIntentData();
    Intent its = getIntent();
    mLoanId = its.getStringExtra("loan_id");
    mBankIcon = its.getStringExtra("bank_icon");
    mCardName = its.getStringExtra("card_name");
    // With no "detail_type" extra the type defaults to 3, which takes the installment-detail path
    // and the default tracking codes.
    mDetailType = its.getIntExtra("detail_type", 3);
  }

  /**
   * Reuses the running screen for a new loan. The loan-detail card style is applied only when all
   * four views already exist, because initViews may not have run yet.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      // Once set, this flag stays true, so later repayment events no longer trigger a refetch in
      // onResume; this method refetches by itself instead.
      mFromNewIntent = true;
      Intent its = intent;
      mLoanId = its.getStringExtra("loan_id");
      mBankIcon = its.getStringExtra("bank_icon");
      mCardName = its.getStringExtra("card_name");
      mDetailType = its.getIntExtra("detail_type", 3);
      if (mDetailType == 1) {
        // 借款详情的卡片样式
        if (mCardBg != null && mBillTimeTv != null && mBottomLayout != null
            && mInstallListView != null) {
          mCardBg.setBackgroundResource(R.drawable.dnh_bg_red_gradient_0);
          mBillTimeTv.setVisibility(View.GONE);
          mBottomLayout.setVisibility(View.GONE);
          mInstallListView.setPadding(0, 0, 0, 0);
        }
      }
      if (mDetailType == 1) {
        fetchLoanDetail();
      } else {
        fetchInstallDetail();
      }
    }
  }

  /**
   * Initial load: type 1 shows the loan detail, every other type shows the installment detail.
   */
  @Override
  protected final void initData() {
    super.initData();

    if (mDetailType == 1) {
      fetchLoanDetail();
    } else {
      fetchInstallDetail();
    }
  }

  /**
   * The page view is tracked on every resume, including the first one.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // 收到还款事件后刷新
    if (mPaySuccessEvent != null && !mFromNewIntent) {
      // Cleared before fetching so that the same event causes only one refetch.
      mPaySuccessEvent = null;
      if (mDetailType == 1) {
        fetchLoanDetail();
      } else {
        fetchInstallDetail();
      }
    }
    trackPageView();
  }

  /**
   * Repeats whichever fetch matches the current detail type after the error view asks for a
   * reload.
   */
  @Override
  protected final void onErrorRefresh() {
    super.onErrorRefresh();
    if (mDetailType == 1) {
      fetchLoanDetail();
    } else {
      fetchInstallDetail();
    }
  }

  // 获取分期详情
  private void fetchInstallDetail() {
    // An empty id only shows a toast and sends no request.
    if (TextUtils.isEmpty(mLoanId)) {
      ToastUtils.show(mActivity, "借款单编号为空");
    } else {
      if (mPresenter == null) {
        mPresenter = new BillInstallPresenter(this);
      }
      BillInstallPresenter presenter = mPresenter;
      String loanId = mLoanId;
      // A whitespace-only id such as "  " passes the check above but fails the trimmed check here,
      // so no request is sent and no toast is shown.
      if (!TextUtils.isEmpty(loanId) && !TextUtils.isEmpty(loanId.trim())) {
        // Shows the progress dialog before the request starts; onRefresh dismisses it.
        presenter.mView.onRetry();
        StageDetailInput input = new StageDetailInput();
        input.loanId = loanId;
        // The request is tied to the host activity returned by getHostActivity, and its results go
        // to a callback that holds the presenter.
        ApiClient.request(presenter.mView.getHostActivity(), ApiUrls.STAGE_DETAIL, input,
            new StageDetailCallback(presenter));
      }
    }
  }

  // 获取借款的详情
  private void fetchLoanDetail() {
    // Mirrors fetchInstallDetail, with the same empty and whitespace rules, but posts the same
    // StageDetailInput shape to LOAN_DETAIL with a LoanDetailCallback.
    if (TextUtils.isEmpty(mLoanId)) {
      ToastUtils.show(mActivity, "借款单编号为空");
    } else {
      if (mPresenter == null) {
        mPresenter = new BillInstallPresenter(this);
      }
      BillInstallPresenter presenter = mPresenter;
      String loanId = mLoanId;
      if (!TextUtils.isEmpty(loanId) && !TextUtils.isEmpty(loanId.trim())) {
        presenter.mView.onRetry();
        StageDetailInput input = new StageDetailInput();
        input.loanId = loanId;
        ApiClient.request(presenter.mView.getHostActivity(), ApiUrls.LOAN_DETAIL, input,
            new LoanDetailCallback(presenter));
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View v) {
    // The pay button records a tracking event first: detail type 2 uses its own codes and every
    // other type uses the default codes.
    int id = v.getId();
    if (id == R.id.btn_pay) {
      // 埋点
      switch (mDetailType) {
        case 2: {
          BiTracker.track(new BiEvent("006", "0002", "001")
              .toString(), "");
          break;
        }
        default:
          BiTracker.track(new BiEvent("004", "0004", "001")
              .toString(), "");
          break;
      }
      if (mPresenter == null) {
        mPresenter = new BillInstallPresenter(this);
      }
      BillInstallPresenter presenter = mPresenter;
      // Disables the button before the request so repeated taps cannot send duplicate
      // EARLIEST_LATE_MONTH calls; it is not re-enabled in the shown methods.
      presenter.mView.setPayButtonEnabled(false);
      presenter.mView.onRetry();
      // The request body is an empty Object. Its answer decides between the pay-all screen and the
      // overdue dialog in handleEarliestLateMonth.
      ApiClient.request(presenter.mView.getHostActivity(), ApiUrls.EARLIEST_LATE_MONTH,
          new Object(), new InstallCommitCallback(presenter));
    } else if (id == R.id.lib_tv_header_menu) {
      // The header menu opens the contract link stored by showStageDetail, and shows a toast when
      // no link was stored.
      if (!TextUtils.isEmpty(mContractUrl)) {
        LinkOpener.open(mActivity, mContractUrl);
      } else {
        ToastUtils.show(mActivity, R.string.dnh_invalid_protocol_url);
      }
    }

  }

  @Override
  public final void onRetry() {
    showProgressDialog();
  }

  @Override
  public final void onRefresh() {
    dismissProgressDialog();
  }

  /**
   * Restyles the card by status: 0 gold on a default gradient, 2 white on orange, and 1 white on
   * cyan with the bottom pay area hidden. Any other status keeps the previous styling.
   */
  @Override
  public final void showStageDetail(StageDetailOutput result) {
    // The content view is shown even for a null result, which then only produces the toast at the
    // end.
    showContentView();
    if (result != null) {
      mContractUrl = result.contractUrl;
      switch (result.status) {
        case 0: {
          mCardBg.setBackgroundResource(R.drawable.dnh_bg_default_gradient_45);
          mBillStateTv.setTextColor(getResources().getColor(R.color.gold_522A00));
          mBankNameTv.setTextColor(getResources().getColor(R.color.gold_522A00));
          mBillAmountTv.setTextColor(getResources().getColor(R.color.grey_301800));
          mBillTenorTv.setTextColor(getResources().getColor(R.color.grey_301800));
          mBillUnpaidTv.setTextColor(getResources().getColor(R.color.cafe_74420F));
          mBillPrepayFeeTv.setTextColor(getResources().getColor(R.color.cafe_74420F));
          mBillPaidTv.setTextColor(getResources().getColor(R.color.cafe_74420F));
          mBillTimeTv.setTextColor(getResources().getColor(R.color.cafe_74420F));
          mDivider.setBackgroundColor(getResources().getColor(R.color.gold_522A00_33));

          mPayBtn.setBackgroundResource(R.drawable.dnh_bg_btn_default_gradient_selector);
          break;
        }
        case 2: {
          mCardBg.setBackgroundResource(R.drawable.dnh_bg_orange_gradient_0);
          mBillStateTv.setTextColor(getResources().getColor(R.color.white));
          mBankNameTv.setTextColor(getResources().getColor(R.color.white));
          mBillAmountTv.setTextColor(getResources().getColor(R.color.white));
          mBillTenorTv.setTextColor(getResources().getColor(R.color.white));
          mBillUnpaidTv.setTextColor(getResources().getColor(R.color.white));
          mBillPrepayFeeTv.setTextColor(getResources().getColor(R.color.white));
          mBillPaidTv.setTextColor(getResources().getColor(R.color.white));
          mBillTimeTv.setTextColor(getResources().getColor(R.color.white));
          mDivider.setBackgroundColor(getResources().getColor(R.color.white_33));

          mPayBtn.setBackgroundResource(R.drawable.dnh_bg_btn_orange_gradient_normal);
          break;
        }
        case 1: {
          mCardBg.setBackgroundResource(R.drawable.dnh_bg_cyan_gradient_0);
          mBillStateTv.setTextColor(getResources().getColor(R.color.white));
          mBankNameTv.setTextColor(getResources().getColor(R.color.white));
          mBillAmountTv.setTextColor(getResources().getColor(R.color.white));
          mBillTenorTv.setTextColor(getResources().getColor(R.color.white));
          mBillUnpaidTv.setTextColor(getResources().getColor(R.color.white));
          mBillPrepayFeeTv.setTextColor(getResources().getColor(R.color.white));
          mBillPaidTv.setTextColor(getResources().getColor(R.color.white));
          mBillTimeTv.setTextColor(getResources().getColor(R.color.white));
          mDivider.setBackgroundColor(getResources().getColor(R.color.white_33));

          mBottomLayout.setVisibility(View.GONE);
          mInstallListView.setPadding(0, 0, 0, 0);
          break;
        }
      }

      // When bankDetail is missing, the logo and bank name keep whatever they showed before.
      if (result.bankDetail != null) {
        mBankLogoIv.setImageURI(result.bankDetail.bankLogo);
        mBankNameTv.setText(result.bankDetail.bankName);
      }

      mBillStateTv.setVisibility(View.VISIBLE);
      mBillStateTv.setText(result.statusMsg);

      mBillAmountTv.setText(getString(R.string.repay_installment_amount, result.loanAmount));
      mBillTenorTv.setText(getString(R.string.repay_installment_tenor, String.valueOf(result
          .tenor)));
      mBillUnpaidTv.setText(getString(R.string.repay_installment_unpaid, result.totalNeedPay));
      mBillPaidTv.setText(getString(R.string.repay_installment_paid, result.totalPaid));
      // Dashes become slashes, so a "yyyy-MM-dd" time displays as "yyyy/MM/dd"; an empty or null
      // time is passed on unchanged.
      mBillTimeTv.setText(getString(R.string.repay_installment_time,
          !TextUtils.isEmpty(result.loanTime) ?
              result.loanTime.replace("-", "/") :
              result.loanTime));

      // The prepayment fee line appears only when the server sends a non-empty fee.
      if (StringUtils.isEmpty(result.prepaymentFee)) {
        mBillPrepayFeeTv.setVisibility(View.GONE);
      } else {
        mBillPrepayFeeTv.setVisibility(View.VISIBLE);
        mBillPrepayFeeTv.setText(result.prepaymentFee);
      }

      // 期次信息列表
      setupInstallList(false, result.periods, result.tenor);

      mRepayFeeInfo = new RepayFeeInfo(2, result.loanId,
          result.totalNeedPay, result.totalPaid, null);
      // Maps the server status into the fee info: server status 2 becomes 1, and statuses 0, 1 or
      // anything else become 0.
      if (result.status == 2) {
        mRepayFeeInfo.status = 1;
      } else {
        mRepayFeeInfo.status = 0;
      }

    } else {
      ToastUtils.show(mActivity, "未获取到分期详情");
    }
  }

  /**
   * Swaps in the error view with the server's code, so onErrorRefresh can retry, and also toasts
   * the error.
   */
  @Override
  public final void onStageDetailError(ApiError error) {
    showErrorView(error.restErrorCode);
    ToastUtils.showError(mActivity, error);
  }

  // 构造期次信息列表
  private void setupInstallList(boolean isDetailList, List<InstallInfo> installInfoList,
      int billTenor) {
    mAdapter2 = new InstallListAdapter2(this, isDetailList, installInfoList, billTenor);
    mInstallListView.setAdapter(mAdapter2);
  }

  @Override
  public final void onLoanDetailError(ApiError error) {
    showErrorView(error.restErrorCode);
    ToastUtils.showError(mActivity, error);
  }

  /**
   * Takes the bank logo and name from the Intent extras, because the loan response carries no bank
   * data here.
   */
  @Override
  public final void showLoanDetail(LoanDetailOutput result) {
    showContentView();
    if (result != null) {
      mBankLogoIv.setImageURI(mBankIcon);
      mBankNameTv.setText(mCardName);

      // 不显示还款卡片顶部的状态label
      mBillStateTv.setVisibility(View.GONE);

      // Reuses the card's text views: the unpaid line shows the loan number and the paid line
      // shows the loan time with dashes replaced by slashes.
      mBillAmountTv.setText(getString(R.string.repay_installment_amount, result.total));
      mBillTenorTv.setText(getString(R.string.repay_installment_tenor, String.valueOf(result
          .tenor)));
      // 借据号
      mBillUnpaidTv.setText(getString(R.string.loan_track_num, result.loanId));
      mBillPaidTv.setText(getString(R.string.repay_installment_time,
          !TextUtils.isEmpty(result.loanTime) ?
              result.loanTime.replace("-", "/") : result.loanTime));

      // The time line is hidden because the paid line already shows the loan time, and no fee info
      // is built in this mode.
      mBillPrepayFeeTv.setVisibility(View.GONE);
      mBillTimeTv.setVisibility(View.GONE);

      // 期次信息列表
      setupInstallList(true, result.periods, result.tenor);

    } else {
      ToastUtils.show(mActivity, "未获取到借款详情");
    }
  }

  /**
   * An empty earliest overdue month means nothing is overdue, so the pay-all screen opens with the
   * current RepayFeeInfo. Otherwise the overdue guide dialog is shown.
   */
  @Override
  public final void handleEarliestLateMonth(EarliesLateMonthOutput result) {
    if (result != null) {

      if (StringUtils.isEmpty(result.earliestLateMonth)) {
        Intent intent = new Intent(mActivity, BillPayAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("repay_fee", mRepayFeeInfo);
        intent.putExtras(bundle);
        startActivity(intent);
      } else {
        // 存在逾期月份，弹出逾期引导弹窗
        FragmentActivity activity = mActivity;
        String earliestLateMonth = result.earliestLateMonth;
        // DelayDialogHelper.current holds one dialog at a time; the previous one is dismissed
        // before it is replaced, so two guides never stack.
        if (DelayDialogHelper.current != null) {
          DelayDialogHelper.current.dismiss();
        }
        DelayGuideDialog guideDialog = new DelayGuideDialog(activity, earliestLateMonth);
        DelayDialogHelper.current = guideDialog;
        // A dialog whose AlertDialog already exists is simply shown again. Otherwise the
        // AlertDialog is built here, but only while the dialog's context reference still yields a
        // context.
        if (guideDialog.alertDialog != null) {
          if (guideDialog.alertDialog.isShowing()) {
            guideDialog.alertDialog.dismiss();
          }
          guideDialog.alertDialog.show();
        } else if (guideDialog.contextRef.get() != null) {
          guideDialog.handler = new DelayGuideDialog.CountdownHandler(guideDialog);
          guideDialog.alertDialog = new AlertDialog.Builder(guideDialog.contextRef.get(),
              R.style.TranslucentDialogStyle).create();
          // Neither the back key nor an outside tap closes it, so the countdown decides when it
          // goes.
          guideDialog.alertDialog.setCancelable(false);
          guideDialog.alertDialog.setCanceledOnTouchOutside(false);
          // Shown before the window is configured: the layout and content view set on the window
          // after show replace the default alert layout.
          guideDialog.alertDialog.show();
          Window window = guideDialog.alertDialog.getWindow();
          window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
          window.setContentView(R.layout.dnh_dialog_delay_guide);
          TextView view = (TextView) window.findViewById(R.id.tv_delay_month);
          // The overdue month is formatted by MonthFormatter and placed into the delay_bill_month
          // string.
          String s = MonthFormatter.format(guideDialog.month).toString();
          view.setText(guideDialog.contextRef.get().getString(R.string.delay_bill_month, s));
          guideDialog.remainSecondTv = (TextView) window.findViewById(R.id.tv_remain_second);
          // Starts the countdown one second (1000 ms) later through the handler created above;
          // remainSecondTv is assigned first so the handler has a view to update.
          guideDialog.handler.sendEmptyMessageDelayed(guideDialog.countdownMsg, 1000L);
        }
      }
    } else {
      ToastUtils.show(mActivity, R.string.load_data_error);
    }
  }

  /**
   * Only a toast appears here; the pay button disabled in onClick is not re-enabled by this
   * method.
   */
  @Override
  public final void onEarliestLateMonthError(ApiError error) {
    ToastUtils.showError(mActivity, error);
  }

  @Override
  public final void setPayButtonEnabled(boolean enabled) {
    mPayBtn.setEnabled(enabled);
  }

  /**
   * Returned to ApiClient as the host of every request made for this screen.
   */
  @Override
  public final FragmentActivity getHostActivity() {
    return this;
  }

  /**
   * Records the page view per detail type: 1 and 2 have their own codes, and every other type uses
   * the default codes.
   */
  protected final void trackPageView() {
    switch (mDetailType) {
      case 1: {
        BiTracker.track(new BiEvent("010", "0004", "001")
            .toString(), "");
        break;
      }
      case 2: {
        BiTracker.track(new BiEvent("006", "0002", "002")
            .toString(), "");
        break;
      }
      default:
        BiTracker.track(new BiEvent("004", "0004", "002")
            .toString(), "");
        break;
    }
  }
}
