/*
 * Shows a loan product's detail screen and runs the apply flow from it. initContentView reads
 * productId from the host intent and binds the views, and initData takes the serialized detail
 * from the fragment arguments, renders it with showLoanDetail and asks the presenter to load the
 * product. While the user is logged in, a shared handler asks for the refreshable part every five
 * seconds, and showRefreshedDetail rebuilds the certification rows and submit buttons from each
 * answer. The amount and term pickers feed calculateCost, whose answer fills the cost views that
 * submitApply later copies into the order request. The face check goes either through UdManager,
 * with results coming back as event-bus YdResultEvent objects, or through LivenessActivity under
 * request code 100, whose images are handed on to the presenter.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.CertResources;
import cn.prilafen.android.cert.megvii.idcardlib.util.LicenseUtils;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.cert.megvii.livenesslib.util.LivenessResult;
import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.contract.LoanDetailContract2;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseFragment;
import cn.prilafen.android.financialmarketlib.common.util.ImageUtils;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.util.UdManager;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.common.widget.ApplyInfoItem;
import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.YdResultEvent;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiOrderApplyRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailRefreshResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanExplanationResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiReloanCostCountResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.YdOnlySaidResponse;
import cn.prilafen.android.financialmarketlib.presenter.LoanDetailPresenter;
import cn.prilafen.android.financialmarketlib.view.activity.callback.UdAuthCallback;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.BottomChooseDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.FmLoanNewDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FmLoanDetailNormalFragment extends FmBaseFragment implements LoanDetailContract2.View2 {

    private static FmLoanDetailNormalFragment instance;

    /**
     * Every caller gets a new object, so fields such as productId, doubleLoan and the chosen
     * indexes start from their defaults for each host.
     */
    public static FmLoanDetailNormalFragment getInstance() {
        return new FmLoanDetailNormalFragment();
    }

    /**
     * -1 is the value the intent read falls back to when the extra is absent, and initData treats
     * it as an error.
     */
    private int productId = -1;
    /**
     * Positions of the current picks in the term and amount lists, given back to
     * BottomChooseDialog so it opens on the last choice.
     */
    private int timeIndex = 0;
    private int amountIndex = 0;
    /**
     * Amount, term count and term unit now in use: seeded from the detail defaults, overwritten by
     * the pickers, then sent to calculateCost and copied into the order request.
     */
    private int loanAmount;
    private int loanTerm;
    private int loanTermUnit;
    /**
     * Holds the doubleLoan flag from the last refresh and is passed back on every
     * refreshLoanDetail call.
     */
    private boolean doubleLoan = false;

    private TextView amountRangeText;
    private TextView monthRangeText;
    private LinearLayout applyInfosLayout;
    private LinearLayout changeAmountLayout;
    private LinearLayout changeMonthLayout;
    private TextView amountText;
    private TextView monthText;
    private TextView repayAmountText;
    private TextView intoAmountText;
    private TextView feeText;
    private LinearLayout helpLayout;
    private TextView submitText;
    private TextView submitAgainText;
    private TextView companyNameText;
    private TextView customerTelText;
    /**
     * Detail passed in through the fragment arguments; set once in initData.
     */
    private ApiLoanDetailResponse loanDetail;

    @Override
    protected BasePresenter2 createPresenter() {
        // newPresenter is protected, so a subclass that overrides it changes the presenter created
        // here.
        return newPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.fragment_fm_loan_detail_normal;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Without an intent the host is finished before any view is bound or the event bus is
        // registered.
        if (activity.getIntent() == null) {
            finishActivity();
        } else {
            productId = activity.getIntent().getIntExtra("productId", -1);

            amountRangeText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_amount_range);
            monthRangeText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_month_range);
            applyInfosLayout = (LinearLayout) mRootLayout.findViewById(AppResources.Id.ll_apply_infos);
            changeAmountLayout = (LinearLayout) mRootLayout.findViewById(AppResources.Id.ll_change_amount);
            changeMonthLayout = (LinearLayout) mRootLayout.findViewById(AppResources.Id.ll_change_month);
            amountText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_amount);
            monthText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_month);
            repayAmountText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_repay_amount);
            intoAmountText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_into_amount);
            feeText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_fee);
            helpLayout = (LinearLayout) mRootLayout.findViewById(AppResources.Id.ll_help);
            submitText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_submit);
            submitAgainText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_submit_again);

            companyNameText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_company_name);
            customerTelText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_company_customer_tel);
            // descriptionView and the four explanation text fields are declared lower in the class
            // but bound here with the rest.
            descriptionView = mRootLayout.findViewById(AppResources.Id.view_description);
            moneyExplanationText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_money_explanation);
            repaymentModeText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_repayment_mode);
            prepaymentText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_prepayment);
            overduePolicyText = (TextView) mRootLayout.findViewById(AppResources.Id.tv_overdue_policy);

            // The license fetch runs on its own thread. Registration lets
            // responseEventBusMainThread receive YdResultEvent objects.
            initLivenessLicense();
            registerEventBus();
        }
    }

    @Override
    protected void initData() {
        if (productId == -1) {
            showToast("系统错误");
            finishActivity();
        }

        // getArguments() must be non-null here. The detail comes in under
        // FmLoanNewDetailActivity.productInfoKey.
        loanDetail = (ApiLoanDetailResponse) getArguments().getSerializable(FmLoanNewDetailActivity.productInfoKey);
        // The first render uses the passed detail at once and does not wait for the loadLoanDetail
        // request.
        if (loanDetail == null) {
            showToast("系统错误");
            finishActivity();
        } else {
            ((LoanDetailContract2.Presenter) mPresenter).loadLoanDetail(productId);
            showLoanDetail(loanDetail);
        }
    }

    /**
     * Static, so one Handler, made on the looper of the thread that initializes the class, is
     * shared by every instance; onPause removes only this instance's runnable.
     */
    private static Handler uiHandler = new Handler();
    /**
     * Starts true, so the first onResume skips the immediate refresh; onPause sets it false, so
     * every later resume refreshes at once before the timer starts again.
     */
    private boolean shouldRefresh = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!shouldRefresh) {
            ((LoanDetailContract2.Presenter) mPresenter).refreshLoanDetail(productId, doubleLoan, false);
        }
        // The timed loop runs only for a logged-in user; each resume posts one new run.
        if (LoginFacade.isLogin()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onPause() {
        shouldRefresh = false;
        super.onPause();
        // Removing the pending run ends the loop, because each run reposts itself.
        uiHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * Each run asks for a refresh and then reposts itself, so the single post from onResume yields
     * one refresh every five seconds until onPause removes it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            ((LoanDetailContract2.Presenter) mPresenter).refreshLoanDetail(productId, doubleLoan, false);
            scheduleRefresh();
        }
    };

    private void scheduleRefresh() {
        // 5 * 1000 ms, that is five seconds between refreshes.
        uiHandler.postDelayed(refreshRunnable, 5 * 1000);
    }

    // Registers the face liveness license in the background
    private void initLivenessLicense() {
        // The license fetch goes over the network, so it runs on a plain thread; its outcome is
        // only logged, and nothing in this class waits for it before startLiveness.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(activity);
                // The uuid from LicenseUtils is the id sent with the network license request.
                String uuid = LicenseUtils.getUuid(activity.getApplicationContext());
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(activity);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(uuid);
                if (licenseManager.a() > 0L) {
                    Logger.info("ocr", "人脸授权成功");
                } else {
                    Logger.info("ocr", "人脸授权失败");
                }
            }
        }).start();
    }

    @Override
    public void showRefreshedDetail(ApiLoanDetailRefreshResponse result) {
        // The toast is shown only when the refresh carries a non-empty message.
        if (!TextUtils.isEmpty(result.toast)) {
            showToast(result.toast);
        }
        // Stored so the next timed refresh sends the same flag back.
        doubleLoan = result.doubleLoan;
        submitText.setEnabled(result.applyEnable);
        // Rows are cleared before rebuilding, so each refresh replaces the list rather than adding
        // to it.
        applyInfosLayout.removeAllViews();
        // doubleLoan shows only the second submit button and hides the whole certification block;
        // otherwise the first submit button and the block are shown and the rows rebuilt.
        if (result.doubleLoan) {
            submitAgainText.setVisibility(View.VISIBLE);
            submitText.setVisibility(View.GONE);
            mRootLayout.findViewById(AppResources.Id.rl_apply_infos).setVisibility(View.GONE);
        } else {
            submitAgainText.setVisibility(View.GONE);
            submitText.setVisibility(View.VISIBLE);
            mRootLayout.findViewById(AppResources.Id.rl_apply_infos).setVisibility(View.VISIBLE);
            // A null list simply yields no rows, since the null check is part of the loop
            // condition.
            for (int i = 0; result.userCertifys != null && i < result.userCertifys.size(); i++) {
                final ApiLoanDetailResponse.CertifyItem certifyItem = result.userCertifys.get(i);
                // Only types 1 through 10 get a row; any other type is skipped.
                if (1 <= certifyItem.type && certifyItem.type <= 10) {
                    ApplyInfoItem applyInfoItem = new ApplyInfoItem(activity);
                    applyInfoItem.setIcon(PhoneUtils.safeText(certifyItem.icon));
                    applyInfoItem.setItemStatus(certifyItem.status);
                    applyInfoItem.setTitle(PhoneUtils.safeText(certifyItem.name));
                    applyInfoItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every click first records a tracking event. certify is then called
                            // when status is 2, or when type is 1 or 10 with status 1. Example:
                            // type 1 with status 1 goes to certify; type 5 with status 1 skips
                            // certify and gets the first toast below.
                            navigateToCertify(certifyItem);
                            if (certifyItem.status  == 2
                                    || (certifyItem.type == 1 ||
                                    certifyItem.type == 10 ) && certifyItem.status == 1) {
                                ((LoanDetailContract2.Presenter) mPresenter).certify(certifyItem, productId);
                            }
                            // Types 1 and 10 never get these toasts; for other types, status 1 and
                            // status 3 each show their own message, and status 3 never reaches
                            // certify.
                            if (certifyItem.status  == 1 && certifyItem.type != 10 &&certifyItem.type != 1){
                                showToast("资料已认证，不能更改哦~");
                            }else if ( certifyItem.status  == 3 && certifyItem.type != 10 && certifyItem.type != 1){
                                showToast("资料认证中，不能更改哦~");
                            }
                        }
                    });
                    applyInfosLayout.addView(applyInfoItem);
                }
            }
        }
    }

    private void navigateToCertify(ApiLoanDetailResponse.CertifyItem certifyItem) {
        // Types with no case keep the empty string, and onEvent is still called with it.
        String event = "";
        switch (certifyItem.type) {
            case 1:
                event = EventTracker.CLICK_CERT_PHONE;
                break;
            case 2:
                event = EventTracker.CLICK_CERT_JD;
                break;
            case 5:
                event = EventTracker.CLICK_CERT_TAOBAO;
                break;
            case 10:
                event = EventTracker.CLICK_CERT_DEPOSIT;
                break;
            default:
                break;
        }
        EventTracker.onEvent(activity, event);
    }

    private TextView moneyExplanationText;
    private TextView repaymentModeText;
    private TextView prepaymentText;
    private TextView overduePolicyText;
    
    /**
     * Renders the full detail and wires every click handler. The listeners capture result, so the
     * pickers always offer the lists from the detail passed to this call.
     */
    public void showLoanDetail(final ApiLoanDetailResponse result) {

        // A null loanTimeDefault leaves loanTerm and loanTermUnit at their earlier values, which
        // are 0 on the first call.
        loanAmount = result.loanMoneyDefault;
        if (result.loanTimeDefault != null) {
            loanTerm = result.loanTimeDefault.num;
            loanTermUnit = result.loanTimeDefault.unit;
        }

        activity.setTitle(PhoneUtils.safeText(result.name));
        amountRangeText.setText(PhoneUtils.safeText("额度：" + result.loanMoneyLimit));
        monthRangeText.setText(PhoneUtils.safeText("期限：" + result.loanTimeLimit));

        amountText.setText(result.loanMoneyDefault + "元");
        if (result.loanTimeDefault != null) {
            monthText.setText(result.loanTimeDefault.num + PhoneUtils.safeText(result.loanTimeDefault.unitName));
        }
        repayAmountText.setText(PhoneUtils.safeText(result.totalRepaymentAmount));
        intoAmountText.setText(PhoneUtils.safeText(result.realPaidInAmount));
        feeText.setText(PhoneUtils.safeText(result.interestAndCost));

        String companyName = result.companyName;
        final String phone = result.otherDockingBusinessPhoneNo;
        // The company row and the phone row are each hidden when their text is empty.
        if (TextUtils.isEmpty(companyName)) {
            mRootLayout.findViewById(AppResources.Id.rl_company).setVisibility(View.GONE);
        } else {
            mRootLayout.findViewById(AppResources.Id.rl_company).setVisibility(View.VISIBLE);
            companyNameText.setText(PhoneUtils.safeText(companyName));
        }
        if (TextUtils.isEmpty(phone)) {
            mRootLayout.findViewById(AppResources.Id.rl_phone).setVisibility(View.GONE);
        } else {
            mRootLayout.findViewById(AppResources.Id.rl_phone).setVisibility(View.VISIBLE);
            customerTelText.setText(PhoneUtils.safeText(phone));
            mRootLayout.findViewById(AppResources.Id.tv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(phone)) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            });
        }

        // The refreshable fields of this detail are copied into a refresh response, so the first
        // render and the timed updates build the rows through the same showRefreshedDetail.
        // result.userCertifys must be non-null, as addAll is given it directly. The copy's toast
        // stays unset, so no toast appears here.
        ApiLoanDetailRefreshResponse refreshedDetail = new ApiLoanDetailRefreshResponse();
        refreshedDetail.doubleLoan = result.doubleLoan;
        refreshedDetail.applyEnable = result.applyEnable;
        refreshedDetail.userCertifys = new ArrayList<ApiLoanDetailResponse.CertifyItem>();
        refreshedDetail.userCertifys.addAll(result.userCertifys);
        showRefreshedDetail(refreshedDetail);

        changeAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomChooseDialog dialog = new BottomChooseDialog(getContext());

                // The chosen position indexes this list. Example: loanMoneys of 1000, 2000 and
                // 3000 with position 1 sets loanAmount to 2000 and the label to 2000元.
                final List<Integer> mountList = Arrays.asList(result.loanMoneys);
                dialog.setItems(mountList, amountIndex);
                dialog.setOnItemChosenListener(new BottomChooseDialog.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int position) {
                        amountIndex = position;
                        loanAmount = mountList.get(position);
                        amountText.setText(mountList.get(position) + "元");
                        ((LoanDetailContract2.Presenter) mPresenter).calculateCost(productId, loanAmount, loanTerm, loanTermUnit);
                        changeAmountLayout.setSelected(false);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        changeAmountLayout.setSelected(false);
                    }
                });
                // The selected state marks the row while the dialog is open; a pick or a dismiss
                // clears it.
                changeAmountLayout.setSelected(true);
                dialog.show();
            }
        });


        // Labels are built once per render as number plus unit name, e.g. num 6 with unitName 个月
        // gives 6个月, and the same list feeds the dialog and the chosen label.
        final List<ApiLoanDetailResponse.TimeItem> timeItems = Arrays.asList(result.loanTimes);
        final List<String> timeLabels = new ArrayList<String>();
        for (ApiLoanDetailResponse.TimeItem item : timeItems) {
            timeLabels.add("" + item.num + item.unitName);
        }
        changeMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomChooseDialog dialog = new BottomChooseDialog(getContext());
                dialog.setItems(timeLabels, timeIndex);
                dialog.setOnItemChosenListener(new BottomChooseDialog.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int position) {
                        timeIndex = position;
                        // Term count and unit come from the same position the label uses, so text
                        // and request fields stay in step.
                        loanTerm = timeItems.get(position).num;
                        loanTermUnit = timeItems.get(position).unit;
                        monthText.setText(timeLabels.get(position));
                        ((LoanDetailContract2.Presenter) mPresenter).calculateCost(productId, loanAmount, loanTerm, loanTermUnit);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        changeMonthLayout.setSelected(false);
                    }
                });
                dialog.show();
                changeMonthLayout.setSelected(true);
            }
        });

        // Both submit buttons do the same thing: record the click and call cancelLoan with
        // productId. In this class submitApply runs only from showLoading and from a successful
        // living check in responseEventBusMainThread.
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getContext(), EventTracker.CLICK_SUBMIT_APPLY);
                ((LoanDetailContract2.Presenter) mPresenter).cancelLoan(productId);
            }
        });

        submitAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getContext(), EventTracker.CLICK_SUBMIT_APPLY);
                ((LoanDetailContract2.Presenter) mPresenter).cancelLoan(productId);
            }
        });
    }

    /**
     * The three money fields are read from the text views as shown, so they carry what
     * showLoanDetail or the latest showCostCount wrote; amount and term come from the fields the
     * pickers update.
     */
    private void submitApply() {
        ApiOrderApplyRequest param = new ApiOrderApplyRequest();
        param.productId = productId;
        param.amount = loanAmount;
        param.term = loanTerm;
        param.termUnit = loanTermUnit;

        param.totalRepaymentAmount = repayAmountText.getText().toString();
        param.totalArrivalAmount = intoAmountText.getText().toString();
        param.interestAndCostAmount = feeText.getText().toString();
        // The flag comes from UdManager for FinancialMarketConfig.typeDefault, the same type
        // showPayResult checks.
        param.udFlag = UdManager.getUdFlag(FinancialMarketConfig.typeDefault);
        ((LoanDetailContract2.Presenter) mPresenter).applyOrder(param);
    }

    @Override
    public void showCostCount(ApiCostCountResponse result) {
        // Fills the same three views the first render set; submitApply later reads them back.
        repayAmountText.setText(PhoneUtils.safeText(result.totalRepaymentAmount));
        intoAmountText.setText(PhoneUtils.safeText(result.realPaidInAmount));
        feeText.setText(PhoneUtils.safeText(result.interestAndCost));
    }

    @Override
    public void showDetail(String url, String title) {
        // An empty url is ignored. isAdded guards startActivity, which throws on a fragment that
        // is not attached to an activity.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isAdded()) {
            Intent mIntent = new Intent(activity, FmBaseWebviewActivity.class);
            mIntent.putExtra("h5_url", url);
            mIntent.putExtra("customTitle", title);
            startActivity(mIntent);
        }
    }

    @Override
    public void showExplanation(ApiLoanExplanationResponse result) {
        // A null result hides the whole explanation block.
        if (result != null) {
            descriptionView.setVisibility(View.VISIBLE);
            moneyExplanationText.setText(String.valueOf(result.moneyExplanation));
            repaymentModeText.setText(String.valueOf(result.repaymentMode));
            prepaymentText.setText(String.valueOf(result.prepayment));
            overduePolicyText.setText(String.valueOf(result.overduePolicy));
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Here the loading hook submits the order; showStatus with status 1 calls it after half a
        // second.
        submitApply();
    }

    @Override
    public void showPayResult(String url, String module, String appSecret) {
        // When UdManager is on for the default type, its auth gets the url, module and secret;
        // otherwise the local liveness screen opens, at once if the camera is granted, else after
        // the permission answer.
        if(UdManager.isUdEnabled(FinancialMarketConfig.typeDefault)){
            UdManager.startUdAuth(getContext(),url, module,appSecret);
        }else {
            // When the permission is missing, checkCameraPermission has already asked for it, and
            // onRequestPermissionsResult continues the flow.
            if (checkCameraPermission()) {
                startLiveness();
            }
        }
    }

    @Override
    public void showReloanCost(ApiReloanCostCountResponse result) {
        // do nothing
    }

    @Override
    public void showContracts(List<ApiContractResponse> result) {
        // do nothing
    }

    @Override
    public void showError(int productId, String orderNo) {
        // Opens the order detail with orderNo and productId, then finishes the host so back does
        // not return to this screen.
        Intent intent = new Intent(getContext(), FmLoanOrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("productId", productId);
        startActivity(intent);

        finishActivity();
    }

    protected LoanDetailContract2.Presenter newPresenter() {
        // The fragment passes itself as the view that the presenter's results are delivered to.
        return new LoanDetailPresenter(this);
    }

    private View descriptionView;

    // 权限检查
    private boolean checkCameraPermission() {
        boolean result = true;
        // Below Android M permissions are granted at install, so the method returns true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Logger.debug("====msg_need", "------ 申请权限--------");
                // Code 10 is the value onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 10);
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("====msg_need", "------ 申请权限------- 成功 ------");
            } else {
                showToast("获取相机权限失败");
            }
            // startLiveness runs whether the permission was granted or not; a denial only adds a
            // toast.
            startLiveness();
        }
    }

    private void startLiveness() {
        if (isAdded()) {
            // Code 100 is the value onActivityResult checks for; isAdded guards the start on a
            // detached fragment.
            startActivityForResult(new Intent(activity, LivenessActivity.class), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("====msg_need", "------ 得到 人脸认证结果--------");
        // 人脸
        if (requestCode == 100 && resultCode == activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            int resultcode;
            try {
                Logger.debug("====msg_need", "------ 得到 :" + result);
                JSONObject jsonObject = new JSONObject(result);
                resultcode = jsonObject.getInt("resultcode");
                // Only the success code goes on to the images; the timeout code shows a toast, and
                // the other codes do nothing.
                if (resultcode == CertResources.StringRes.cert_verify_success) {
                    handleLivenessResult(data);
                } else if (resultcode == CertResources.StringRes.cert_liveness_detection_failed_not_video) {
                } else if (resultcode == CertResources.StringRes.cert_liveness_detection_failed_timeout) {
                    showToast(getString(AppResources.StringRes.cert_liveness_detection_failed_timeout));
                } else if (resultcode == CertResources.StringRes.cert_liveness_detection_failed) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by showYdOnlySaid and sent back with the verify result through UdManager.reportResult.
     */
    private String onlySaid;

    /**
     * 处理人脸认证结果
     */
    private void handleLivenessResult(Intent data) {
        // The result object sits in the extras under the key map; its image map and data map
        // supply the values below.
        LivenessResult livenessResult = (LivenessResult) data.getExtras().get("map");
        if (livenessResult != null && livenessResult.getImageMap() != null) {
            byte[] img_best = livenessResult.getImageMap().get("image_best");
            byte[] img_env = livenessResult.getImageMap().get("image_env");
            byte[] img_1 = livenessResult.getImageMap().get("image_action1");
            byte[] img_2 = livenessResult.getImageMap().get("image_action2");
            byte[] img_3 = livenessResult.getImageMap().get("image_action3");
            String img_1_name = livenessResult.getDataMap().get("delta");

            // The best image and the delta value go to queryLoanExplanation; the env image and the
            // three action images go to saveCertifyInfo, each passed through
            // ImageUtils.ImageEncoder.encode first.
            Logger.debug("====msg_need", "------ 验证 :" + data);
            ((LoanDetailContract2.Presenter) mPresenter).queryLoanExplanation(img_1_name, ImageUtils.ImageEncoder.encode(img_best));
            ((LoanDetailContract2.Presenter) mPresenter).saveCertifyInfo(ImageUtils.ImageEncoder.encode(img_env), ImageUtils.ImageEncoder.encode(img_1), ImageUtils.ImageEncoder.encode(img_2), ImageUtils.ImageEncoder.encode(img_3));
        }
    }


    /**
     * ThreadMode.MAIN delivers on the main thread, so the callbacks can touch views and show
     * toasts directly. Any posted type arrives here, but only YdResultEvent is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void responseEventBusMainThread(Object event) {
        Logger.debug("====msg_event", " event "+event.toString());
        if (event instanceof  YdResultEvent){
            String ydResult= ((YdResultEvent) event).ydResult;
            // A living check that succeeds submits the order, and a failure shows its non-empty
            // error; any other YdResultEvent reports its result together with the stored onlySaid.
            if (((YdResultEvent) event).isLivingOcr ){
                Log.e("====msg_"," event  -------------- 活体认证  "+ ydResult);
                UdManager.checkLivingResult(ydResult, new UdAuthCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug("====msg", "--------认证成功啊 ");
                        submitApply();
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("====msg", "--------认证失败 "+error);
                        if (!TextUtils.isEmpty(error)){
                            showToast(error);
                        }
                    }
                });
            }else {
                UdManager.reportResult(onlySaid, ydResult);
            }
        }

    }

    @Override
    public void showYdOnlySaid(YdOnlySaidResponse response) {
        Logger.debug("====msg_ud", "有盾唯一标识： "+response.onlySaid+", url: "+response.callBackUrl);
        // Both values must be non-empty; otherwise nothing starts and onlySaid keeps its earlier
        // value.
        if(!TextUtils.isEmpty(response.onlySaid)&&!TextUtils.isEmpty(response.callBackUrl)){
            onlySaid=response.onlySaid;
            UdManager.startUdVerify(getContext(), onlySaid,response.callBackUrl);
        }
    }

    @Override
    public void showStatus(int status) {
        // Only status 1 acts: after 500 ms showLoading runs, which submits the order. The Handler
        // is made on the looper of the calling thread.
        if (status == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            }, 500);
        }
    }
}
