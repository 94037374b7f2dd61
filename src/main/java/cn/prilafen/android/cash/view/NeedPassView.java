/*
 * BaseCashView plus showing the need-pass result and its title, subtitle and button text.
 */
package cn.prilafen.android.cash.view;

import cn.prilafen.android.cash.bean.pay.NeedPassOutput;

public interface NeedPassView  extends  BaseCashView{
    void showNeedPass(NeedPassOutput output);
    void showTitle(String message);

    void showSubtitle(String tips);

    void showButtonText(String btn);
}
