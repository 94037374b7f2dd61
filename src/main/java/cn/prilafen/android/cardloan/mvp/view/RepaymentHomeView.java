package cn.prilafen.android.cardloan.mvp.view;

import cn.prilafen.android.cardloan.contract.view.PresenterView;
import cn.prilafen.android.cardloan.model.response.RePayHomeResponse;
import cn.prilafen.android.lib.base.net.error.NetError;

public interface RepaymentHomeView extends PresenterView {

    void renderHomeData(RePayHomeResponse data);

    /** null when the server answered with no data */
    void showError(NetError error);
}
