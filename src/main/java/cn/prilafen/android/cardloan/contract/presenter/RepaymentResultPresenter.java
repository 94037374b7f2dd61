package cn.prilafen.android.cardloan.contract.presenter;

import cn.prilafen.android.cardloan.model.request.GetRePayResultRequest;

/**
 * 还款结果
 */
public interface RepaymentResultPresenter extends BasePresenter {

    void requestRepayResult(GetRePayResultRequest request);
}
