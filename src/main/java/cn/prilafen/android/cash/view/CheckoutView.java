/*
 * Standalone checkout screen contract: it repeats several BaseCashView methods without extending
 * it, adds title, subtitle, button text and pay way display, and has an empty state.
 */
package cn.prilafen.android.cash.view;

import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.NeedPassOutput;
import cn.prilafen.android.cash.bean.pay.PayLayoutOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.component.PayResult;

import java.util.List;

public interface CheckoutView {

    void showNeedPass(NeedPassOutput needPassOutput);
    void showPayLayout(PayLayoutOutput payLayoutOutput);
    void showPayResult(PayResult payResult);
    /**
     * Receives the cash pay way separately from the list of card or quota pays.
     */
    void showPayWays(PayWay cashPayWay, List<QuotaPayOutput> cardPays);
    void showMessage(String msg);
    void showTitle(String title);
    void showSubtitle(String subtitle);
    void showButtonText(String btn);
    void showLoading();
    void hideLoading();
    void showEmptyState();
    /**
     * Lets a caller check whether the screen can still take updates.
     */
    boolean isActive();
    void showContent();
}
