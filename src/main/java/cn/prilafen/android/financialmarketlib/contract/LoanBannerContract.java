package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.model.bean.response.LoanBannerIconInfoResponse;

/**
 * 贷超首页：banner 与分类图标，加上首页推荐的产品列表
 */
public interface LoanBannerContract {

    interface LoanBannerView extends LoanListContract.PageView {
        void showBannerInfo(LoanBannerIconInfoResponse response);
    }

    interface LoanBannerPresenterApi extends LoanListContract.Presenter<LoanBannerView> {
        void loadBannerInfo();
    }
}
