/*
 * Shows a multi-bill repayment screen from data that the hosting activity's intent already
 * carries, with no network request. An int extra answers the count query, and a serialized
 * response bean supplies the overdue flag, the total balance and the bill list, which go to the
 * view in that order.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.WithholdingContract;
import cn.prilafen.android.billmanager.model.bean.bfloan.BfMultiRepayResponseBean;

public class BfMultiRepayPresenter extends BasePresenter<WithholdingContract.View2> implements WithholdingContract.Presenter {

    public BfMultiRepayPresenter(WithholdingContract.View2 view){
        super(view);
    }

    @Override
    public int getWithholdingCount() {
        Intent intent = getView().getActivityIntent();
        // Returns -1 when the launching intent has no "billType" extra.
        return intent.getIntExtra("billType", -1);
    }

    @Override
    public void submitWithholding() {
        Intent intent = getView().getActivityIntent();
        // Precondition: the intent must carry a BfMultiRepayResponseBean under "repayment",
        // because its fields are read without a null check.
        BfMultiRepayResponseBean bean = (BfMultiRepayResponseBean) intent.getSerializableExtra("repayment");
        getView().showWithholdingResult(bean.hasOverDueBill, bean.totalbalance);
        getView().showWithholdingList(bean.hasOverDueBill, bean.list);
    }

}
