package cn.prilafen.android.cardloan.presenter;

import cn.prilafen.android.cardloan.api.ApiUrls;
import cn.prilafen.android.cardloan.model.request.LoanRequest;
import cn.prilafen.android.cardloan.model.response.CardLoanOutput;
import cn.prilafen.android.cardloan.mvp.view.LoanInfoView;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

/**
 * 贷款详情：a load that fails before any detail was shown gives the error page; once a detail is
 * on screen a failed reload only says why and keeps it.
 */
public class LoanInfoPresenter {

    private final LoanInfoView view;
    private boolean loaded;

    public LoanInfoPresenter(LoanInfoView view) {
        this.view = view;
    }

    public void loadLoanInfo(String loanId, int bizType) {
        if (view.isNetworkUnavailable()) {
            view.showLoadError(null, !loaded, -1);
            return;
        }
        view.showLoading();
        NetClient.request(view.getContext2(), ApiUrls.LOAN_INFO, new LoanRequest(loanId, bizType), new NetCallback<CardLoanOutput>() {
            @Override
            public void onSuccess(CardLoanOutput output, boolean fromCache) {
                view.hideLoading();
                if (output == null) {
                    view.showLoadError(null, !loaded, 0);
                    return;
                }
                loaded = true;
                view.showLoanDetail(output);
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                view.showLoadError(error.getErrorMsg(), !loaded, error.getErrorCode());
            }
        });
    }
}
