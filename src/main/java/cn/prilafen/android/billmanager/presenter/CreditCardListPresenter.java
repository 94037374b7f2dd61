/*
 * Loads the credit cards for one bill. The bill id is read as a long from the activity's
 * "billInfo" extra and sent through BillRepayApi.getCreditCards. The list is shown under a loading
 * indicator, which both the success path and the error path close with hideLoading3.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.CreditCardContracts;
import cn.prilafen.android.billmanager.model.BillRepayApi;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.List;

public class CreditCardListPresenter extends BasePresenter<CreditCardContracts.CreditCardView> implements CreditCardContracts.CreditCardPresenter {
    public CreditCardListPresenter(CreditCardContracts.CreditCardView view) {
        super(view);
    }

    @Override
    public void loadCards() {
        showLoading2("");
        // getExtras() must be non-null here. If "billInfo" is missing, Bundle.getLong returns 0
        // and that 0 is sent as the bill id.
        Long billId = getView().getActivityIntent().getExtras().getLong("billInfo");
        BillRepayApi.getCreditCards(getView().getActivity(), billId, new NetCallback<List<CreditCardInfo>>() {
            @Override
            public void onSuccess(List<CreditCardInfo> data, boolean isFromCache) {
                onCreditCardsLoaded(data, isFromCache);
            }

            public void onCreditCardsLoaded(List<CreditCardInfo> response, boolean isFromCache) {
                hideLoading3();
                // The view can be gone by the time the response arrives, so it is checked before
                // showCards. The loading indicator is closed either way.
                if (getView() != null) {
                    getView().showCards(response);
                }
            }

            @Override
            public void onError(NetError error) {
                hideLoading3();
                showError(error);
            }
        });
    }
}
