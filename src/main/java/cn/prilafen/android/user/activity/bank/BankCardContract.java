/*
 * Declares the two sides of the add-bank-card screen. The view receives results, errors and
 * loading toggles. The presenter issues the network calls for member info, card BIN lookup, adding
 * and confirming a card, and ID card recognition, and reaches the hosting activity through a weak
 * reference.
 */
package cn.prilafen.android.user.activity.bank;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.AddBankCardOutput;
import cn.prilafen.android.user.model.IDCardInfoOutput;
import cn.prilafen.android.user.model.MemberInfoOutput;
import cn.prilafen.android.user.model.QueryBankInfoOutput;
import cn.prilafen.android.user.model.request.AddBankCardInput;

import java.lang.ref.WeakReference;

/**
 * Description: 银行卡相关逻辑
 *
 */

interface BankCardContract {

    interface BankCardView {

        void showMemberInfo(MemberInfoOutput output);

        void showBankInfo(QueryBankInfoOutput output, boolean showLoading);

        void showAddBankCardResult(AddBankCardOutput output);

        void showSmsInput();

        void showAddCardError(NetError netError);

        void showLoading();

        void hideLoading();

        void showIdCardInfo(IDCardInfoOutput output);

        void showBinError(NetError netError);

        void showNetError(NetError netError);

        /**
         * The presenter dereferences this on every request and passes the activity to NetClient as
         * the request context.
         */
        WeakReference<FragmentActivity> getHostActivity();
    }


    interface BankCardPresenter {

        void loadMemberInfo();

        void queryBankInfo(String bankCardNo, boolean isDeposit, boolean showLoading);

        void addBankCard(AddBankCardInput request);

        /**
         * Expected after addBankCard has succeeded, because the presenter fills in the smsType
         * saved from that call.
         */
        void confirmAddBankCard(AddBankCardInput request);

        void recognizeIdCard(String pictureData);
    }
}
