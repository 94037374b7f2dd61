/*
 * Runs the SMS verification step for binding a bank card: a code request, then a sign request that
 * carries the entered code. Showing the dialog starts a 60-second countdown on a handler; when it
 * ends, the resend link appears. Tapping the resend link calls sendVerifyCode, which sends the
 * card data and keeps the signNo from the response for submitVerifyCode. A successful submit
 * notifies the VerifyListener and closes the dialog. A failed submit either closes the dialog or
 * clears the input and returns the dialog to the resend state. setPayInfo reads agreementText,
 * which initViews assigns, so the views must be bound before setPayInfo is called.
 */
package cn.prilafen.android.billmanager.view.bfloanbill.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.bfloan.GetVerifyCodeRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.GetVerifyCodeResponseBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.ToSignRequestBean;
import cn.prilafen.android.billmanager.model.bean.bfloan.ToSignResponseBean;
import cn.prilafen.android.lib.base.webview.WebViewActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

public class PayVerifyDialogNew extends BaseFullScreenDialog {

    private int bizType;
    /**
     * Starts as the value passed to setPayInfo. Each successful code request replaces it with the
     * response's signNo, and submitVerifyCode sends whichever value is current.
     */
    private String signNo;
    private String channel;
    private String bankCardId;
    /**
     * Sent only with the code request. The sign request in submitVerifyCode does not include it.
     */
    private int withholdingFlag;
    private FragmentActivity activity;

    /**
     * True when setPayInfo got a non-empty agreement URL. It makes the checked agreement box a
     * condition for submitting.
     */
    private boolean hasAgreement;
    /**
     * Both flags start true and are set to false while a code request is in flight.
     * startCountDown, or a failed code request, sets them back to true.
     */
    private boolean canResend = true;//是否可以重新发送短信标志
    private boolean canCommit = true;//是否可以提交

    private TextView phoneNumberText;
    private EditText codeInput;
    private TextView countDownText;
    private TextView resendText;
    private ImageView cancelImage;

    private TextView agreementText;
    private TextView commitText;
    private CheckBox agreementCheckBox;
    private LinearLayout agreementLayout;

    private VerifyListener verifyListener;
    private CountDownHandler countDownHandler;
    /**
     * Stays -1 until startCountDown sets it to 60. The runnable counts it down and clamps it at 0.
     */
    private int countDownSeconds = -1;

    /**
     * Each run shows the current value, decrements it and reposts itself after 1000 ms. Starting
     * from 60, it shows 60S down to 0S. The decrement then gives -1, which is clamped to 0 and
     * ends the countdown through stopCountDown.
     */
    private Runnable countDownRunnable = new Runnable() {

        @Override
        public void run() {
            String text = "<font color='#222222'>" + countDownSeconds + "S</font>" +
                    "<font color='#999999'>后获取验证码</font>";
            countDownText.setText(Html.fromHtml(text));
            countDownSeconds--;
            if (countDownSeconds < 0) {
                countDownSeconds = 0;
                stopCountDown();
            } else {
                countDownHandler.postDelayed(this, 1000);
            }
        }
    };

    public PayVerifyDialogNew(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_pay_verify;
    }

    @Override
    protected void initViews() {
        phoneNumberText = (TextView) findViewById(AppResources.IdRes2.bm_tv_phoneNumber);
        // maskPhone returns an empty string for a missing number or one that is not 11 characters
        // long, so only the prefix text shows in that case.
        phoneNumberText.setText("验证码已发送至 " + maskPhone(LoginFacade.getPhoneNumber()));

        codeInput = (EditText) findViewById(AppResources.IdRes2.bm_et_code);
        countDownText = (TextView) findViewById(AppResources.IdRes2.tv_countDown);
        resendText = (TextView) findViewById(AppResources.IdRes2.bm_tv_resend);

        agreementCheckBox = (CheckBox) findViewById(AppResources.IdRes2.bm_checkbox);
        agreementLayout = (LinearLayout) findViewById(AppResources.IdRes2.bm_ll_agreement);
        // Stays hidden unless setPayInfo receives a non-empty agreement URL.
        agreementLayout.setVisibility(View.INVISIBLE);//默认情况下协议布局不可见

        commitText = (TextView) findViewById(AppResources.IdRes2.bm_tv_commit);
        agreementText = (TextView) findViewById(AppResources.IdRes2.bm_tv_agreement);

        cancelImage = (ImageView) findViewById(AppResources.IdRes2.bm_iv_cancel);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enables the commit button before requesting a new code, because a failed
                // submit disables it.
                if (canResend) { //可以发送短信
                    commitText.setEnabled(true);
                    commitText.setTextColor(Color.parseColor("#222222"));
                    sendVerifyCode();
                }
            }
        });

        // The agreement box starts checked, so the user only has to act if they uncheck it.
        agreementCheckBox.setChecked(true);

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canCommit is false while a code request is pending, so taps during that time do
                // nothing.
                if (canCommit) {
                    if (hasAgreement) { //协议不为空
                        //协议必须选中
                        if (!agreementCheckBox.isChecked()) {
                            ToastUtils.show(getContext(), "请确认勾选协议！");
                            return;
                        }
                        //判断验证码
                        if ("".equals(codeInput.getText().toString().trim()) || codeInput.getText().toString().length() < 4) {
                            ToastUtils.show(getContext(), "请输入正确的验证码");
                            return;
                        }
                    } else { //协议为空
                        if ("".equals(codeInput.getText().toString().trim()) || codeInput.getText().toString().length() < 4) {
                            ToastUtils.show(getContext(), "请输入正确的验证码");
                            return;
                        }
                    }
                    submitVerifyCode();
                }
            }
        });
        // Created here, after the listeners are set. startCountDown and stopCountDown check it for
        // null because they can run before this point.
        countDownHandler = new CountDownHandler();
        setCanceledOnTouchOutside(false);
    }

    public void setVerifyListener(VerifyListener listener) {
        verifyListener = listener;
    }

    public void setPayInfo(FragmentActivity activity, int bizType, String channel, String signNo, String bankCardId,
                           final String agreementUrl, int withholdingFlag) {
        this.activity = activity;
        this.bizType = bizType;
        this.signNo = signNo;
        this.channel = channel;
        this.bankCardId = bankCardId;
        this.withholdingFlag = withholdingFlag;
        // Computed before the layout check, so the flag is set correctly even if the views are not
        // bound yet.
        hasAgreement = !TextUtils.isEmpty(agreementUrl);
        if (agreementLayout != null) {
            agreementLayout.setVisibility(hasAgreement ? View.VISIBLE : View.INVISIBLE);
        }
        // Opens the agreement URL in WebViewActivity under the extra key "h5_url". The URL is
        // captured from this call's parameter.
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("h5_url", agreementUrl);
                getContext().startActivity(intent);
            }
        });
    }

    private String maskPhone(String phone) {
        if (null == phone || phone.length() != 11) {
            return "";
        }
        // Keeps the first three and last three digits. For example, "12345678901" becomes
        // "123*****901".
        return phone.substring(0, 3) + "*****" + phone.substring(8, 11);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Both flags are locked until the request finishes. onSuccess unlocks them through
        // startCountDown; onError unlocks them directly.
        canResend = false;
        canCommit = false;
        GetVerifyCodeRequestBean requestBean = new GetVerifyCodeRequestBean();

        requestBean.bizType = bizType;
        requestBean.bankCardId = bankCardId + "";
        requestBean.channel = channel;
        requestBean.signNo = signNo;
        requestBean.withholding = withholdingFlag;
        Logger.debug("dev", "重新获取验证码:requestBean:" + requestBean.toString());
        RequestSender.send(this.activity,
                BillApi.dnhVerifyCodeV4,
                requestBean,
                new NetCallback<GetVerifyCodeResponseBean>() {
                    @Override
                    public void onSuccess(GetVerifyCodeResponseBean response, boolean cache) {
                        // Restarts the 60-second countdown and also resets canResend and canCommit
                        // to true.
                        startCountDown();
                        signNo = response.signNo;
                        Logger.debug("dev", "重新获取验证码:signNo:" + signNo);
                    }

                    @Override
                    public void onError(NetError error) {
                        // Unlocking both flags lets the user tap resend again after a failed
                        // request.
                        canResend = true;
                        canCommit = true;
                        ToastUtils.show(getContext(), error.getErrorMsg());
                    }
                });
    }

    /**
     * 提交短信验证
     */
    private void submitVerifyCode() {
        ToSignRequestBean toSignRequestBean = new ToSignRequestBean();
        toSignRequestBean.bizType = bizType;
        toSignRequestBean.signNo = signNo;
        toSignRequestBean.bankCardId = bankCardId;
        toSignRequestBean.channel = channel;
        // Sends the trimmed code, so surrounding spaces the user typed are not included.
        toSignRequestBean.verifyCode = codeInput.getText().toString().trim();
        RequestSender.send(this.activity,
                BillApi.dnhToSign,
                toSignRequestBean,
                new NetCallback<ToSignResponseBean>() {
                    @Override
                    public void onSuccess(ToSignResponseBean response, boolean cache) {
                        // No null check here, so setVerifyListener must be called before a submit
                        // can succeed.
                        verifyListener.onVerifySuccess();
                        dismiss();
                    }

                    @Override
                    public void onError(NetError error) {
                        ToastUtils.show(getContext(), error.getErrorMsg());
                        // For error code 7070014 the dialog only closes after the toast. Any other
                        // error clears the input and shows the failure text on the resend link.
                        if (error.getErrorCode() == 7070014) {
                            dismiss();
                        } else {
                            codeInput.setText("");
                            resendText.setText(Html.fromHtml("<font color='#999999'>验证失败，请</font>" + "<font color='#F0AF05'>重新获取验证码</font>"));
                            // The commit button stays disabled until the resend link is tapped,
                            // which enables it again.
                            commitText.setEnabled(false);
                            commitText.setTextColor(Color.parseColor("#FFFFFF"));
                            countDownText.setVisibility(View.GONE);
                            resendText.setVisibility(View.VISIBLE);
                            stopCountDown();
                        }
                    }
                });
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountDown() {
        // Removes any pending run first, so calling this twice never leaves two runnables ticking
        // against the same counter.
        stopCountDown();
        // Restores the normal resend text, which a failed submit may have replaced with the
        // failure message.
        resendText.setText(Html.fromHtml("<font color='#F0AF05'>重新获取验证码</font>"));
        resendText.setVisibility(View.GONE);
        countDownText.setVisibility(View.VISIBLE);
        if (countDownHandler != null) {
            canResend = true;
            canCommit = true;
            // The runnable is only queued here. When this runs on the handler's thread, the first
            // run happens after this method returns and reads 60, not the earlier value.
            countDownHandler.postDelayed(countDownRunnable, 0);
            countDownSeconds = 60;
        }
    }

    /**
     * Shows the resend link, hides the countdown text and drops any queued tick, so the counter
     * stops where it was.
     */
    private void stopCountDown() {
        resendText.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
        if (countDownHandler != null) {
            countDownHandler.removeCallbacks(countDownRunnable);
        }
    }

    @Override
    public void show() {
        super.show();
        // Starts the countdown as soon as the dialog shows, without sending a code request. The
        // resend link appears only after the countdown ends.
        startCountDown();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the pending tick so the runnable stops reposting itself after the dialog is
        // gone.
        stopCountDown();
    }

    /**
     * Adds nothing to Handler. The no-argument constructor binds it to the looper of the thread
     * that runs initViews.
     */
    private static class CountDownHandler extends Handler {

    }

    /**
     * Called once when the sign request succeeds, just before the dialog dismisses itself.
     */
    public interface VerifyListener {
        void onVerifySuccess();
    }
}
