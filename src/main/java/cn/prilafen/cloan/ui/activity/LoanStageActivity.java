/*
 * Shows one loan record and its installment stages from a BillRecordBean passed in the intent.
 * initView binds the views and gives the stage list a vertical LinearLayoutManager, and
 * getIntentData reads the record. postInit then attaches a LoanStageAdapter, fills in the amount,
 * tenor, loan number and promotion text, and hands the stage details to the adapter.
 */
package cn.prilafen.cloan.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.util.AmountUtils;
import cn.prilafen.cloan.model.beans.BillDetailBean;
import cn.prilafen.cloan.model.beans.BillRecordBean;
import cn.prilafen.cloan.ui.adapter.LoanStageAdapter;

import java.util.List;

public class LoanStageActivity extends BaseActivity {

    @BindView(AppResources.id.tv_bill_amount)
    TextView mBillAmountTv;

    @BindView(AppResources.id.tv_bill_tenor)
    TextView mBillTenorTv;

    @BindView(AppResources.id.tv_bill_num)
    TextView mBillNumTv;

    @BindView(AppResources.id.lv_stage)
    RecyclerView mStageLv;

    @BindView(AppResources.id.tv_promotion_msg)
    TextView mPromotionMsgTv;

    private LoanStageAdapter adapter;

    /**
     * Null when the extra is absent, in which case postInit leaves the header texts and the list
     * untouched.
     */
    private BillRecordBean billRecord;

    @Override
    protected final int getLayoutId() {
        return AppResources.layout.cloan_activity_loan_stage;
    }

    @Override
    protected final int getTitleResId() {
        return AppResources.string.cloan_loan_record;
    }

    @Override
    protected final void initView() {
        super.initView();
        ButterKnife.bind(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mStageLv.setLayoutManager(layoutManager);
    }

    @Override
    protected final void getIntentData() {
        super.getIntentData();
        // Cast from a Serializable extra, so an extra of any other type would throw
        // ClassCastException here.
        billRecord = (BillRecordBean) getIntent().getSerializableExtra("loan_stage");
    }

    @Override
    protected final void postInit() {
        super.postInit();
        // The adapter is attached before the null check, so the list has an adapter even when no
        // record arrived.
        adapter = new LoanStageAdapter(this);
        mStageLv.setAdapter(adapter);

        if(billRecord != null) {
            // loanAmount is formatted by AmountUtils.formatAmount. tenor becomes a String through
            // String.valueOf before it fills the template, so a tenor of 12 gives "12".
            mBillAmountTv.setText(AmountUtils.formatAmount(billRecord.loanAmount));
            mBillTenorTv.setText(getString(AppResources.string.cloan_repay_installment_tenor, String.valueOf(billRecord.tenor)));
            mBillNumTv.setText(getString(AppResources.string.cloan_loan_track_num, billRecord.loanId));
            mPromotionMsgTv.setText(billRecord.promotionMsg);

            List<BillDetailBean> billDetailList = billRecord.loanDetails;
            // Items are replaced only when the record has stage details; a null or empty list
            // leaves the adapter with its initial items.
            if(billDetailList != null && !billDetailList.isEmpty()){
                // replaces the adapter's items and refreshes the list
                adapter.bills = billDetailList;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
