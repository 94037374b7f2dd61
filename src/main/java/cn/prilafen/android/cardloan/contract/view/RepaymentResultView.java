package cn.prilafen.android.cardloan.contract.view;

import cn.prilafen.android.cardloan.model.response.DoPayResponse;
import cn.prilafen.android.lib.base.net.error.NetError;

public interface RepaymentResultView extends PresenterView {

    void showRepayResult(DoPayResponse data);

    void showError(NetError netError);
}
