package cn.prilafen.dnh.bill.activity;

import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.RepayPlanBill;

/**
 * 放款中 / 放款失败的借款：银行卡、金额、借款日与状态（入参 loan_stage）
 */
public class LoanStageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_simple_info;
    }

    @Override
    protected int getTitleResId() {
        return R.string.loan_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        RepayPlanBill bill = (RepayPlanBill) getIntent().getSerializableExtra("loan_stage");
        if (bill != null) {
            String bank = bill.bankInfo == null ? "" : bill.bankInfo.cardName;
            ((TextView) findViewById(R.id.tv_info)).setText(bank + "\n¥" + bill.amount + "\n" + bill.loanDate
                    + "\n" + bill.statusDesc);
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            finish();
        }
    }
}
