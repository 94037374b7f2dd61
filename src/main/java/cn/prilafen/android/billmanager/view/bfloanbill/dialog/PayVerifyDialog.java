/*
 * A full-screen dialog that asks for an SMS verification code before a payment goes ahead. A
 * caller sets the pay data with setPayInfo and a SuccessListener, then shows the dialog; showing
 * it starts a 60-second countdown, after which the resend link appears. Resend and submit both
 * post to the same verify-code endpoint, told apart by the request type, and share the signNo that
 * each successful send replaces. The resendEnabled and commitEnabled flags block taps while a send
 * is pending. One Handler drives the countdown runnable once a second until it reaches zero or the
 * dialog closes.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bfloan.SendVerifyCodeRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.SendVerifyCodeResponseBean;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class PayVerifyDialog extends BaseFullScreenDialog {
    private TextView phoneText;
    private EditText codeInput;
    private TextView countDownText;
    private TextView resendText;
    private CheckBox agreementCheck;
    private TextView commitButton;
    private TextView agreementText;

    /**
     * This adds nothing to Handler; it is created in initViews with the no-arg constructor, so it
     * runs posted work on the looper of the thread that called initViews.
     */
    private static class CountdownHandler extends Handler {

    }
    private CountdownHandler handler;

    private boolean resendEnabled = true;
    private boolean commitEnabled = true;

    /**
     * This holds the seconds left; startCountDown sets it to 60 before the posted runnable first
     * runs.
     */
    private int countDown = -1;
    /**
     * Each run shows the current value, then counts down. From 60 it shows 60, 59 and so on down
     * to 0; after showing 0 the value drops to -1, is held at 0, and stopCountDown swaps the
     * countdown for the resend link, about 60 seconds after the start.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            String timeStr = "<font color='#222222'>"+countDown+"S</font><font color='#999999'>后获取验证码</font>";
            countDownText.setText(Html.fromHtml(timeStr));
            countDown--;
            if(countDown < 0) {
                countDown = 0;
                stopCountDown();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private SuccessListener successListener;

    private FragmentActivity activity;

    private String signNo;
    private String channel;
    private String bankCardId;
    private int bizType;

    public interface SuccessListener {
        void onSuccess();
    }

    public PayVerifyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_pay_verify;
    }

    @Override
    protected void initViews() {
        phoneText = (TextView) findViewById(AppResources.IdRes2.bm_tv_phoneNumber);
        phoneText.setText("验证码已发送至 "+maskPhone(LoginFacade.getPhoneNumber()));

        codeInput = (EditText) findViewById(AppResources.IdRes2.bm_et_code);

        countDownText = (TextView) findViewById(AppResources.IdRes2.tv_countDown);
        resendText = (TextView) findViewById(AppResources.IdRes2.bm_tv_resend);

        agreementCheck = (CheckBox) findViewById(AppResources.IdRes2.bm_checkbox);

        commitButton = (TextView) findViewById(AppResources.IdRes2.bm_tv_commit);

        agreementText = (TextView) findViewById(AppResources.IdRes2.bm_tv_agreement);

        ImageView mCancel = (ImageView) findViewById(AppResources.IdRes2.bm_iv_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayVerifyDialog.this.dismiss();
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resendEnabled) {
                    // The submit button is enabled again here because a failed verify disables it.
                    commitButton.setEnabled(true);
                    commitButton.setTextColor(Color.parseColor("#222222"));
                    PayVerifyDialog.this.sendVerifyCode();
                }
            }
        });
        agreementCheck.setChecked(true);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commitEnabled) {
                    if (!agreementCheck.isChecked()) {
                        ToastUtils.show(PayVerifyDialog.this.getContext(), "请确认勾选协议！");
                    } else if("".equals(codeInput.getText().toString().trim()) || codeInput.getText().toString().length() < 4) {
                        ToastUtils.show(PayVerifyDialog.this.getContext(), "请输入正确的验证码");
                    } else {
                        PayVerifyDialog.this.submitVerifyCode();
                    }
                }
            }
        });
        handler = new CountdownHandler();
        setCanceledOnTouchOutside(false);
    }

    public void setSuccessListener(SuccessListener listener) {
        this.successListener = listener;
    }

    /**
     * This stores the data every request needs, so it must be called before the user can resend or
     * submit. It also uses agreementText, so it must run after initViews has set it; the agreement
     * link opens h5Url in a web view.
     */
    public void setPayInfo(FragmentActivity activity, int bizType, String channel, String signNo, String bankCardId, final String h5Url) {
        this.activity = activity;
        this.bizType = bizType;
        this.signNo = signNo;
        this.channel = channel;
        this.bankCardId = bankCardId;

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("h5_url", h5Url);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * This keeps the first three and last three characters of an 11-character number, so
     * abcdefghijk becomes abc*****ijk; any other length, or null, gives an empty string.
     */
    private String maskPhone(String phone) {
        if(phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "*****" +phone.substring(8, 11);
        }
        return "";
    }

    private void sendVerifyCode(){
        // Both flags stay false until startCountDown runs after a successful send, or until the
        // send fails. This blocks taps from starting overlapping requests.
        resendEnabled = false;
        commitEnabled = false;

        SendVerifyCodeRequestBean requestBean = new SendVerifyCodeRequestBean();
        requestBean.bizType = bizType;
        requestBean.signNo = signNo;
        // Type 2 sends a code; submitVerifyCode uses type 1 on the same endpoint.
        requestBean.type = 2;
        requestBean.bankCardId = bankCardId;
        requestBean.channel = channel;

        RequestSender.send(activity, BillApi.dnhVerifyCode, requestBean, new NetCallback<SendVerifyCodeResponseBean>() {
            @Override
            public void onSuccess(SendVerifyCodeResponseBean response, boolean local) {
                handleSuccess(response, local);
            }

            public void handleSuccess(SendVerifyCodeResponseBean response, boolean local) {
                startCountDown(); //开启倒计时
                // The server's signNo replaces the stored one, so a later submit uses the value
                // from the latest send.
                signNo = response.signNo;
            }

            @Override
            public void onError(NetError error) {
                ToastUtils.show(getContext(), error.getErrorMessage());
                resendEnabled = true;
                commitEnabled = true;
            }
        });
    }

    private void submitVerifyCode() {
        // This sends the signNo from the latest send along with the trimmed code; bankCardId is
        // not set on this request.
        SendVerifyCodeRequestBean requestBean = new SendVerifyCodeRequestBean();
        requestBean.bizType = bizType;
        requestBean.signNo = signNo;
        requestBean.type = 1;
        requestBean.channel = channel;
        requestBean.verifyCode = codeInput.getText().toString().trim();
        RequestSender.send(activity, BillApi.dnhVerifyCode, requestBean, new NetCallback<SendVerifyCodeResponseBean>() {
            @Override
            public void onSuccess(SendVerifyCodeResponseBean response, boolean local) {
                handleSuccess(response, local);
            }

            public void handleSuccess(SendVerifyCodeResponseBean response, boolean local) {
                // The listener is called without a null check, so setSuccessListener must be
                // called before a code can be submitted.
                successListener.onSuccess();
                PayVerifyDialog.this.dismiss();
            }

            @Override
            public void onError(NetError error) {
                ToastUtils.show(getContext(), error.getErrorMessage());
                // This error code closes the dialog; any other lets the user request a new code
                if (error.getErrorCode() == 7070014) {
                    PayVerifyDialog.this.dismiss();
                } else {
                    // This clears the input, disables submit until a new code is requested, and
                    // shows the resend link with a failure prompt in place of the countdown.
                    codeInput.setText("");
                    resendText.setText(Html.fromHtml("<font color='#999999'>验证失败，请</font><font color='#F0AF05'>重新获取验证码</font>"));
                    commitButton.setEnabled(false);
                    commitButton.setTextColor(Color.parseColor("#FFFFFF"));
                    countDownText.setVisibility(View.GONE);
                    resendText.setVisibility(View.VISIBLE);
                    stopCountDown();
                }
            }
        });
    }

    public void startCountDown() {
        stopCountDown();
        resendText.setText(Html.fromHtml("<font color='#F0AF05'>重新获取验证码</font>"));
        resendText.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        // handler is null until initViews runs. Once it exists, both flags are reopened and the
        // countdown starts. With no handler yet, only the views are switched and the flags are
        // left as they are.
        if (handler != null) {
            resendEnabled = true;
            commitEnabled = true;
            // Although it is posted with zero delay, the runnable still runs after this method
            // returns, so it reads the 60 set on the next line.
            handler.postDelayed(countDownRunnable, 0);
            countDown = 60;
        }
    }

    public void stopCountDown() {
        resendText.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
        if (handler != null) {
            // Removing the pending runs stops the countdown; countDown itself is not reset.
            handler.removeCallbacks(countDownRunnable);
        }
    }

    @Override
    public void show() {
        super.show();
        // Every show starts a fresh 60-second countdown and reopens both flags.
        startCountDown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping here removes queued countdown runs, so none of them updates views after the
        // dialog closes.
        stopCountDown();
    }

}
