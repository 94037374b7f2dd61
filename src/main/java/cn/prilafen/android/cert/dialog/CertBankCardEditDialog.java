package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.model.CertBankCardEditEvent;

/**
 * 核对扫描出的卡号：可修改后确认，或重新扫描；结果以 CertBankCardEditEvent 发出
 */
public class CertBankCardEditDialog extends DialogFragment {
    public static final String TAG = "CertBankCardEditDialog";
    private static final String CARD_NO = "card_no";

    public static CertBankCardEditDialog newInstance(String cardNo) {
        CertBankCardEditDialog dialog = new CertBankCardEditDialog();
        Bundle args = new Bundle();
        args.putString(CARD_NO, cardNo);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText cardNoEdit = new EditText(getActivity());
        cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNoEdit.setText(getArguments() == null ? "" : getArguments().getString(CARD_NO));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.cert_check_card_no)
                .setView(cardNoEdit)
                .setPositiveButton(R.string.cert_okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new CertBankCardEditEvent(cardNoEdit.getText().toString().replaceAll(" ", ""), false));
                    }
                })
                .setNegativeButton(R.string.cert_re_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new CertBankCardEditEvent(null, true));
                    }
                })
                .create();
    }
}
