package cn.prilafen.tqh.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.model.response.LoanStageOutput;
import cn.prilafen.tqh.ui.adapter.StageListAdapter;

/**
 * 用款详情：借款金额、日期与各期（用款记录里点一条进来，带 loan_stage）
 */
public class TqhLoanStageActivity extends BaseActivity {

    private LoanStageOutput loanStage;

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_loan_stage;
    }

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_loan_detail;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        loanStage = getIntent().getParcelableExtra("loan_stage");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        RecyclerView stageRv = (RecyclerView) findById(TqhResources.Ids.rv_stage);
        stageRv.setLayoutManager(new LinearLayoutManager(this));
        StageListAdapter adapter = new StageListAdapter(this);
        stageRv.setAdapter(adapter);
        if (loanStage != null) {
            ((TextView) findById(TqhResources.Ids.tv_loan_amount)).setText(loanStage.loanAmount);
            ((TextView) findById(TqhResources.Ids.tv_loan_date)).setText(loanStage.loanDate);
            adapter.setData(loanStage.stages);
        }
    }
}
