package cn.prilafen.android.user.login;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.user.util.LoginHelper;

/**
 * The login page as its presenter drives it.
 */
public interface LoginView {

    BaseActivity getLoginPage();

    /**
     * Password login of the account saved on this device.
     */
    void showAccountLogin();

    /**
     * Password login of another phone.
     */
    void showPasswordMode();

    void showRegisterMode();

    /**
     * Phone only; "next" sends an SMS code.
     */
    void showPhoneInputMode();

    void showLoading();

    void hideLoading();

    void hideKeyboard();

    LoginHelper getLoginHelper();

    void setLoginEnabled(boolean enabled);

    /**
     * The account has no login password: set one, or log in by SMS code.
     */
    void showSetPasswordDialog();

    String getInputPhone();

    void clearPassword();
}
