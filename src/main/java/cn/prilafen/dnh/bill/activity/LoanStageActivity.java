package cn.prilafen.dnh.bill.activity;

import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.LoanRecordInfo;
import cn.prilafen.dnh.model.response.RepayPlanBill;

import java.io.Serializable;

/**
 * 放款中 / 放款失败的借款：银行卡、金额、借款日与状态（入参 loan_stage：借款记录的 LoanRecordInfo 或还款计划的 RepayPlanBill）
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
        Serializable extra = getIntent().getSerializableExtra("loan_stage");
        if (extra instanceof RepayPlanBill) {
            RepayPlanBill bill = (RepayPlanBill) extra;
            String bank = bill.bankInfo == null ? "" : bill.bankInfo.cardName;
            ((TextView) findViewById(R.id.tv_info)).setText(bank + "\n¥" + bill.amount + "\n" + bill.loanDate
                    + "\n" + bill.statusDesc);
        } else if (extra instanceof LoanRecordInfo) {
            LoanRecordInfo record = (LoanRecordInfo) extra;
            ((TextView) findViewById(R.id.tv_info)).setText(record.bankName + "\n¥" + record.loanAmount + "\n" + record.loanDate
                    + "\n" + record.statusText);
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
