package cn.prilafen.android.cardloan.contract.view;

import java.util.List;

import cn.prilafen.android.cardloan.model.bean.BankCard;
import cn.prilafen.android.cardloan.model.response.GetPayPreResponse;
import cn.prilafen.android.lib.base.net.error.NetError;

public interface RepaymentInfoView extends PresenterView {

    void showPayPreInfo(GetPayPreResponse data);

    void showBankCards(List<BankCard> data);

    void showError(NetError netError);

    /** 弹出支付密码框，结果以 requestCode 回到页面 */
    void showPayPasswordInput(int requestCode, int bizCode);

    /** 未设置支付密码 */
    void showSetPayPassword();
}
