package cn.prilafen.android.user.activity.bank;

/**
 * Description: 银行卡列表的加载回调
 *
 */
public interface BankListCallback {

    interface BankListLoader {

        /**
         * isDeposit picks which list to reload.
         */
        void refreshCardList(boolean isDeposit, boolean isCache);

    }
}
