/*
 * BaseCashView plus the user's pay way with an allowHfPay flag, the need-pass and pay-layout
 * results, a result page, and title, subtitle and button text.
 */
package cn.prilafen.android.cash.view;

import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.component.PayResult;

public interface PayView extends  BaseCashView{

    void showUserPayWay(CashUserInfoOutput userInfoOutput,PayWay cashPayWay,int allowHfPay);
    void showNeedPass(NeedPassOutput output);
    void showPayLayout(PayLayoutOutput layoutOutput);
    void showResultPage(PayResult result);
    void showTitle(String message);

    void showSubtitle(String tips);

    void showButtonText(String btn);


}
