/*
 * Presenter and view for a verification-code step: the presenter sends a code, runs a countdown
 * read through getRemainSeconds, verifies the code and reports text back through showMessage.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;

public interface CodeVerifyContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void sendCode();
        
        void startCountdown();

        int getRemainSeconds();

        void verifyCode(String phone);

        String getPhone();

        String getCaptcha();

        boolean isAgreementChecked();
    }

    interface View2 extends BaseView {
        void showMessage(String message);
    }
}
