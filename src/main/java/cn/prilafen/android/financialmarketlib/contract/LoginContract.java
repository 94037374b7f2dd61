package cn.prilafen.android.financialmarketlib.contract;

import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.BaseView;
import cn.prilafen.android.financialmarketlib.model.bean.UserInfo;

/**
 * 贷超登录：密码登录、短信验证码登录与忘记密码
 */
public interface LoginContract {

    interface LoginView extends BaseView {
    }

    interface LoginPresenterApi extends BasePresenter2<LoginView> {

        void login(String phoneNumber, String pwd);

        void sendSmsCode(String phone);

        void openForgetPassword(String phoneNumber);

        void onLoginSuccess(UserInfo info);
    }
}
