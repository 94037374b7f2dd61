/*
 * Builds on LoanListContract.PageView and a LoanListContract.Presenter typed to this View2, adding
 * one save request and its onContactSaved callback.
 */
package cn.prilafen.android.financialmarketlib.contract;

public interface ContactContract {
    interface View2 extends LoanListContract.PageView {
        void onContactSaved();
    }

    interface Presenter extends LoanListContract.Presenter<View2> {
        void saveContact(String name, String contactPhone);
    }

}
