/*
 * Presenter and view for a Bld detail screen: the presenter loads detail from a URL and hands a
 * BldDetailInfo to showDetail, while retry takes no URL.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.bld.BldDetailInfo;

public interface BldDetailContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadDetail(String url);

        void openBldUrl(String url);

        void retry();
    }

    interface View2 extends BaseView {
        void showDetail(BldDetailInfo detailInfo);
    }
}
