/*
 * Shows the pay-password step. A secure number keyboard types into an off-screen SafeEditText, and
 * only the text length is passed to a PayPasswordView for display. When that view reports the
 * maximum length, the password is taken in the form chosen by encryptMode, sent to the host on a
 * page-switch event, and the field is cleared. Close and back post the same event without a
 * password. Forgot-password goes to the presenter when one is set, and to a pay-request event
 * otherwise.
 */
package cn.prilafen.android.cash.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.CashResource.CashId;
import cn.prilafen.android.cash.CashResource.CashLayout;
import cn.prilafen.android.cash.CashResource.CashString;
import cn.prilafen.android.cash.commonview.PayPasswordView;
import cn.prilafen.android.cash.component.AbstractPayPresenter;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayRequestEvent;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.StringUtils;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.prilafen.keyboard.keymap.KeyboardType;
import com.prilafen.keyboard.ui.SafeKeyBoardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class PayPasswordFragment extends CashBaseFragment {
    /**
     * Optional; when it is null, forgot-password posts PayRequestEvent(1) instead.
     */
    private AbstractPayPresenter presenter;
    private boolean closable = false;
    /**
     * May be set before the view exists; initView calls refreshTip, which then shows it.
     */
    private String tipMessage;

    private ImageView closeButton;
    private TextView tipView;
    private ImageView backButton;
    private SafeEditText passwordEditText;
    private SafeKeyBoardView keyboard;
    private PayPasswordView passwordView;

    /**
     * Chooses the form sent to the host: 1 is the double SHA form, 2 is AES, and any other value
     * sends raw text. It starts at 1.
     */
    private int encryptMode = 1;

    @Override
    protected int getLayoutResId() {
        return CashLayout.cash_fragment_pay_password;
    }

    public void setPresenter(AbstractPayPresenter presenter) {
        this.presenter = presenter;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
        refreshTip();
    }

    @Override
    protected void initView() {
        super.initView();
        passwordView = (PayPasswordView) rootView.findViewById(CashId.password_input_view);
        ((TextView) rootView.findViewById(CashId.tv_dialog_title)).setText(getString(CashString.cash_please_input_pwd));
        closeButton = (ImageView) rootView.findViewById(CashId.iv_dialog_close);
        backButton = (ImageView) rootView.findViewById(CashId.iv_dialog_back);
        tipView = (TextView) rootView.findViewById(CashId.tv_password_tip);
        keyboard = (SafeKeyBoardView) rootView.findViewById(CashId.keyboard);
        keyboard.setKeyBoardType(KeyboardType.NUMBER_NONE);

        // This edit text is never added to the layout. The keyboard feeds it, and its characters
        // stay inside it until onMaxLength reads them.
        passwordEditText = new SafeEditText(getContext());
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change reports only the new length, which passwordView uses to update its
                // display and to decide when to call onMaxLength.
                passwordView.onLengthChanged(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        keyboard.bindEditText(passwordEditText);
        refreshTip();
    }

    @Override
    protected void initListener() {
        super.initListener();
        PayPasswordView.OnPasswordChangedListener passwordListener = new PayPasswordView.OnPasswordChangedListener() {
            @Override
            public void onMaxLength() {
                String password;
                // Example: with encryptMode 1 the event carries doubleShaEncryptedText; with 2 it
                // carries the AES text; with 0 it carries the typed digits as they are.
                switch (encryptMode) {
                    case 1:
                        password = passwordEditText.doubleShaEncryptedText();
                        break;
                    case 2:
                        password = passwordEditText.getAesEncryptedText();
                        break;
                    default:
                        password = passwordEditText.getRawText();
                }
                PageSwitchEvent event = new PageSwitchEvent(false, 2);
                event.psw = password;
                EventBus.getDefault().post(event);
                // Clearing after posting drops the length back to 0, ready for another attempt;
                // the event already holds the derived string.
                passwordEditText.clear();
            }
        };
        passwordView.setOnPasswordChangedListener(passwordListener);
        // closable is read here, so setClosable must be called before listeners are set up.
        closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
        backButton.setVisibility(closable ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rootView.findViewById(CashId.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == CashId.iv_dialog_close) {
            // Close and back post the same event, which carries no password.
            EventBus.getDefault().post(new PageSwitchEvent(false, 2));

        } else if (vId == CashId.iv_dialog_back) {
            EventBus.getDefault().post(new PageSwitchEvent(false, 2));
        } else if (vId == CashId.tv_forget_password) {
            CashTracker.onEvent(getContext(), "", "");
            // The presenter handles the forgot-password request when present; otherwise the host
            // is asked through the event bus.
            if (presenter != null) {
                presenter.loadForgetPasswordRequest();
            } else {
                EventBus.getDefault().post(new PayRequestEvent(1));
            }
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
}
