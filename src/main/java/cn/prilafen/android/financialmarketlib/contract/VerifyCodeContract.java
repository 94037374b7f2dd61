package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;

/**
 * 输入短信验证码：验证码登录，或改密码前核对手机号
 */
public interface VerifyCodeContract {

    interface VerifyCodeView extends BaseView {
        void onVerifySuccess();
    }

    interface VerifyCodePresenter extends BasePresenter2<VerifyCodeView> {

        void loginWithCode(String phoneNumber, String code);

        void confirmPhoneWithCode(String phoneNumber, String code);
    }
}
