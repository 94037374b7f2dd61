/*
 * Minimal list contract: the presenter's loadCards fetches credit cards and hands them to the view
 * as one list through showCards.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;

import java.util.List;

public interface CreditCardContracts {
    interface CreditCardView extends BaseView {
        void showCards(List<CreditCardInfo> data);
    }

    interface CreditCardPresenter extends Presenter<CreditCardView> {
        void loadCards();
    }
}
