package cn.prilafen.dnh.bill.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.RepayPreviewOutput;
import cn.prilafen.dnh.util.AmountUtils;

/**
 * 全部还款：金额为待还总额，不可修改
 */
public class BillPayAllActivity extends BillPayBaseActivity {

    @Override
    protected void initView() {
        super.initView();
        amountTip.setVisibility(View.VISIBLE);
        amountInput.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        confirmButton.setText(R.string.confirm_repay);
        if (bill != null) {
            amountTip.setText(AmountUtils.displayAmount(bill.unpaidAmount));
            totalNeedView.setText(getString(R.string.total_need_to_pay, AmountUtils.displayAmount(bill.unpaidAmount)));
            paidView.setText(getString(R.string.total_aready_paid, AmountUtils.displayAmount(bill.paidAmount)));
        }
    }

    @Override
    protected String getRepayAmount() {
        return bill == null ? "" : AmountUtils.convertAmount(bill.unpaidAmount);
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        confirmButton.setEnabled(enable);
    }

    @Override
    public void showRepayPreview(RepayPreviewOutput result) {
    }

    @Override
    public void showError(ApiError error) {
        ToastUtils.showError(this, error);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
