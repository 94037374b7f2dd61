package cn.prilafen.android.financialmarketlib.contract;

import java.util.List;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.BindProductInfo;
import cn.prilafen.android.financialmarketlib.model.bean.LoanTelemarketResponse;
import cn.prilafen.android.financialmarketlib.model.bean.ShareBeanResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.InsuranceResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse;

/**
 * 贷超产品详情：产品信息、捆绑产品与保险、分享，申请产品（未填姓名先补填）
 */
public interface LoanDetailContract {

    interface LoanDetailView extends BaseView {

        void showLoanDetail(LoanDetailResponse detail);

        void showInsurance(InsuranceResponse insurance);

        void showTelemarketList(List<LoanTelemarketResponse> list);

        void showShareInfo(ShareBeanResponse share);

        /**
         * 申请前需补填姓名
         */
        void showFillUserInfo(Integer productId);

        /**
         * 已注册过该产品（提示已给出）
         */
        default void onProductAlreadyRegistered() {
        }
    }

    interface LoanDetailPresenterApi extends BasePresenter2<LoanDetailView> {

        /**
         * 显示打开页面带来的产品，再向服务端取详情与推广信息
         */
        void initData();

        void loadInsurance();

        void submitProduct(Integer productId, List<BindProductInfo> bindProductInfoList);

        LoanDetailResponse getCurrentLoanDetail();

        void recordExit();

        void loadTelemarketList(String entranceType);

        void loadShareInfo(String productId);
    }
}
