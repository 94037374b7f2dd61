package cn.prilafen.dnh.bill.view;

import cn.prilafen.dnh.model.response.PayCallbackOutput;

/**
 * 还款收银台
 */
public interface CashRegisterView {

    void showLoading(String message);

    void showSuccess(PayCallbackOutput output);

    void showPayForm();

    void closeCashier();
}
