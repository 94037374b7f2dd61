/*
 * BaseCashView plus user info and quota pays, reported together with an ApiError.
 */
package cn.prilafen.android.cash.view;

import cn.prilafen.android.cash.bean.CashUserInfoOutput;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.net.error.ApiError;

import java.util.List;

public interface  QuotaView extends  BaseCashView{
    void showUserInfo(CashUserInfoOutput userInfoOutput);
    void showQuotaPays(List<QuotaPayOutput> pays,ApiError error);

}
