package cn.prilafen.tqh.ui.activity;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.ui.fragment.LoanRecordFragment;
import cn.prilafen.tqh.ui.view.IProgressDialog;

/**
 * 用款记录：放一个用款记录列表（状态 0，点记录可看详情）
 */
public class TqhLoanRecordActivity extends BaseActivity implements IProgressDialog {

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_loan_record;
    }

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_loan_record;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        LoanRecordFragment fragment = LoanRecordFragment.newInstance(0);
        // 只有这一页，一开始就对用户可见
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(TqhResources.Ids.fl_record_container, fragment)
                .commitAllowingStateLoss();
    }
}
