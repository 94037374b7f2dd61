/*
 * Runs the repayment cashier screen: it reads the fee info, payment order and amount from the
 * launching intent, shows the normalised amount and repay type, and hands the payment itself to a
 * CashRegisterPresenter. The presenter calls back through showLoading, showPayForm, showSuccess
 * and closeCashier, which switch one layout between the pay form and a loading or success overlay.
 * isLoading, set by showLoading and cleared by showPayForm, decides whether back and close leave
 * directly or ask the presenter first. Results go out through the presenter's static sendResult:
 * code 0 with the callback output after the success animation, and code 2 with no payload when the
 * user closes an idle form.
 */
package cn.prilafen.dnh.bill.activity;

import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.utils.ClickDebouncer;
import cn.prilafen.dnh.util.StringUtils;
import cn.prilafen.dnh.bill.presenter.CashRegisterPresenter;
import cn.prilafen.dnh.bill.view.CashRegisterView;
import cn.prilafen.dnh.model.beans.RepayFeeInfo;
import cn.prilafen.dnh.model.response.ComfirmPayOutput;
import cn.prilafen.dnh.model.response.PayCallbackOutput;

import com.airbnb.lottie.LottieAnimationView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 收银台
 */

public class RepaymentCashRegisterActivity extends BaseActivity implements CashRegisterView {

    @BindView(2131689657) TextView mOrderMoneyTv;
    @BindView(2131689635) LottieAnimationView mLoadingView;
    @BindView(2131689649) LinearLayout mLoadingLl;
    @BindView(2131689651) LottieAnimationView mSuccessView;
    @BindView(2131689650) LinearLayout mSuccessLl;
    @BindView(2131689647) RelativeLayout mLoadingLayout;
    @BindView(2131689660) Button mSubmitTv;
    @BindView(2131689636) TextView mLoadingTv;
    @BindView(2131689742) RelativeLayout mPayLl;
    @BindView(2131689841) TextView mRightTextTv;

    /**
     * True from showLoading until showPayForm. showSuccess leaves it set, so leaving during the
     * success animation also goes through the presenter.
     */
    private boolean isLoading = false;
    /**
     * Always two decimals with DecimalFormat's default half-even rounding: 12.5 becomes "12.50"
     * and 0.125 becomes "0.12".
     */
    private static final DecimalFormat amountFormat = new DecimalFormat("0.00");
    private CashRegisterPresenter presenter;
    private RepayFeeInfo repayFeeInfo;
    private ComfirmPayOutput payOutput;
    /**
     * Holds the amount as received until getIntentData rewrites it into the two-decimal form shown
     * on screen and sent to the presenter.
     */
    private String paidAmount;

    @Override
    protected final int getLayoutId() {
        return R.layout.dnh_activity_cash_register;
    }

    @Override
    protected final void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            Intent intent = getIntent();
            repayFeeInfo = (RepayFeeInfo) intent.getSerializableExtra("repay_fee");
            payOutput = (ComfirmPayOutput) intent.getSerializableExtra("pay_info");
            paidAmount = intent.getStringExtra("paid_amount");
        }

        // A missing fee info, a missing payment order or an empty amount closes the screen.
        if (repayFeeInfo == null || payOutput == null || TextUtils.isEmpty(paidAmount)) {
            finish();
        }

        try {
            // Grouping commas are stripped so BigDecimal can parse the text; "1,234.5" becomes
            // "1234.5" and then "1234.50". Any parse failure lands in the catch, which shows the
            // money-error toast and closes the screen.
            paidAmount = paidAmount.replace(",", "");
            paidAmount = amountFormat.format(new BigDecimal(paidAmount));
        } catch (Exception e) {
            ToastUtils.show(this, getString(R.string.dnh_money_error));
            finish();
        }
    }

    @Override
    protected final void initView() {
        super.initView();
        // The window fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        // A screen closed by getIntentData shows nothing.
        if (isFinishing()) {
            return;
        }
        // paidAmount is shown in the normalised form set by getIntentData.
        mOrderMoneyTv.setText(getString(R.string.dnh_stages_rmb, paidAmount));
        // The right-hand text shows the repay type carried in the payment order.
        mRightTextTv.setText(payOutput.repayType);
    }

    @Override
    protected final void postInit() {
        super.postInit();
        // The presenter receives the activity twice, plus the fee info and payment order read from
        // the intent.
        presenter = new CashRegisterPresenter(this, this, repayFeeInfo, payOutput);
    }

    @Override
    public void onBackPressed() {
        // While a payment is in progress the presenter decides how to leave, instead of the
        // default back handling.
        if (isLoading) {
            presenter.handleExitWhileLoading();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({2131689667, 2131689660})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_dialog_close) {
            if (isLoading) {
                presenter.handleExitWhileLoading();
            } else {
                // Closing an idle form reports code 2 with no payload before finishing.
                CashRegisterPresenter.sendResult(2, null);
                finish();
            }
        } else if (id == R.id.tv_submit) {
            // Sends the normalised amount and the order's repayment ID. The submit button is then
            // debounced against repeat taps.
            presenter.repay(paidAmount, payOutput.repaymentId);
            ClickDebouncer.debounce(mSubmitTv);
        }
    }

    @Override
    public final void showLoading(String message) {
        isLoading = true;
        mLoadingLayout.setVisibility(View.VISIBLE);
        mPayLl.setVisibility(View.GONE);
        mLoadingLl.setVisibility(View.VISIBLE);
        mSuccessLl.setVisibility(View.GONE);
        // An empty message falls back to the default loading text.
        mLoadingTv.setText(StringUtils.isEmpty(message) ? getString(R.string.dnh_loading_time_line_two) : message);

        if (mLoadingView == null) {
            mLoadingView = (LottieAnimationView) rootView.findViewById(R.id.animation_loading);
        }
        // Looping keeps the loading animation running until showPayForm cancels it.
        mLoadingView.loop(true);
        mLoadingView.playAnimation();
    }

    @Override
    public final void showSuccess(final PayCallbackOutput output) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mPayLl.setVisibility(View.GONE);
        mLoadingLl.setVisibility(View.GONE);
        mSuccessLl.setVisibility(View.VISIBLE);

        if (mSuccessView == null) {
            mSuccessView = (LottieAnimationView) rootView.findViewById(R.id.animation_loading);
        }
        // Played once, so onAnimationEnd fires and can close the screen.
        mSuccessView.loop(false);
        mSuccessView.playAnimation();
        mSuccessView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {

            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                // Code 0 with the callback output is sent only when a presenter exists. The screen
                // finishes in either case.
                if (presenter != null) {
                    CashRegisterPresenter.sendResult(0, output);
                }
                finish();
            }

            @Override
            public final void onAnimationCancel(Animator animation) {

            }

            @Override
            public final void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public final void showPayForm() {
        isLoading = false;
        mLoadingLayout.setVisibility(View.GONE);
        mPayLl.setVisibility(View.VISIBLE);
        // Only a running loading animation is cancelled; the success animation is not touched
        // here.
        if (mLoadingView != null && mLoadingView.isAnimating()) {
            mLoadingView.cancelAnimation();
        }
    }

    @Override
    public final void closeCashier() {
        // Finishes without sending any result through sendResult.
        finish();
    }

}
