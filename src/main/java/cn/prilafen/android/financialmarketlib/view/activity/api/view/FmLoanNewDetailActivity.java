/*
 * Shows the detail screen for one loan product, whose id comes from the launching intent's
 * "productId" extra. initData starts two independent requests: the loan detail and the disclaimer
 * flag. On a detail success, showLoanDetail picks a simple or normal fragment from the response's
 * simplifiedLoan flag, hands it the whole response as a serializable argument, and adds it to
 * fragment_container. The disclaimer dialog opens only when the second request reports
 * showDisclaimer. The lifecycle and key overrides wrap each super call with NBS instrumentation
 * calls.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.prilafen.android.financialmarketlib.R;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.util.UdManager;
import cn.prilafen.android.financialmarketlib.config.FinancialMarketConfig;
import cn.prilafen.android.financialmarketlib.contract.LoanDetailContract2;
import cn.prilafen.android.financialmarketlib.model.MarketApi;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiLoanDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiProductShowDisclaimerResponse;
import cn.prilafen.android.financialmarketlib.net.ApiCallback;
import cn.prilafen.android.financialmarketlib.net.ApiCallback2;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ApiDisclaimerDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.fragment.FmLoanDetailNormalFragment;
import cn.prilafen.android.financialmarketlib.view.activity.api.fragment.FmLoanDetailSimpleFragment;
import cn.prilafen.android.lib.base.fragment.BaseFragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * api产品详情
 */
@NBSInstrumented
public class FmLoanNewDetailActivity extends FmBaseActivity {
    /**
     * Argument key under which showLoanDetail stores the response for the chosen fragment;
     * anything reading those arguments must use the same string, and because the field is not
     * final, reassigning it changes the key.
     */
    public static String productInfoKey = "product_info";
    private FrameLayout fragmentContainer;

    @Override
    protected BasePresenter2 createPresenter() {
        // Delegates to createLoanDetailPresenter, which returns null here, so the base class
        // receives null unless a subclass overrides that method.
        return createLoanDetailPresenter();
    }

    protected LoanDetailContract2.Presenter createLoanDetailPresenter() {
        return null;
    }

    @Override
    protected void initView() {
          // The layout returned by getContentLayout must contain fragment_container, since
          // showLoanDetail adds its fragment into that id.
          fragmentContainer = (FrameLayout) findById(R.id.fragment_container);
    }

    @Override
    protected void initData() {
        // A missing intent and a missing id both end in the same toast, and no request is sent.
        if (getIntent() == null) {
            showToast("系统错误");
        } else {
            int productId = getIntent().getIntExtra("productId", -1);
            // -1 is the default for an absent extra, so a real product id of -1 is treated as
            // missing too.
            if (productId == -1) {
                showToast("系统错误");
            } else {
                // Both requests start back to back without waiting on each other, so the
                // disclaimer dialog may appear before or after the detail fragment.
                loadLoanDetail(productId);
                queryDisclaimer();
            }
        }
    }

    private void queryDisclaimer() {
        MarketApi.getProductDisclaimer(new ApiCallback2<ApiProductShowDisclaimerResponse>() {
            @Override
            public void onSuccess(@Nullable ApiProductShowDisclaimerResponse res) {
                // A null response or a false flag shows nothing, and onFailure below ignores
                // errors, so a failed check never blocks the page.
                if(res == null || !res.showDisclaimer) {
                    return;
                }
                showDisclaimerDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    private void showDisclaimerDialog() {
        new ApiDisclaimerDialog(this).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_fm_api_loan_detail_all;
    }

    public void loadLoanDetail(final int productId) {
        // The loading indicator is hidden in both callbacks. A null success response hides it but
        // shows neither a fragment nor the error view.
        showLoading("");
        MarketApi.getLoanDetail(productId, UdManager.getUdFlag(FinancialMarketConfig.typeDefault), new ApiCallback<ApiLoanDetailResponse>() {

            @Override
            public void onSuccess(ApiLoanDetailResponse response) {

                hideLoading();
                if (null != response) {
                    showLoanDetail(response);
                }
            }

            @Override
            public void onError(@NotNull String code, @NotNull String message) {
                // On error the page shows the server message and switches to the error view; no
                // fragment is added.
                hideLoading();
                showToast(message);
                showErrorView(-1);
            }
        });
    }

    private void showLoanDetail(ApiLoanDetailResponse response) {
        setPageTitle(PhoneUtils.safeText(response.name));
        Logger.log("====msg_frag"," simple : " + response.simplifiedLoan);
        BaseFragment fragment;
        // For example, simplifiedLoan true gives FmLoanDetailSimpleFragment and false gives
        // FmLoanDetailNormalFragment; both receive the same bundle.
        if (response.simplifiedLoan){
            fragment = FmLoanDetailSimpleFragment.getInstance();
        }else{
            fragment = FmLoanDetailNormalFragment.getInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(productInfoKey, response );
        fragment.setArguments(bundle);
        // add, not replace: each call puts another fragment in the container.
        // commitAllowingStateLoss lets a late network callback commit after state has been saved,
        // at the cost of that transaction not being restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the measured span includes the base class's
        // creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling and the return value to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end calls bracket super.onRestart so the measurement covers only the base
        // restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same begin and end bracketing as onRestart, around the base resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart, and the end marker is sent after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the base class runs its stop handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
