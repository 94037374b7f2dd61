package cn.prilafen.cloan.ui.activity;

import android.view.View;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.RepayPreviewInfo;
import cn.prilafen.cloan.ui.dialog.RepayFeeDialogFragment;
import cn.prilafen.cloan.util.AmountUtils;
import cn.prilafen.cloan.util.CommonUtils;

import java.util.List;

/**
 * 全部还清：本期账单全部还清，或带借款id时提前结清整笔借款。金额不可改，为预览中各期待还之和；
 * 提前结清时可查看费用明细。
 */
public class LoanLoanBillPayAllActivity extends LoanBillPayBaseActivity {

    /** 待还款金额 */
    String payAmount;

    @Override
    protected int getBizType() {
        // 全部还清 biztype 1
        return 1;
    }

    @Override
    protected void showPreview(final List<RepayPreviewInfo> previews) {
        if (previews == null || previews.isEmpty()) {
            return;
        }
        double value = 0;
        for (RepayPreviewInfo info : previews) {
            if (info != null) {
                value += AmountUtils.parse(info.total);
            }
        }
        payAmount = AmountUtils.format(value);

        amountEv.setVisibility(View.GONE);
        amountLayout.setVisibility(View.VISIBLE);
        amountTv.setText(payAmount);
        overdueLayout.setVisibility(View.GONE);
        balanceTv.setText(getString(AppResources.Str.cloan_total_need_to_pay, payAmount));
        paidTv.setText(getString(AppResources.Str.cloan_total_aready_paid, previews.get(0).totalPaid));

        if (CommonUtils.isEmpty(loanId)) {
            feeInfoIv.setVisibility(View.GONE);
        } else {
            feeInfoIv.setVisibility(View.VISIBLE);
            feeInfoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepayPreviewInfo info = previews.get(0);
                    RepayFeeDialogFragment.newInstance(info.loanAmount, info.interest, info.consultFee,
                            info.serviceFee, info.prepaymentFee, payAmount)
                            .show(getSupportFragmentManager(), "repay_fee");
                }
            });
        }
    }

    @Override
    protected String getLoanAccount() {
        return payAmount;
    }
}
