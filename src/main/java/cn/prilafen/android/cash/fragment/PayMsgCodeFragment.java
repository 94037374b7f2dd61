/*
 * Shows the SMS-code step of a payment. A secure number keyboard types into an off-screen
 * SafeEditText, whose text is mirrored into a display view, and a 60-second countdown guards the
 * resend link. After startVerify, handler message 1 drives requestCode, which asks the
 * INVALID_CODE endpoint about the transaction. A null reply or status 0 repeats the request once a
 * second; after the fifth try, or on any status other than 0 or 2, it posts an event that loads
 * the pay status. Status 2 stores the server message and marks the code invalid, which blocks
 * confirming until the user edits the code. Confirm, close, back and resend all leave through
 * EventBus events, and the host reports back through onTransactionResult.
 */
package cn.prilafen.android.cash.fragment;

import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.AppConfig;
import cn.prilafen.android.cash.CashResource.CashId;
import cn.prilafen.android.cash.CashResource.CashLayout;
import cn.prilafen.android.cash.CashResource.CashString;
import cn.prilafen.android.cash.bean.InvalidCodeInput;
import cn.prilafen.android.cash.bean.InvalidCodeOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.handler.WeakFragmentHandler;
import cn.prilafen.android.cash.net.ApiUrls;
import cn.prilafen.android.cash.net.HttpClient;
import cn.prilafen.android.cash.net.ResponseCallback;
import cn.prilafen.android.cash.net.error.ApiError;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.CardNoMasker;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.ui.SafeKeyBoardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class PayMsgCodeFragment extends CashBaseFragment {
    /**
     * Created in initListener; startVerify and checkRetry schedule requests through it, so they
     * need initListener to have run first.
     */
    private ResendHandler resendHandler;
    private CodeCountDownTimer countDownTimer;
    /**
     * Read in initListener to choose between the close icon and the back icon, so set it before
     * the view is set up.
     */
    private boolean closable = false;
    /**
     * Holds the server message from a status-2 reply; it is shown in tipView and reused as the
     * toast when confirming an invalid code.
     */
    private String tipMessage;
    /**
     * Counts requestCode calls since the last reset, and checkRetry stops polling once the count
     * reaches 5. Resend, confirm and resetInput set it back to 0.
     */
    private int retryCount = 0;
    private String tranSerialNo;
    private int smsCodeType;
    private String mode;
    /**
     * Becomes false only after a status-2 reply. Any edit, resend or reset sets it back to true,
     * and confirm refuses while it is false.
     */
    private boolean codeValid = true;
    /**
     * True from initListener until onDestroy; resumeCountdown does nothing outside that span.
     */
    private boolean active;
    private String subtitle;
    private PayWay payWay;

    private TextView subtitleView;
    private ImageView closeButton;
    private ImageView backButton;
    private TextView confirmButton;
    private TextView tipView;
    private TextView resendView;
    private TextView codeInputView;
    private SafeKeyBoardView keyboard;
    private SafeEditText codeEditText;

    @Override
    protected int getLayoutResId() {
        return CashLayout.cash_fragment_message_code;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    protected void initView() {
        super.initView();
        codeInputView = (TextView) rootView.findViewById(CashId.et_input_view);
        ((TextView) rootView.findViewById(CashId.tv_dialog_title)).setText(getString(CashString.cash_please_input_msg_code));
        closeButton = (ImageView) rootView.findViewById(CashId.iv_dialog_close);
        backButton = (ImageView) rootView.findViewById(CashId.iv_dialog_back);
        tipView = (TextView) rootView.findViewById(CashId.tv_msg_code_tip);
        keyboard = (SafeKeyBoardView) rootView.findViewById(CashId.keyboard);
        confirmButton = (TextView) rootView.findViewById(CashId.tv_msg_confirm);
        resendView = (TextView) rootView.findViewById(CashId.tv_resend_msg);
        subtitleView = (TextView) rootView.findViewById(CashId.tv_msg_tips);

        keyboard.setKeyBoardType(KeyboardType.NUMBER_NONE);
        // The edit text is not part of the layout. The keyboard writes into it and keeps it to 6
        // visible digits, and codeInputView shows its content.
        codeEditText = new SafeEditText(getContext());
        codeEditText.setShowPlainText(true);
        codeEditText.setMaxLength(6);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors each change into the visible field. Confirm needs at least 4 digits: 3
                // typed keeps it disabled and 4 enable it. Any edit also clears an earlier
                // invalid-code state and hides its tip.
                codeInputView.setText(s);
                confirmButton.setEnabled(s.length() >= 4);
                codeValid = true;
                tipView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        keyboard.bindEditText(codeEditText);
        loadingView = (LottieAnimationView) rootView.findViewById(CashId.lav_normal_loading);
        // Applies a tip or subtitle set before the views existed; both refresh methods skip while
        // their view is still null.
        refreshTip();
        refreshSubtitle();
    }

    @Override
    protected void initListener() {
        super.initListener();
        closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
        backButton.setVisibility(closable ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setClickListeners(confirmButton, resendView, codeInputView);

        resendHandler = new ResendHandler(this);
        active = true;
        // The first 60-second countdown starts as soon as the listeners are in place, so resend
        // begins disabled.
        startCountdown();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == CashId.iv_dialog_close) {
            // Close and back post the same page-switch event, and both clear the entered code and
            // any invalid-code state.
            EventBus.getDefault().post(new PageSwitchEvent(false, 6));
            resetInput();

        } else if (vId == CashId.iv_dialog_back) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 6));
            resetInput();

        } else if (vId == CashId.tv_resend_msg) {
            // Resend resets the poll count and the invalid state and disables the link. The link
            // is re-enabled by onTransactionResult with an empty serial number, or when a
            // restarted countdown finishes.
            retryCount = 0;
            tipView.setVisibility(View.GONE);
            codeValid = true;
            resendView.setEnabled(false);
            if (!TextUtils.isEmpty(mode) && "".equals(mode)) {
                CashTracker.onEvent(getActivity(), "", "");
            } else {
                CashTracker.onEvent(getActivity(), "", "");
            }
            // The host performs the new code request from this event and answers through
            // onTransactionResult.
            EventBus.getDefault().post(new PayRequestEvent(2));

        } else if (vId == CashId.tv_msg_confirm) {
            if (!TextUtils.isEmpty(mode) && "".equals(mode)) {
                CashTracker.onEvent(getActivity(), "", "");
            } else {
                CashTracker.onEvent(getActivity(), "", "");
            }
            // The checks run in order: an empty code shows a toast, then an invalid code shows the
            // stored server message. Each early return still closes the click instrumentation.
            if (TextUtils.isEmpty(codeEditText.getRawText())) {
                ToastUtils.show(getActivity(), "");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!codeValid) {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(tipMessage) ? "" : tipMessage);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            retryCount = 0;
            tipView.setVisibility(View.GONE);
            // The raw code, not an encrypted form, travels to the host on the page-switch event.
            PageSwitchEvent event = new PageSwitchEvent(false, 6);
            event.smsCode = codeEditText.getRawText();
            EventBus.getDefault().post(event);

        } else if (vId == CashId.et_input_view) {
            codeInputView.setSelected(true);
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void refreshTip() {
        if (tipView != null) {
            tipView.setVisibility(StringUtils.isEmpty(tipMessage) ? View.GONE : View.VISIBLE);
            tipView.setText(tipMessage);
        }
    }

    /**
     * Stores what requestCode will send and schedules the first request 100 ms later. A null
     * payWay only shows a toast and starts nothing, because requestCode reads its channel and
     * method.
     */
    public void startVerify(String tranSerialNo, int smsCodeType, PayWay payWay) {
        if (payWay == null) {
            ToastUtils.show(getActivity(), "");
            return;
        }
        this.smsCodeType = smsCodeType;
        this.tranSerialNo = tranSerialNo;
        this.payWay = payWay;
        resendHandler.sendEmptyMessageDelayed(1, 100);
    }

    private void requestCode() {
        // The count is raised before the call, so the first request makes retryCount 1.
        retryCount++;
        final InvalidCodeInput input = new InvalidCodeInput();
        input.smsCodeType = smsCodeType;
        input.tranSerialNo = tranSerialNo;
        input.phoneNumber = AppConfig.getUserId();
        input.token = AppConfig.getToken();
        input.payChannel = payWay.payChannel;
        input.payMethod = payWay.payMethod;
        // The signature is computed from the filled input, so it must come after every field is
        // set.
        input.sign = CardNoMasker.sign(input);

        showLoading();
        HttpClient.request(getActivity(), ApiUrls.INVALID_CODE, input, new ResponseCallback<InvalidCodeOutput>() {
            @Override
            public void onSuccess(InvalidCodeOutput invalidCodeOutput, boolean success) {
                // A null reply is treated like status 0. Loading stays visible, and checkRetry
                // either schedules another request or ends polling.
                if (invalidCodeOutput == null || invalidCodeOutput.status == 0) {
                    checkRetry();
                    codeValid = true;
                } else if (invalidCodeOutput.status == 2) {
                    hideLoading();
                    tipMessage = invalidCodeOutput.retMsg;
                    refreshTip();
                    codeValid = false;
                } else {
                    // Any other status ends polling and moves on to the pay status.
                    hideLoading();
                    goToPayStatus();
                }
            }

            @Override
            public void onError(ApiError error) {
                hideLoading();
                ToastUtils.show(getActivity(), error.getErrorMsg());
            }
        });

    }

    private void goToPayStatus() {
        // The flag tells the host to load the pay status rather than only switching pages.
        PageSwitchEvent event = new PageSwitchEvent(false, 6);
        event.canLoadpayStatus = true;
        EventBus.getDefault().post(event);
    }

    private void checkRetry() {
        // Example: if the fifth request returns status 0, retryCount is 5, so polling ends and the
        // pay status loads. At 4, the next request is sent 1000 ms later.
        if (retryCount >= 5) {
            hideLoading();
            goToPayStatus();
        } else {
            resendHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * An empty serial number re-enables resend at once so the user can try again. Otherwise the
     * new number is kept for later requests and the countdown restarts.
     */
    public void onTransactionResult(String tranSerialNo) {
        if (TextUtils.isEmpty(tranSerialNo)) {
            resendView.setEnabled(true);
        } else {
            this.tranSerialNo = tranSerialNo;
            startCountdown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update resendView after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        active = false;
    }

    public void resumeCountdown() {
        if (active) {
            startCountdown();
            resetInput();
        }
    }

    public void startCountdown() {
        // Any running timer is cancelled before a new one starts, so two countdowns never update
        // resendView together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 60000 ms in total, ticking every 1000 ms.
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000);
        countDownTimer.start();
    }

    /**
     * Returns the page to an empty, valid state: no tip, a zero poll count, an empty code and a
     * disabled confirm button.
     */
    private void resetInput() {
        retryCount = 0;
        tipMessage = null;
        refreshTip();
        codeValid = true;
        codeEditText.clear();
        codeInputView.setText("");
        confirmButton.setEnabled(false);
    }

    /**
     * Can be called before the view exists; initView then shows the stored value.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        refreshSubtitle();
    }

    private void refreshSubtitle() {
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitle);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    public class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendView.setEnabled(false);
            // Seconds left are rounded down by integer division, so 59500 ms shows 59. The
            // formatted text goes through Html.fromHtml, so markup in the resource is rendered.
            String resendTip = getString(CashString.cash_receive_smg_count_down_timer, String.valueOf(millisUntilFinished / 1000));
            resendView.setText(Html.fromHtml(resendTip));
        }

        @Override
        public void onFinish() {
            // When the 60 seconds run out, resend shows its plain prompt and becomes clickable.
            resendView.setText(getString(CashString.cash_please_resend_msg_code));
            resendView.setEnabled(true);
        }
    }

    /**
     * Handles only message 1, which calls requestCode on the fragment passed in. Both the first
     * request and each retry go through it.
     */
    private static class ResendHandler extends WeakFragmentHandler<PayMsgCodeFragment> {

        public ResendHandler(PayMsgCodeFragment payMsgCodeFragment) {
            super(payMsgCodeFragment);
        }

        @Override
        public void onHandleMessage(PayMsgCodeFragment fragment, Message msg) {
            if (msg.what == 1) {
                fragment.requestCode();
            }
        }
    }
}
