package cn.prilafen.android.financialmarketlib.contract;

/**
 * 浏览记录：近三天看过的产品
 */
public interface BrowseHistoryContract {

    interface View2 extends LoanListContract.PageView {
    }

    interface Presenter extends LoanListContract.Presenter<View2> {
        void loadFeaturedLoans(String type, String list);
    }
}
