/*
 * Presenter and view for home page cards: loadHomeCards fetches HomePageCardInfo entries, and the
 * view renders them through showHomeCards.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.creditrepay.HomePageCardInfo;

import java.util.List;

/**
 * <pre>
 *     首页模块卡片
 * </pre>
 */
public interface HomePageCardContract {

    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadHomeCards();
    }

    interface View2 extends BaseView {
        void showHomeCards(List<HomePageCardInfo> cardInfos);
    }
}
