package cn.prilafen.android.financialmarketlib.contract;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.FilterItem;
import cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean;
import cn.prilafen.android.financialmarketlib.presenter.LoanListPresenter;

/**
 * 贷款产品列表页：按排序与分类加载产品，点击产品进入详情或联合登录
 */
public interface LoanListContract {

    interface PageView extends BaseView {

        default void showLoanItems(List<LoanItemBean> items) {
        }

        /**
         * 加载失败：2019 为没有符合条件的产品，-1 为请求失败
         */
        void showLoadError(int errorCode);

        /**
         * 首页推荐：热门与为您推荐两组（其一可为空）
         */
        default void showHomeRec(List<LoanItemBean> hotLoans, List<LoanItemBean> recommendLoans) {
        }

        default void showEmpty() {
        }

        default void finishRefresh() {
        }

        default void onDataChanged(List<LoanItemBean> oldItems, List<LoanItemBean> newItems) {
        }
    }

    interface Presenter<T extends PageView> extends BasePresenter2<T> {

        void loadLoanList(String type, String classifyCode, ArrayList<FilterItem> filters);

        void requestLoanList(LoanListPresenter.RequestType requestType, String type, String classifyCode,
                             ArrayList<FilterItem> filters);

        /**
         * @param flag 联合登录方式（unionLoginFlag），3 为联合登录，其余先取产品详情
         */
        void openLoanDetail(Integer flag, Integer loanId, Integer salePlace, String customTitle, String url);

        void openRedirectUrl(int productId);
    }
}
