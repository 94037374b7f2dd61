package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import cn.prilafen.android.cert.R;

/**
 * 支付宝授权的短信验证：输入收到的验证码
 */
public class CertAlipaySmsVerificationDialog extends DialogFragment {
    private OnSmsInputListener listener;

    public interface OnSmsInputListener {
        void onSmsInput(String smsCode);
    }

    public static void show(FragmentManager manager, OnSmsInputListener listener) {
        CertAlipaySmsVerificationDialog dialog = new CertAlipaySmsVerificationDialog();
        dialog.listener = listener;
        dialog.show(manager, "cert_alipay_sms");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText smsEdit = new EditText(getActivity());
        smsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsEdit.setHint(R.string.cert_bank_input_msg_code);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.cert_alipay)
                .setView(smsEdit)
                .setPositiveButton(R.string.cert_okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSmsInput(smsEdit.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.cert_cancel, null)
                .create();
    }
}
