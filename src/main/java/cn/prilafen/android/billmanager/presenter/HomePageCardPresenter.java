/*
 * Loads the home page card list from BillApi.payCardListV2 with no request body. A loading
 * indicator is shown before the request and hidden in both callbacks. A null success body is
 * handled like a failure, with an empty toast and error page -1; otherwise the cards go to the
 * view.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.contract.HomePageCardContract;
import cn.prilafen.android.billmanager.model.bean.creditrepay.HomePageCardInfo;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.List;

public class HomePageCardPresenter extends BasePresenter<HomePageCardContract.View2> implements HomePageCardContract.Presenter {

    public HomePageCardPresenter(HomePageCardContract.View2 view){
        super(view);
    }

    @Override
    public void loadHomeCards() {
        showLoading2("");
        RequestSender.request(getView().getActivity(), BillApi.payCardListV2, null, new NetCallback<List<HomePageCardInfo>>() {

            @Override
            public void onSuccess(List<HomePageCardInfo> homePageCardInfos, boolean b) {
                // A successful call with a null body shows the same error page code, -1, as the
                // other presenters here use.
                if (homePageCardInfos == null) {
                    getView().showToast("");
                    getView().showErrorPage(-1);
                } else {//加载成功
                    getView().showHomeCards(homePageCardInfos);
                }
                hideLoading3();
            }

            @Override
            public void onError(NetError error) {
                // The error is shown first, and only then is loading hidden.
                showError(error);
                hideLoading3();
            }
        });
    }
}
