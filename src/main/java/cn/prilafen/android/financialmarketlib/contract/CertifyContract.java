package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.response.CertifyResponse;

/**
 * 获取额度：各项认证资料的状态与评估额度
 */
public interface CertifyContract {

    interface View extends BaseView {
        void showCertifyStatus(CertifyResponse response);
    }

    interface Presenter extends BasePresenter2<View> {
        void loadCertifyStatus();
    }
}
