/*
 * Shows a simplified loan detail screen for one product and takes the user from choosing an amount
 * and term through identity checks to an order application. The product id comes from the host
 * activity's intent and the loan detail comes serialized in the fragment arguments. initData
 * requests the contract list and binds the detail to the views. Choices of amount or term ask the
 * presenter to recalculate, and showReloanCost writes the new figures back. While resumed and
 * logged in, a 5-second loop asks the presenter to refresh the detail, and the
 * LoanDetailContract2.View2 callbacks plus EventBus events lead through verification, liveness
 * images and order submission in submitOrderApply.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.cert.megvii.livenesslib.util.LivenessResult;
import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseFragment;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.util.UdManager;
import cn.prilafen.android.financialmarketlib.common.util.ImageUtils.ImageEncoder;
import cn.prilafen.android.financialmarketlib.common.widget.ApplyInfoItem;
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.contract.LoanDetailContract2;
import cn.prilafen.android.financialmarketlib.model.FmApi;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.ReloanBindCardSuccEvent;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.YdResultEvent;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankListResponse;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderApplyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiBankCardItem;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailRefreshResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanWithdrawResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiReloanCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.YdOnlySaidResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.presenter.LoanDetailPresenter;
import cn.prilafen.android.financialmarketlib.view.activity.callback.UdAuthCallback;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.BottomChooseDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepaymentPlanDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.WithdrawInstructionDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.FmLoanNewDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简版借款详情
 */
@NBSInstrumented
public class FmLoanDetailSimpleFragment extends FmBaseFragment implements LoanDetailContract2.View2 {


    /**
     * Result code the card chooser must return; onActivityResult rebinds the card only when it
     * arrives together with REQUEST_CHOOSE_CARD.
     */
    public static int RESULT_CARD_CHOSEN = 1111;//app选择银行卡 resultCode
    /**
     * Request code used only by the bank-card row's startActivityForResult, so a card picked there
     * comes back through onActivityResult.
     */
    public static int REQUEST_CHOOSE_CARD = 1001;//app选择银行卡 requestCode

    /**
     * Every caller gets a new fragment object, so its fields start from their defaults.
     */
    public static FmLoanDetailSimpleFragment getInstance() {
        // No arguments are set here; the caller must add the serialized loan detail under
        // FmLoanNewDetailActivity.productInfoKey, which initData reads.
        return new FmLoanDetailSimpleFragment();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // This compiles only because LoanDetailContract2.Presenter is assignable to
        // BasePresenter2. Every call site casts mPresenter to LoanDetailContract2.Presenter, so an
        // override of newPresenter must keep returning that type.
        return newPresenter();
    }

    @Override
    protected int getContentLayout() {
        // The layout must contain every id looked up in initContentView, or the matching view
        // field is left null.
        return AppResources.Layout.fragment_fm_loan_detail_simple;
    }

    /**
     * -1 marks a missing "productId" extra; initData treats it as an error, shows a toast and
     * closes the screen.
     */
    private int productId = -1;

    /**
     * 可提现金额
     */
    private String paidInAmount;

    /**
     * 手续费+利费
     * */
    private String interestAndCost;


    /**
     * 合计总还款
     */
    private String totalRepayment;

    /**
     * 复贷总还款额
     * */
    private String reloanTotalRepayment;

    /**
     * 用户选择的金额
     */
    private int loanMoney;

    /**
     * 用户选择的贷款期限
     */
    private int loanTermNum, loanTermUnit;

    /**
     * 应还款计划
     * */
    private List<ApiLoanWithdrawResponse.RepaymentPlan> repaymentPlan;
    /**
     * 金额选择下标
     */
    private int loanMoneyIndex = 0;
    /**
     * 借款期限选择下标
     */
    private int loanTimeIndex = 0;

    /**
     * 还款方式
     */
    private String repaymentMode;

    /**
     * 提前结清规则
     */
    private String prepayment;

    /**
     * 逾期规则
     */
    private String overduePolicy;

    /**
     * 有盾唯一标识
     * */
    private String onlySaid;

    /**
     * 用户选择的银行卡信息
     */
    private String cardNo, bankCode, remark;
    /**
     * Extra card data copied from the chosen ApiBankCardItem and passed on unchanged in the order
     * request.
     */
    private Map<Object, Object> extraInfo;
    /**
     * All bound once in initContentView; tvPeriods is bound to the tv_mount id.
     */
    private TextView tvGetMoney, tvMonth, tvRepayMoneyAll, tvRepayInterest, tvPeriods, tvRepayDesc, tvRepayMoney, tvBankNo, tvBankName, tvAgreement, tvSubmit, tvAmount;
    private LinearLayout llApplyInfos, llAgreement;

    /**
     * rlBankInfo and rlAddBank are kept mutually exclusive: each place that shows one of them
     * hides the other.
     */
    private RelativeLayout rlChooseMoney, rlChooseTime, rlRepayTotal, rlRepayPlan, rlRepayDesc, rlBankInfo, rlAddBank, rlApplyInfos;
    /**
     * Checked at submit only while llAgreement is visible, and only showContracts makes it
     * visible.
     */
    private CheckBox cbAgreement;

    /**
     * 卡是否可用
     * */
    private boolean cardAvailable = false;
    /**
     * 是否选过卡
     * */
    private boolean cardChosen;
    /**
     * 是否第一次resume
     * */
    private boolean isFirstResume = true;

    /**
     * Views are looked up only when the host activity has an intent. Without one the activity is
     * finished, productId stays -1, and the view fields stay null.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        if (activity.getIntent() == null) {
            finishActivity();
        } else {
            // The default of -1 is the sentinel that initData tests.
            productId = activity.getIntent().getIntExtra("productId", -1); // 借款productId
            tvGetMoney = (TextView) mRootLayout.findViewById(AppResources.Id.tv_get_money);

            rlChooseMoney = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_choose_money);
            tvAmount = (TextView) mRootLayout.findViewById(AppResources.Id.tv_amount);

            rlRepayTotal = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_repay_total);
            tvMonth = (TextView) mRootLayout.findViewById(AppResources.Id.tv_month);
            rlChooseTime = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_choose_time);
            tvRepayMoneyAll = (TextView) mRootLayout.findViewById(AppResources.Id.tv_repay_money_all);
            tvRepayInterest = (TextView) mRootLayout.findViewById(AppResources.Id.tv_repay_interest);
            tvPeriods = (TextView) mRootLayout.findViewById(AppResources.Id.tv_mount);
            rlRepayPlan = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_repay_plan);
            rlRepayDesc = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_repay_desc);
            tvRepayDesc = (TextView) mRootLayout.findViewById(AppResources.Id.tv_repay_desc);
            tvRepayMoney = (TextView) mRootLayout.findViewById(AppResources.Id.tv_repay_money);
            rlBankInfo = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_bank_info);
            tvBankNo = (TextView) mRootLayout.findViewById(AppResources.Id.tv_bank_no);
            tvBankName = (TextView) mRootLayout.findViewById(AppResources.Id.tv_bank_name);
            rlAddBank = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_add_bank);
            rlApplyInfos = (RelativeLayout) mRootLayout.findViewById(AppResources.Id.rl_apply_infos);
            llApplyInfos = (LinearLayout) mRootLayout.findViewById(AppResources.Id.ll_apply_infos);
            llAgreement = (LinearLayout) mRootLayout.findViewById(AppResources.Id.ll_agreement);
            cbAgreement = (CheckBox) mRootLayout.findViewById(AppResources.Id.cb_agreement);
            tvAgreement = (TextView) mRootLayout.findViewById(AppResources.Id.tv_agreement);
            tvSubmit = (TextView) mRootLayout.findViewById(AppResources.Id.tv_submit);

            // Starts the face-liveness license request on its own thread as soon as the views are
            // bound; nothing here waits for it.
            initLivenessLicense();
            // Registration lets responseEventBusMainThread receive YdResultEvent and
            // ReloanBindCardSuccEvent.
            registerEventBus();
        }
    }

    /**
     * Needs both a valid productId and a loan detail in the arguments. The contract request goes
     * out before the detail is bound, and its result arrives later in showContracts.
     */
    @Override
    protected void initData() {
        if (productId == -1) {
            showToast("系统错误");
            finishActivity();
        }

        // getArguments() must be non-null here, which depends on the caller having set arguments
        // on the instance.
        loanDetail = (ApiLoanDetailResponse) getArguments().getSerializable(FmLoanNewDetailActivity.productInfoKey);
        if (loanDetail == null) {
            showToast("系统错误");
            finishActivity();
        } else {
            ApiContractRequest request = new ApiContractRequest();
            request.productId = productId;
            // Empty orderNo because no order exists yet at this stage.
            request.orderNo = "";//未申请
            request.returnUrl = "bj://hybrid/action/finish";
            ((LoanDetailContract2.Presenter) mPresenter).loadContract(request);
            // Binds synchronously, so every view and listener is ready once initData returns.
            bindLoanDetail(loanDetail);
        }
    }

    /**
     * The first resume skips the refresh because initData has just bound fresh data. Later
     * resumes, for example after returning from the card chooser or a certification page, refresh
     * at once and then start the polling loop for logged-in users.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            ((LoanDetailContract2.Presenter) mPresenter).refreshLoanDetail(productId, false, true);
        }
        if (LoginFacade.isLogin()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause. A fragment is always resumed before it is paused, so the
        // first resume has already skipped its refresh by the time this runs.
        isFirstResume = false; // onResume一定在之前
        super.onPause();
        // Stops the polling chain. Without this, the shared static handler would keep running
        // refreshRunnable, and holding this fragment, after the screen leaves the foreground.
        mHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Static, so all instances share one handler. removeCallbacks still affects only this
     * fragment's chain, because each fragment has its own refreshRunnable object.
     */
    private static Handler mHandler = new Handler();

    /**
     * Each run refreshes and then posts itself again, so one post from onResume gives a refresh
     * every 5000 ms until onPause removes the pending post.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ((LoanDetailContract2.Presenter) mPresenter).refreshLoanDetail(productId, false, true);
            scheduleRefresh();
        }
    };

    private void scheduleRefresh() {
        // One post per resume; because onPause removes it, at most one chain runs per fragment.
        mHandler.postDelayed(refreshRunnable, 5000);
    }

    /**
     * 初始化活体检测授权
     */
    private void initLivenessLicense() {
        // Runs off the main thread. The outcome is only logged, so a failure shows up only as the
        // failure log line.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(activity);
                // The device id from LicenseUtils is the code sent when taking the license from
                // the network.
                String licenseCode = LicenseUtils.getDeviceId(activity.getApplicationContext());
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(activity);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(licenseCode);
                // A positive value from a() is logged as success; zero or a negative value is
                // logged as failure.
                if (licenseManager.a() > 0) {
                    Logger.info("ocr", "人脸授权成功");
                } else {
                    Logger.info("ocr", "人脸授权失败");
                }
            }
        }).start();
    }

    /**
     * Called by the presenter on each poll and once directly from bindLoanDetail. Submit is
     * enabled only when the server allows the application and cardAvailable is true, so a missing
     * card keeps the button disabled even when applyEnable is set.
     */
    @Override
    public void showRefreshedDetail(ApiLoanDetailRefreshResponse detail) {
        if (!TextUtils.isEmpty(detail.toast)) {
            showToast(detail.toast);
        }
        // cardAvailable is set by bindBankCard. bindLoanDetail binds the card before calling this
        // method, so the first call already sees the current card state.
        tvSubmit.setEnabled(detail.applyEnable && cardAvailable);

        if (detail.userCertifys == null || detail.userCertifys.size() <= 0) {
            rlApplyInfos.setVisibility(View.GONE);
        } else {
            // Clears the old rows first, so repeated 5-second refreshes replace the items instead
            // of adding duplicates.
            llApplyInfos.removeAllViews();
            for (int i = 0; null != detail.userCertifys && i < detail.userCertifys.size(); i++) {
                final ApiLoanDetailResponse.CertifyItem certifyItem = detail.userCertifys.get(i);
                // Only types 1 through 10 get a row; items of any other type are skipped without
                // notice.
                if (1 <= certifyItem.type && certifyItem.type <= 10) {
                    final ApplyInfoItem applyInfoItem = new ApplyInfoItem(activity);
                    applyInfoItem.setIcon(PhoneUtils.safeText(certifyItem.icon));
                    applyInfoItem.setItemStatus(certifyItem.status);
                    applyInfoItem.setTitle(PhoneUtils.safeText(certifyItem.name));
                    applyInfoItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tracking event fires on every click, before the status checks.
                            openCertifyItem(certifyItem);
                            // Certification starts for status 2 of any type, or for status 1 of
                            // types 1 and 10. For example, type 10 with status 1 starts
                            // certification with no toast, while type 2 with status 1 only shows
                            // the toast below.
                            if (certifyItem.status == 2 || ((certifyItem.type == 1 || certifyItem.type == 10) && certifyItem.status == 1)) {
                                ((LoanDetailContract2.Presenter) mPresenter).certify(certifyItem, productId);
                            }
                            // Types 1 and 10 never get these toasts. Status 3 of another type, for
                            // example type 5, shows the in-progress toast and does not call
                            // certify.
                            if (certifyItem.status == 1 && certifyItem.type != 10 && certifyItem.type != 1) {
                                showToast("资料已认证，不能更改哦~");
                            } else if (certifyItem.status == 3 && certifyItem.type != 10 && certifyItem.type != 1) {
                                showToast("资料认证中，不能更改哦~");
                            }
                        }
                    });
                    llApplyInfos.addView(applyInfoItem);
                }
            }
        }
    }

    /**
     * 打开补充资料
     */
    private void openCertifyItem(ApiLoanDetailResponse.CertifyItem certifyItem) {
        // Only types 1, 2, 5 and 10 map to an event. Any other type, for example 3, passes the
        // empty string to onEvent.
        String event = "";
        switch (certifyItem.type) {
            case 1:
                event = EventTracker.CLICK_PERSONAL_INFO;
                break;
            case 2:
                event = EventTracker.CLICK_WORK_INFO;
                break;
            case 5:
                event = EventTracker.CLICK_ALIPAY;
                break;
            case 10:
                event = EventTracker.CLICK_OPERATOR;
                break;
        }
        EventTracker.onEvent(activity, event);
    }

    /**
     * Set in initData from the fragment arguments; bindLoanDetail receives the same object.
     */
    private ApiLoanDetailResponse loanDetail;

    /**
     * 绑定数据
     */
    public void bindLoanDetail(final ApiLoanDetailResponse detail) {
        // These fields feed submitOrderApply and showWithdrawInstructions. showReloanCost later
        // overwrites totalRepayment but not paidInAmount or interestAndCost.
        totalRepayment = detail.totalRepayment;
        reloanTotalRepayment = detail.totalReloanRepaymentAmount;
        paidInAmount = detail.realReloanPaidInAmount;
        interestAndCost = detail.reloanInterestAndCost;

        loanMoney = detail.loanMoneyDefault;
        loanTermNum = detail.loanTimeDefault.num;
        loanTermUnit = detail.loanTimeDefault.unit;

        // Both views show the default amount; only tvAmount is updated when the user later picks
        // another amount.
        tvGetMoney.setText(detail.loanMoneyDefault + "元");
        tvAmount.setText(detail.loanMoneyDefault + "元");
        if (detail.loanTimeDefault != null) {
            tvMonth.setText(detail.loanTimeDefault.num + PhoneUtils.safeText(detail.loanTimeDefault.unitName));
        }
        // submitOrderApply reads this view's text back as totalRepaymentAmount, so the figure
        // shown is the figure submitted.
        tvRepayMoneyAll.setText(reloanTotalRepayment);
        tvRepayInterest.setText(detail.reloanInterestAndCost);
        // Appending "" turns the int into a String, so setText(CharSequence) is called rather than
        // the overload that treats an int as a resource id.
        tvPeriods.setText(detail.periods + "");
        remark = detail.remark;
        // The loan detail this requests comes back through the presenter callbacks, not through
        // this method.
        rlRepayTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoanDetailContract2.Presenter) mPresenter).loadLoanDetail(productId);
            }
        });
        // A non-null plan selects the instalment display. The dialog listener reads the fields
        // rather than detail, so a plan later replaced by showReloanCost is what the dialog shows.
        if (detail.repaymentPlan != null) { // 计划还款
            rlRepayPlan.setVisibility(View.VISIBLE);
            repaymentPlan = detail.repaymentPlan;
            totalRepayment = detail.totalRepayment;
            rlRepayPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRepaymentPlan(totalRepayment, repaymentPlan);
                }
            });
        } else { // 一次性还款
            rlRepayPlan.setVisibility(View.GONE);
        }
        // The average-per-period row is shown only when the server sends avgRepaymentAmount;
        // termToTime is inserted as the length of one period.
        if (!TextUtils.isEmpty(detail.avgRepaymentAmount)) {
            rlRepayDesc.setVisibility(View.VISIBLE);
            tvRepayDesc.setText("平均每期还款金额（1期=" + detail.termToTime + "）");
            tvRepayMoney.setText(detail.avgRepaymentAmount + "元");
        } else {
            rlRepayDesc.setVisibility(View.GONE);
        }
        // With no cards the add-card row is shown. Otherwise the first card in the list becomes
        // the default choice.
        if (null == detail.cardInfos || detail.cardInfos.size() <= 0) {
            cardAvailable = false;
            rlBankInfo.setVisibility(View.GONE);
            rlAddBank.setVisibility(View.VISIBLE);
        } else {
            rlBankInfo.setVisibility(View.VISIBLE);
            rlAddBank.setVisibility(View.GONE);
            bindBankCard(detail.cardInfos.get(0));
        }
        // This row uses plain startActivity, so no result returns here; a newly bound card arrives
        // as ReloanBindCardSuccEvent and is loaded by reloanBindCard.
        rlAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FmLoanChooseCardActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("orderNo", "");
                intent.putExtra("page", ApiBankCardListRequest.REPAY);
                intent.putExtra("type", 1);
                intent.putExtra("isSimplifiedLoan", true);
                startActivity(intent);
            }
        });


        // Wraps the initial detail in a refresh response so that the same code renders the
        // certification rows and the submit state at bind time and on every poll.
        ApiLoanDetailRefreshResponse refreshResponse = new ApiLoanDetailRefreshResponse();
        refreshResponse.doubleLoan = detail.doubleLoan;
        refreshResponse.applyEnable = detail.applyEnable;
        refreshResponse.userCertifys = new ArrayList<>();
        refreshResponse.userCertifys.addAll(detail.userCertifys);
        showRefreshedDetail(refreshResponse);

        // For example, realReloanPaidInAmount "1000" gives the label "提现1000元"; showReloanCost
        // updates it after a recalculation.
        tvSubmit.setText("提现" + paidInAmount + "元");

        rlChooseMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BottomChooseDialog dialog = new BottomChooseDialog(getContext());
                // The chosen index points into this same list, so loanMoney always comes from
                // detail.loanMoneys.
                final List<Integer> list = Arrays.asList(detail.loanMoneys);
                dialog.setItems(list, loanMoneyIndex);
                dialog.setOnItemChosenListener(new BottomChooseDialog.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int index) {
                        // The stored index preselects the same entry when the dialog opens again.
                        // The recalculated figures arrive in showReloanCost.
                        loanMoneyIndex = index;
                        loanMoney = list.get(index);
                        tvAmount.setText(list.get(index) + "元");
                        ((LoanDetailContract2.Presenter) mPresenter).calculateReloanCost(productId, loanMoney, loanTermNum, loanTermUnit);
                        // Cleared both on a pick and on dismiss, so the row never stays in the
                        // selected state.
                        rlChooseMoney.setSelected(false);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rlChooseMoney.setSelected(false);
                    }
                });
                rlChooseMoney.setSelected(true);
                dialog.show();
            }
        });

        // Labels are built once at bind time; for example, num 3 and unitName "个月" give "3个月".
        // They share indexes with timeItems, so a picked index maps back to its num and unit.
        final List<ApiLoanDetailResponse.TimeItem> timeItems = Arrays.asList(detail.loanTimes);
        final List<String> timeLabels = new ArrayList<>();
        for (ApiLoanDetailResponse.TimeItem item : timeItems) {
            timeLabels.add(item.num + item.unitName + "");
        }
        rlChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomChooseDialog dialog = new BottomChooseDialog(getContext());
                dialog.setItems(timeLabels, loanTimeIndex);
                dialog.setOnItemChosenListener(new BottomChooseDialog.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int index) {
                        // Both term fields come from the same item, so num and unit always stay
                        // paired for the recalculation and the order request.
                        loanTimeIndex = index;
                        loanTermNum = timeItems.get(index).num;
                        loanTermUnit = timeItems.get(index).unit;
                        tvMonth.setText(timeLabels.get(index));
                        ((LoanDetailContract2.Presenter) mPresenter).calculateReloanCost(productId, loanMoney, loanTermNum, loanTermUnit);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rlChooseTime.setSelected(false);
                    }
                });
                dialog.show();
                rlChooseTime.setSelected(true);
            }
        });

        // Tracking runs only after the agreement check passes. The presenter call starts the
        // submission path, which continues through the View2 callbacks.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox matters only once showContracts has shown the agreement block;
                // before that, submit is not blocked.
                if (llAgreement.getVisibility() == View.VISIBLE && !cbAgreement.isChecked()) {
                    showToast("请勾选并同意合同哦~");
                    return;
                }
                EventTracker.onEvent(getContext(), EventTracker.CLICK_SUBMIT);
                ((LoanDetailContract2.Presenter) mPresenter).cancelLoan(productId);

            }
        });
    }

    /**
     * A null card switches back to the add-card state and marks the card unavailable. Otherwise it
     * stores the number, bank code and extra info that submitOrderApply sends.
     */
    private void bindBankCard(ApiBankCardItem info) {
        if (null == info) {
            cardAvailable = false;
            rlBankInfo.setVisibility(View.GONE);
            rlAddBank.setVisibility(View.VISIBLE);
            return;
        }
        cardAvailable = true;
        rlBankInfo.setVisibility(View.VISIBLE);
        rlAddBank.setVisibility(View.GONE);
        cardNo = info.cardNo;
        bankCode = info.bankCode;
        extraInfo = info.extraInfo;
        // cardType 1 is labelled as a savings card; any other value is labelled as a credit card.
        final String cardType = info.cardType == 1 ? "储蓄卡" : "信用卡";
        if (!TextUtils.isEmpty(cardNo)) {
            // Only the last four digits are shown; for example "1234567890" becomes "**** 7890".
            int length = cardNo.length();
            tvBankNo.setText("**** " + cardNo.substring(length - 4, length));
        } else {
            tvBankNo.setText(cardNo);
        }

        tvBankName.setText(info.bankName + " " + cardType);
        // Unlike the add-card row, this uses startActivityForResult, so the picked card returns
        // through onActivityResult.
        rlBankInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FmLoanChooseCardActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("orderNo", "");
                intent.putExtra("page", ApiBankCardListRequest.REPAY);
                intent.putExtra("type", 1);
                intent.putExtra("isSimplifiedLoan", true);
                startActivityForResult(intent, REQUEST_CHOOSE_CARD);
            }
        });
    }


    /**
     * 提交申请信息
     */
    private void submitOrderApply() {
        // Collects the current selection: the amount and term chosen in the dialogs, the bound
        // card, and the amounts held in fields.
        ApiOrderApplyRequest request = new ApiOrderApplyRequest();
        request.productId = productId;
        request.amount = loanMoney;
        request.term = loanTermNum;
        request.termUnit = loanTermUnit;
        // Read from the view, so whatever bindLoanDetail or showReloanCost last displayed is what
        // gets submitted.
        request.totalRepaymentAmount = tvRepayMoneyAll.getText().toString();
        request.totalArrivalAmount = paidInAmount;
        request.interestAndCostAmount = interestAndCost;
        // The flag comes from UdManager for FinancialMarketConfig.typeDefault, the same config
        // type showPayResult checks.
        request.udFlag = UdManager.getUdFlag(FinancialMarketConfig.typeDefault);
        request.isSimplifiedLoan = true;
        request.cardNo = cardNo;
        request.bank = bankCode;
        request.extraInfo = extraInfo;
        Logger.debug("===msg_bank:", "bank :  " + request.bank);
        ((LoanDetailContract2.Presenter) mPresenter).applyOrder(request);
    }

    /**
     * This screen shows its figures through showReloanCost, so this callback does nothing here.
     */
    @Override
    public void showCostCount(ApiCostCountResponse costCount) {
        // no implementations
    }

    @Override
    public void showDetail(String url, String title) {
        // An empty or null url opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent(activity, FmBaseWebviewActivity.class);
            i.putExtra("h5_url", url);
            i.putExtra("customTitle", title);
            startActivity(i);
        }
    }

    @Override
    public void showExplanation(ApiLoanExplanationResponse explanation) {
        // The explanation texts are cached in fields first because the dialog reads them together
        // with the amount fields.
        if (explanation != null) {
            repaymentMode = explanation.repaymentMode;
            prepayment = explanation.prepayment;
            overduePolicy = explanation.overduePolicy;
            showWithdrawInstructions();
        }
    }

    /**
     * In this screen showLoading shows no progress indicator; it submits the order application,
     * and showStatus(1) also calls it after a delay.
     */
    @Override
    public void showLoading() {
        submitOrderApply();
    }

    @Override
    public void showPayResult(String loanId, String empty, String activityId) {
        // If verification is enabled for typeDefault, UdManager takes over. Otherwise the camera
        // permission is needed; when it must be requested first, the liveness screen is started
        // from onRequestPermissionsResult instead.
        if (UdManager.isUdEnabled(FinancialMarketConfig.typeDefault)) {
            UdManager.startUdAuth(getContext(), loanId, empty, activityId);
        } else {
            boolean permission = checkCameraPermission();
            if (permission) {
                startLivenessActivity();
            }
        }
    }

    /**
     * Code 10 matches the request made in checkCameraPermission. The liveness screen opens whether
     * the permission was granted or denied; a denial only adds a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("====msg_need", "------ 申请权限------- 成功 ------"); // 用户给了授权
            } else {
                // Permission Denied
                LicenseUtils.showToast(activity, "获取相机权限失败");
            }
            startLivenessActivity();
        }
    }

    /**
     * Both the identifier and the callback URL must be present. onlySaid is kept so that the event
     * handler can later report the verification result with it.
     */
    @Override
    public void showYdOnlySaid(YdOnlySaidResponse ydOnlySaidResponse) {
        Logger.debug("====msg_ud", "有盾唯一标识： " + ydOnlySaidResponse.onlySaid + ", url: " + ydOnlySaidResponse.callBackUrl);
        if (!TextUtils.isEmpty(ydOnlySaidResponse.onlySaid) && !TextUtils.isEmpty(ydOnlySaidResponse.callBackUrl)) {
            onlySaid = ydOnlySaidResponse.onlySaid;
            UdManager.startUdVerify(getContext(), onlySaid, ydOnlySaidResponse.callBackUrl);
        }
    }

    /**
     * Only index 1 acts: after 500 ms it submits the order through showLoading; any other index is
     * ignored.
     */
    @Override
    public void showStatus(int index) {
        if (index == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            }, 500);
        }
    }

    /**
     * Builds "我已阅读并同意" followed by each contract name in 《》 and makes each name that has a URL
     * clickable. The gray color for the prefix is applied only while the fragment is attached,
     * because getResources needs an attached fragment.
     */
    @Override
    public void showContracts(List<ApiContractResponse> list) {
        llAgreement.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append("我已阅读并同意");
        // The prefix "我已阅读并同意" is 7 characters, so the first bracketed name starts at index 7.
        int positionStart = ssb.length();
        if (isAdded()) {
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.Color2.gray_9)), 0, positionStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (ApiContractResponse contract : list) {
            if (contract.contractName != null) {
                ssb.append("《").append(contract.contractName).append("》");
            }
        }
        // The second loop must skip exactly the same null names as the first so that offsets
        // match. For example, a 4-character name starting at 7 gets a span from 7 to 13, covering
        // 《 through 》, and the next name starts at 13.
        for (final ApiContractResponse contract : list) {
            if (contract.contractName != null) {
                // 书名号占两个字符
                int end = positionStart + 2 + contract.contractName.length();
                if (contract.contractUrl != null) {
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebNavigator.open(getContext(), contract.contractUrl);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    ssb.setSpan(clickSpan, positionStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Advances even when a contract has no URL, so later spans stay aligned with the
                // text appended in the first loop.
                positionStart = end;
            }
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(ssb);
    }

    /**
     * Replaces the displayed totals with the recalculated ones. The average amount, plan and total
     * are updated only when the response includes a plan, which keeps the plan dialog consistent
     * with them.
     */
    @Override
    public void showReloanCost(ApiReloanCostCountResponse resp) {
        tvRepayMoneyAll.setText(resp.totalReloanRepaymentAmount);
        tvRepayInterest.setText(resp.reloanInterestAndCost);
        tvPeriods.setText(resp.periods + "");
        if (resp.repaymentPlan != null) {
            tvRepayMoney.setText(resp.avgRepaymentAmount + "元");
            repaymentPlan = resp.repaymentPlan;
            totalRepayment = resp.totalRepayment;
        }
        tvSubmit.setText("提现" + resp.realReloanPaidInAmount + "元");
        remark = resp.remark;
    }

    /**
     * Opens the order detail for the given product and order, then closes this screen.
     */
    @Override
    public void showError(int productId, String orderNo) {
        Intent intent = new Intent(getContext(), FmLoanOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("productId", productId);
        startActivity(intent);
        finishActivity();
    }

    protected LoanDetailContract2.Presenter newPresenter() {
        return new LoanDetailPresenter(this);
    }

    /**
     * Below API 23 no runtime request is needed and the method returns true. On API 23 and above
     * without the permission, it requests it with code 10 and returns false, so the caller waits
     * for onRequestPermissionsResult.
     */
    private boolean checkCameraPermission() {
        boolean hasCameraPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger.debug("====msg_need", "------ 申请权限--------");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 10);
        } else {
            hasCameraPermission = true;
        }
        return hasCameraPermission;
    }

    /**
     * 打开人脸识别activity
     */
    private void startLivenessActivity() {
        // Request code 100 is what onActivityResult matches to read the liveness result.
        Intent intent = new Intent(activity, LivenessActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Handles two results: the liveness screen (code 100 with RESULT_OK) and the card chooser
     * (REQUEST_CHOOSE_CARD with RESULT_CARD_CHOSEN). Other combinations are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("====msg_need", "------ 得到 人脸认证结果--------");
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String resultJson = data.getStringExtra("result");
            try {
                Logger.debug("====msg_need", "------ 得到 :" + resultJson);
                JSONObject resultObj = new JSONObject(resultJson);
                int resultCode_action = resultObj.getInt("resultcode");
                // The "resultcode" value is compared with string resource ids from the cert
                // module. Only success goes on to handleLivenessResult; a timeout shows that
                // resource's text, and the other outcomes do nothing.
                if (resultCode_action == cn.prilafen.android.cert.AppResources.StringRes3.cert_verify_success) {

                    handleLivenessResult(data);
                } else if (resultCode_action == cn.prilafen.android.cert.AppResources.StringRes3.cert_liveness_detection_failed_not_video) {

                } else if (resultCode_action == cn.prilafen.android.cert.AppResources.StringRes3.cert_liveness_detection_failed_timeout) {

                    showToast(getString(resultCode_action));
                } else if (resultCode_action == cn.prilafen.android.cert.AppResources.StringRes3.cert_liveness_detection_failed) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CHOOSE_CARD && resultCode == RESULT_CARD_CHOSEN) {
            // The chooser returns the picked card as a serializable extra under "chose_bank",
            // which replaces the current card.
            cardChosen = true;
            ApiBankCardItem item = (ApiBankCardItem) data.getSerializableExtra("chose_bank");
            bindBankCard(item);
        }
    }

    /**
     * 这里处理活体识别结果
     */
    private void handleLivenessResult(Intent data) {
        // The "map" extra carries the liveness result. The best image and the delta go to
        // queryLoanExplanation, whose result later opens the withdrawal dialog through
        // showExplanation; the environment image and the three action images go to
        // saveCertifyInfo. Every image is encoded with ImageEncoder.encode first.
        LivenessResult result = (LivenessResult) data.getExtras().get("map");
        if (result != null && result.getImageMap() != null) {
            // 获取bytes
            byte[] image_best = result.getImageMap().get("image_best");
            byte[] image_env = result.getImageMap().get("image_env");
            byte[] image_action1 = result.getImageMap().get("image_action1");
            byte[] image_action2 = result.getImageMap().get("image_action2");
            byte[] image_action3 = result.getImageMap().get("image_action3");

            String delta = result.getDataMap().get("delta");
            Logger.debug("====msg_need", "------ 验证 :" + data);
            ((LoanDetailContract2.Presenter) mPresenter).queryLoanExplanation(delta, ImageEncoder.encode(image_best));
            ((LoanDetailContract2.Presenter) mPresenter).saveCertifyInfo(ImageEncoder.encode(image_env),
                    ImageEncoder.encode(image_action1), ImageEncoder.encode(image_action2), ImageEncoder.encode(image_action3));
        }
    }

    /**
     * Subscribes to Object on the main thread, so it receives every posted event and picks the
     * relevant ones with instanceof.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void responseEventBusMainThread(Object object) {
        Logger.debug("====msg_event", " event " + object.toString());
        if (object instanceof YdResultEvent) {

            final String ydResult = ((YdResultEvent) object).ydResult;
            // For a living OCR result, success submits the order directly and failure shows the
            // message if there is one. Any other result is reported together with the onlySaid
            // stored by showYdOnlySaid.
            if (((YdResultEvent) object).isLivingOcr) {
                UdManager.checkLivingResult(ydResult, new UdAuthCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug("====msg", "--------认证成功啊 ");
                        submitOrderApply();
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                        Logger.debug("====msg", "--------认证失败 " + msg);
                    }
                });
            } else {
                UdManager.reportResult(onlySaid, ydResult);
            }
        } else if (object instanceof ReloanBindCardSuccEvent) {
            Logger.debug("====msg_event", " event " + object.toString());
            reloanBindCard();
        }
    }

    /**
     * 绑卡成功后刷新银行卡信息
     */
    private void reloanBindCard() {
        // Fetches the cards with the RELOAN page type and makes the first card current; an empty
        // list returns to the add-card state. The submit button's enabled state is not changed
        // here and follows cardAvailable on the next showRefreshedDetail.
        FmApi.getBankCardList(productId, "", ApiBankCardListRequest.RELOAN, new ApiCallback2<ApiBankListResponse>() {
            @Override
            public void onSuccess(ApiBankListResponse response) {
                if (response != null) {
                    if (response.cardInfoList != null && response.cardInfoList.size() > 0) {
                        bindBankCard(response.cardInfoList.get(0));
                    } else {
                        bindBankCard(null);
                        cardAvailable = false;
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // On failure the loading state is hidden and the server message is shown.
                hideLoading();
                showToast(s);
            }
        });
    }

    /**
     * 还款计划弹框
     */
    private void showRepaymentPlan(String totalRepayment, List<ApiLoanWithdrawResponse.RepaymentPlan> repaymentPlanList) {
        // The dialog is shown only while the activity is alive, because showing a dialog on a
        // finishing activity can throw a window token error.
        RepaymentPlanDialog dialog = new RepaymentPlanDialog(getContext());
        dialog.setPlan(totalRepayment, repaymentPlanList);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 提现说明弹框
     */
    private void showWithdrawInstructions() {
        // Reads the field values current at call time, so amounts come from bindLoanDetail or the
        // latest showReloanCost and texts from the latest showExplanation.
        WithdrawInstructionDialog dialog = new WithdrawInstructionDialog(getContext());
        dialog.bindData(totalRepayment, paidInAmount, interestAndCost, repaymentMode, prepayment, overduePolicy,remark);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
