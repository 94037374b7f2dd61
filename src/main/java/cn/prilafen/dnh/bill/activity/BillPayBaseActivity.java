package cn.prilafen.dnh.bill.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.keyboard.edittext.SafeEditText;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.presenter.BillPayPresenter;
import cn.prilafen.dnh.bill.view.BillPayView;
import cn.prilafen.dnh.model.beans.RepayFeeInfo;
import cn.prilafen.dnh.model.request.ConfirmPayInput;
import cn.prilafen.dnh.model.response.ComfirmPayOutput;

/**
 * 还款页的共同部分：入参 repay_fee（RepayFeeInfo），待还 / 已还金额，确认还款后进入收银台
 */
public abstract class BillPayBaseActivity extends BaseActivity implements BillPayView {
    protected RepayFeeInfo bill;
    protected BillPayPresenter presenter;
    protected TextView amountTip;
    protected SafeEditText amountInput;
    protected View focusView;
    protected View coverView;
    protected ImageView clearIcon;
    protected Button confirmButton;
    protected TextView totalNeedView;
    protected TextView paidView;
    protected long lastClickTime;

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_bill_pay;
    }

    @Override
    protected int getTitleResId() {
        return R.string.dnh_title_repay;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        bill = (RepayFeeInfo) getIntent().getSerializableExtra("repay_fee");
    }

    @Override
    protected void initView() {
        super.initView();
        amountTip = (TextView) findViewById(R.id.tv_amount_tip);
        amountInput = (SafeEditText) findViewById(R.id.et_amount);
        focusView = findViewById(R.id.et_focus_placeholder);
        coverView = findViewById(R.id.v_cover);
        clearIcon = (ImageView) findViewById(R.id.iv_et_amount);
        confirmButton = (Button) findViewById(R.id.btn_submit);
        totalNeedView = (TextView) findViewById(R.id.tv_total_need);
        paidView = (TextView) findViewById(R.id.tv_total_paid);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 本次还款金额
     */
    protected abstract String getRepayAmount();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit && bill != null) {
            final String amount = getRepayAmount();
            ConfirmPayInput input = new ConfirmPayInput();
            input.loanId = bill.loanId;
            input.billMonth = bill.billMonth;
            input.repayType = bill.repayType;
            input.status = bill.status;
            input.amount = amount;
            if (presenter == null) {
                presenter = new BillPayPresenter(this);
            }
            presenter.confirmPay(input, new ApiCallback<ComfirmPayOutput>() {
                @Override
                public void onSuccess(ComfirmPayOutput result, boolean fromCache) {
                    if (result == null) {
                        return;
                    }
                    Intent intent = new Intent(BillPayBaseActivity.this, RepaymentCashRegisterActivity.class);
                    intent.putExtra("repay_fee", bill);
                    intent.putExtra("pay_info", result);
                    intent.putExtra("paid_amount", amount);
                    startActivity(intent);
                }

                @Override
                public void onError(ApiError error) {
                    ToastUtils.show(BillPayBaseActivity.this, error);
                }
            });
        }
    }
}
