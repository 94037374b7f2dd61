/*
 * Collects an SMS verification code and hands it to a listener. The submit button starts disabled,
 * and a TextWatcher enables it only while the input holds text. Submit passes the typed code to
 * OnSubmitListener without closing the dialog, so the caller decides whether to dismiss it or call
 * clearCode after a failed check. Each show clears the input, so a reopened dialog starts empty,
 * and the close icon dismisses it.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SendSmsDialog extends BaseFullScreenDialog {

    private TextView titleText;
    private ImageView cancelIcon;
    private EditText codeInput;
    private TextView sendButton;
    private TextView submitButton;

    private OnSubmitListener submitListener;
    private boolean enabled = true;

    public SendSmsDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_sms_send;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(AppResources.Id.tv_sms_title);
        cancelIcon = (ImageView) findViewById(AppResources.Id.iv_cancel);
        codeInput = (EditText) findViewById(AppResources.Id.et_code);
        sendButton = (TextView) findViewById(AppResources.Id.tv_send);
        submitButton = (TextView) findViewById(AppResources.Id.tv_submit);
        // Starts disabled because the input starts empty; the watcher below keeps the button state
        // in step with the text.
        submitButton.setEnabled(false);

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SendSmsDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The check runs again at tap time: an empty input shows a toast asking for the
                // code instead of calling the listener, which must be set before a non-empty
                // submit.
                if (!TextUtils.isEmpty(codeInput.getText())) {
                    // The dialog stays open here; closing or clearing is left to the listener.
                    submitListener.onSubmit(codeInput.getText().toString());
                } else {
                    SendSmsDialog.this.showToast("请输入验证码");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so deleting the last character disables submit again at
                // once.
                if (!TextUtils.isEmpty(s)) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Setting empty text also triggers the watcher, which disables submit again.
     */
    public void clearCode() {
        codeInput.setText("");
    }

    /**
     * A null or empty title is ignored, leaving whatever title was shown before.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Clearing after super.show() makes each appearance start with an empty code and, through
        // the watcher, a disabled submit button.
        this.codeInput.setText("");
    }

    public interface OnSubmitListener {
        void onSubmit(String code);
    }

}
