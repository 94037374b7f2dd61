/*
 * A bottom-aligned, full-width code entry dialog that reads a card id, serial number and unique
 * code from its arguments. A SafeKeyBoardView feeds digits into a SafeEditText created in code,
 * whose text is mirrored into an FcMsgCodeView. Each change that view reports triggers a check
 * that passes the raw text to verifyMsgCode. A 60-second ResendCountDown keeps the resend button
 * locked. Opening the dialog only starts that timer, while a resend tap clears the input, calls
 * onRequestMsgCode and restarts it. onRequestMsgCode and verifyMsgCode are empty public hooks, and
 * the base class runs initViews before onViewReady, so the views exist before the first countdown
 * starts.
 */
package cn.prilafen.android.common.finance.ui.dialog;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;
import cn.prilafen.android.common.finance.log.FinanceLogger;
import cn.prilafen.android.common.finance.ui.view.FcMsgCodeView;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.ui.SafeKeyBoardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FcCheckMsgCodeDialog extends FcbBaseDialog {

    /**
     * Read from the "bankcardId" argument; it stays 0 when the dialog has no arguments.
     */
    private int bankCardId;
    private String transSerialNo;
    private String uniqueCode;
    private FcMsgCodeView passwordView;
    private SafeEditText codeInput;
    private TextView resendView;
    private ResendCountDown countDownTimer;
    private boolean dialogReady;
    private TextView tipsView;
    private String tipsText;

    /**
     * 短信交易流水号
     **/
    public String getTransSerialNo() {
        return this.transSerialNo;
    }

    public String getUniqueCode() {
        return this.uniqueCode;
    }

    @Override
    protected int getWindowAnimStyle() {
        return R.style.DialogBottomAnimStyle;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return super.isCancelable();
    }

    @Override
    protected boolean isBottomAligned() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fc_fragment_message_code;
    }

    /**
     * Read once in initViews and fed to FcMsgCodeView.setNumberIsHint, so overriding this method
     * is the only way to change that flag.
     */
    public boolean isNumberHint() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without arguments the card id stays 0 and both strings stay null, and those values are
        // passed as they are to verifyMsgCode.
        if (getArguments() != null) {
            bankCardId = getArguments().getInt("bankcardId");
            transSerialNo = getArguments().getString("transSerialNo");
            uniqueCode = getArguments().getString("uniqueCode");
        }
        passwordView = (FcMsgCodeView) contentView.findViewById(R.id.password_input_view);
        passwordView.setNumberIsHint(isNumberHint());
        // Verification is driven by input changes reported by the code view, not by a submit
        // button.
        passwordView.setOnPasswordChangedListener(new FcMsgCodeView.OnPasswordChangedListener() {
            @Override
            public void onPasswordChanged() {
                doCheckMsgCode2();
            }
        });
        ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_dialog_close);
        SafeKeyBoardView keyboard = (SafeKeyBoardView) contentView.findViewById(R.id.keyboard);
        resendView = (TextView) contentView.findViewById(R.id.tv_resend_msg);
        tipsView = (TextView) contentView.findViewById(R.id.tv_msg_tips);
        keyboard.setKeyBoardType(KeyboardType.NUMBER_NONE);

        // The keyboard writes into this field, its max length of 6 caps the code, and
        // onTextChanged copies every new value into the display view.
        codeInput = new SafeEditText(getContext());
        codeInput.setShowPlainText(true);
        codeInput.setMaxLength(6);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordView.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        keyboard.bindEditText(codeInput);
        showTips();
        // Only close and resend are routed to onClick; the keyboard and the code view use their
        // own listeners.
        setClickListeners(closeView, resendView);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        dialogReady = true;
        // false skips clearing and requesting, so on first show only the timer starts and the
        // resend button stays locked for the first 60 seconds.
        sendMsgCode(false); // 首次进入，只开始倒计时

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_dialog_close) {
            // Typed input is cleared before dismissing, so no code is left in the field.
            clearInput();
            dismiss();
        } else if (id == R.id.tv_resend_msg) {
            sendMsgCode(true); // 重新获取

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 输入变化后，校验输入的验证码
     */
    private void doCheckMsgCode2() {
        FinanceLogger.log("msgcode", "doCheckMsgCode()");
        // An empty raw text only shows a toast and makes no verify call; otherwise the raw text
        // goes to verifyMsgCode together with the stored ids.
        if (TextUtils.isEmpty(codeInput.getRawText())) {
            FinanceLogger.showToast(getContext(), "请输入短信验证码");
        } else {
            verifyMsgCode(bankCardId,
                    codeInput.getRawText(), getTransSerialNo(), getUniqueCode());
        }
    }

    /**
     * 获取短信验证码
     *
     * @param isReRequest isReRequest true 重新获取 false 第一次进入获取
     */
    private void sendMsgCode(boolean isReRequest) {
        FinanceLogger.log("msgcode", "initPreData()-isReRequest:" + isReRequest);
        if (!isReRequest) { // 不是重新请求
            startCountDown();
        } else {
            clearInput();
            onRequestMsgCode(bankCardId);
            startCountDown();
        }
    }

    /**
     * 获取短信验证码
     */
    public void onRequestMsgCode(int bankCardId) {
    }

    /**
     * 验证短信验证码
     */
    public void verifyMsgCode(int bankCardId, String msgCode, String transSerialNo, String uniqueCode) {
    }

    /**
     * 重置重新发送按钮
     */
    private void resetResendButton() {
        // Called only from the timer's onFinish, it restores the clickability that startCountDown
        // and onTick remove.
        resendView.setClickable(true);
        resendView.setText("重新获取验证码");
        resendView.setTextColor(getResources().getColor(R.color.fcb_FFFFB800));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here because its callbacks update resendView and read resources,
        // and they would otherwise keep firing after the dialog is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dialogReady = false;
    }

    /**
     * 开启倒计时
     */
    private void startCountDown() {
        resendView.setClickable(false);
        // Cancelling any earlier timer first keeps a single countdown alive, so repeated resend
        // taps never leave two timers updating the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs 60000 ms in 1000 ms steps; onTick shows the remaining time in whole
        // seconds, for example 59500 ms is shown as 59.
        countDownTimer = new ResendCountDown(60000, 1000);
        countDownTimer.start();
    }

    private void clearInput() {
        codeInput.clear();
    }

    /**
     * 显示提示语
     */
    private void showTips() {
        if (tipsView != null && !TextUtils.isEmpty(tipsText)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tipsText);
        }
    }


    /**
     * As a non-static inner class it reads resendView and resources through the enclosing dialog.
     */
    private class ResendCountDown extends CountDownTimer {

        ResendCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long timeLasts) {
            resendView.setClickable(false);
            // The fc_msg_code string is filled with the remaining seconds and parsed as HTML, so
            // that resource may carry markup.
            resendView.setText(Html.fromHtml(
                    getString(R.string.fc_msg_code, String.valueOf(timeLasts / 1000))));
            resendView.setTextColor(getResources().getColor(R.color.fcb_FF9B9B9B));
        }

        @Override
        public void onFinish() {
            resetResendButton();
        }
    }

}
