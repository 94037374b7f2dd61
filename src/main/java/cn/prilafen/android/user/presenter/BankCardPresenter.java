package cn.prilafen.android.user.presenter;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.BankCardListOutput;
import cn.prilafen.android.user.model.QueryBankCardInput;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.view.BankCardView;

/**
 * Finds the account's bank cards of a kind for a page.
 */
public class BankCardPresenter {

    private final FragmentActivity activity;
    private final BankCardView view;

    public BankCardPresenter(FragmentActivity activity, BankCardView view) {
        this.activity = activity;
        this.view = view;
    }

    public void queryBankCards(QueryBankCardInput input) {
        view.showLoading();
        NetClient.request(activity, BankCardApi.QUERY_BANK_CARDS, input, new NetCallback<BankCardListOutput>() {
            @Override
            public void onSuccess(BankCardListOutput output, boolean fromCache) {
                view.hideLoading();
                if (view.isAlive()) {
                    view.showBankCards(output);
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                if (view.isAlive()) {
                    view.showError(error);
                }
            }
        });
    }
}
