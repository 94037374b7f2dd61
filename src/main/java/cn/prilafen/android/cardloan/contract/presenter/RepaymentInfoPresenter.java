package cn.prilafen.android.cardloan.contract.presenter;

import cn.prilafen.android.cardloan.model.request.DoPayPreRequest;
import cn.prilafen.android.cardloan.model.request.GetPayPreRequest;

/**
 * 还款确认页：还款信息、换卡、预还款（收银台或代扣）及支付密码验证后的代扣提交
 */
public interface RepaymentInfoPresenter extends BasePresenter {

    void requestPayPre(GetPayPreRequest request);

    void requestBankCards();

    void requestDoPayPre(DoPayPreRequest request, int withholdingCode, int repayCode);

    void submitRepayment();
}
