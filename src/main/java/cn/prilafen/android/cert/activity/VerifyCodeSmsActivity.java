/*
 * Sends an SMS code when the dynamic-password view is clicked and runs a countdown on the send
 * button. The request goes out only when a subclass has set sendCodeInput. On success it clears
 * the code input, disables the button and starts countDownTimer. On failure it shows the message
 * either in errorView or through MessageUtils. The timer rewrites the button each second and
 * re-enables it after a minute, and onDestroy cancels it so no tick runs after the screen is
 * destroyed.
 */
package cn.prilafen.android.cert.activity;

import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

import cn.prilafen.android.cert.CertResourceIds;
import cn.prilafen.android.cert.constant.CertApiPaths;
import cn.prilafen.android.cert.model.SendSMSCodeInput;
import cn.prilafen.android.lib.base.common.message.MessageUtils;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;

/**
 * 短信验证码基类
 */
public abstract class VerifyCodeSmsActivity extends VerifyCodeBaseActivity {

    public SendSMSCodeInput sendCodeInput;
    public SmsCountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == CertResourceIds.id.tv_get_dynamic_pwd) {
            showProgress();
            if (sendCodeInput != null) {
                ApiClient.send(this, CertApiPaths.sendSmsCode, sendCodeInput
                        , new ApiCallback() {
                            @Override
                            public void onSuccess(Object data, boolean fromCache) {
                                hideProgress();
                                codeInput.clearPwd();

                                sendCodeButton.setClickable(false);
                                countDownTimer.start();
                            }

                            @Override
                            public void onError(ApiError error) {
                                // These two error codes are shown inline in errorView; every other
                                // error goes through MessageUtils.
                                if (error.restErrorCode == 90010001 || error.restErrorCode == 90010005) {
                                    errorView.setVisibility(View.VISIBLE);
                                    errorView.setText(error.mErrorMsg);
                                } else {
                                    MessageUtils.show(context, error.mErrorMsg);
                                }
                                hideProgress();
                            }
                        });
            }

        }
    }

    /**
     * 定时器
     */
    public final class SmsCountDownTimer extends CountDownTimer {

        VerifyCodeSmsActivity activity;

        protected SmsCountDownTimer(){
            // Runs 60 seconds in total, with one tick per second.
            super(60000L, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            activity.sendCodeButton.setClickable(false);
            // Example: millisUntilFinished 42500 shows 42; the text goes through Html.fromHtml, so
            // the string resource may carry markup.
            activity.sendCodeButton.setText(Html.fromHtml(activity.getString(CertResourceIds.string.cert_msg_count_down_timer,
                    String.valueOf(millisUntilFinished / 1000))));
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(CertResourceIds.color.cert_gray_6));
        }

        @Override
        public final void onFinish() {
            activity.sendCodeButton.setText(activity.getString(CertResourceIds.string.cert_re_obtain_code));
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(CertResourceIds.color.cert_special_hint));
            // The button becomes clickable again only here, after the full countdown.
            activity.sendCodeButton.setClickable(true);
        }
    }
}
