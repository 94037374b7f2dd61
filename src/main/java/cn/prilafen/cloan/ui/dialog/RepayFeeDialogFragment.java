/*
 * Shows a breakdown of a loan repayment: the amount, up to four fee rows and a total, all passed
 * in as ready-made strings. newInstance packs the six strings into the argument bundle,
 * readArguments copies them back into fields, and initViews binds the views through ButterKnife
 * and fills them, hiding each fee row whose value parses to zero or less. The confirm button's
 * handler just dismisses the dialog.
 */
package cn.prilafen.cloan.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.util.AmountUtils;

public class RepayFeeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rl_interest_fee)
    RelativeLayout interestLayout;
    @BindView(R.id.rl_consult_fee)
    RelativeLayout consultFeeLayout;
    @BindView(R.id.rl_service_fee)
    RelativeLayout serviceFeeLayout;
    @BindView(R.id.rl_prepayment_fee)
    RelativeLayout prepaymentFeeLayout;
    @BindView(R.id.tv_amount)
    TextView amountTv;
    @BindView(R.id.tv_interest_fee)
    TextView interestFeeTv;
    @BindView(R.id.tv_consult_fee)
    TextView consultFeeTv;
    @BindView(R.id.tv_service_fee)
    TextView serviceFeeTv;
    @BindView(R.id.tv_prepayment_fee)
    TextView prepaymentFeeTv;
    @BindView(R.id.tv_total_fee)
    TextView totalFeeTv;

    /**
     * Display strings read from the arguments; they stay null when no arguments were set, and they
     * are shown exactly as given, with no reformatting.
     */
    private String loanAmount;
    private String loanInterest;
    private String loanConsultFee;
    private String loanServiceFee;
    private String loanPrepaymentFee;
    private String loanTotal;

    /**
     * Values go into the arguments bundle rather than constructor fields, so the platform can
     * recreate the fragment with the same values; the bundle keys here must match those read in
     * readArguments.
     */
    public static RepayFeeDialogFragment newInstance(String loanAmount,
                                                     String loanInterest,
                                                     String loanConsultFee,
                                                     String loanServiceFee,
                                                     String loanPrepaymentFee,
                                                     String loanTotal) {
        RepayFeeDialogFragment repayFeeDialogFragment = new RepayFeeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loan_amount", loanAmount);
        bundle.putString("loan_interest", loanInterest);
        bundle.putString("loan_consult_fee", loanConsultFee);
        bundle.putString("loan_service_fee", loanServiceFee);
        bundle.putString("loan_prepayment_fee", loanPrepaymentFee);
        bundle.putString("loan_total", loanTotal);
        repayFeeDialogFragment.setArguments(bundle);
        return repayFeeDialogFragment;
    }

    @Override
    protected final void readArguments() {
        super.readArguments();
        // With no arguments bundle every field stays null.
        if (getArguments() != null) {
            loanAmount = getArguments().getString("loan_amount");
            loanInterest = getArguments().getString("loan_interest");
            loanConsultFee = getArguments().getString("loan_consult_fee");
            loanServiceFee = getArguments().getString("loan_service_fee");
            loanPrepaymentFee = getArguments().getString("loan_prepayment_fee");
            loanTotal = getArguments().getString("loan_total");
        }
    }

    @Override
    protected final boolean isDialogCancelable() {
        return false;
    }

    @Override
    protected final boolean isFullScreen() {
        return false;
    }

    @Override
    protected final boolean isAnimated() {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cloan_dialog_fragment_repay_fee;
    }

    /**
     * Relies on the fields filled by readArguments, so that must have run first. Each fee row gets
     * the same check: parseAmount on the string, hidden when the result is zero or negative,
     * otherwise shown with the original string. For example, an interest string that parses to 0
     * hides its row, while amount and total are always shown.
     */
    @Override
    protected final void initViews() {
        super.initViews();
        // Binding must come before any use of the view fields below, which are null until then;
        // rootView is inherited from the base class.
        ButterKnife.bind(this, rootView);
        amountTv.setText(loanAmount);
        if (AmountUtils.parseAmount(loanInterest) <= 0) {
            interestLayout.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so the row's state never depends on the layout's
            // default.
            interestLayout.setVisibility(View.VISIBLE);
            interestFeeTv.setText(loanInterest);
        }
        if (AmountUtils.parseAmount(loanConsultFee) <= 0) {
            consultFeeLayout.setVisibility(View.GONE);
        } else {
            consultFeeLayout.setVisibility(View.VISIBLE);
            consultFeeTv.setText(loanConsultFee);
        }
        if (AmountUtils.parseAmount(loanServiceFee) <= 0) {
            serviceFeeLayout.setVisibility(View.GONE);
        } else {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeTv.setText(loanServiceFee);
        }
        if (AmountUtils.parseAmount(loanPrepaymentFee) <= 0) {
            prepaymentFeeLayout.setVisibility(View.GONE);
        } else {
            prepaymentFeeLayout.setVisibility(View.VISIBLE);
            prepaymentFeeTv.setText(loanPrepaymentFee);
        }
        // The total is shown as passed in and is not summed from the rows above, so hiding a row
        // does not change it.
        totalFeeTv.setText(loanTotal);
    }

    @Override
    protected final void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Wired to the confirm view by RepayFeeDialogFragment_ViewBinding, which calls this through a
     * debouncing listener.
     */
    @OnClick(R.id.tv_confirm)
    public void confirm() {
        dismiss();
    }
}
