package cn.prilafen.android.financialmarketlib.contract;

import java.util.ArrayList;

import cn.prilafen.android.financialmarketlib.model.bean.FilterResponse;

/**
 * 精选借款：筛选条件与按条件筛出的产品
 */
public interface FilterContract {

    interface View extends LoanListContract.PageView {
        void showFilters(ArrayList<FilterResponse> filters);
    }

    interface Presenter extends LoanListContract.Presenter<View> {
        void loadFilters();
    }
}
