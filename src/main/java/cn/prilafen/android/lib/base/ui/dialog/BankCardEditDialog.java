package cn.prilafen.android.lib.base.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import cn.prilafen.android.lib.base.R;

/**
 * Shows a scanned bank card number for checking: the user edits and confirms it, or scans again.
 * The number is reported without spaces.
 */
public class BankCardEditDialog extends BaseDialogFragment {
    public static final String TAG = "BankCardEditDialog";
    private static final String KEY_CARD_NUMBER = "card_number";

    private BankCardEditListener listener;
    private EditText numberEdit;

    public static BankCardEditDialog newInstance(String cardNumber) {
        BankCardEditDialog dialog = new BankCardEditDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CARD_NUMBER, cardNumber);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(BankCardEditListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.lib_dialog_bank_card_edit;
    }

    @Override
    protected boolean isWidthMatchScreen() {
        return true;
    }

    @Override
    protected void initContentView() {
        numberEdit = (EditText) mRootLayout.findViewById(R.id.lib_et_bank_card_no);
        String cardNumber = getArguments() == null ? null : getArguments().getString(KEY_CARD_NUMBER);
        numberEdit.setText(cardNumber);
        setOnClickListener(mRootLayout.findViewById(R.id.lib_tv_bank_card_confirm),
                mRootLayout.findViewById(R.id.lib_tv_bank_card_rescan));
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        String number = numberEdit.getText().toString().replace(" ", "");
        if (v.getId() == R.id.lib_tv_bank_card_confirm) {
            listener.onConfirm(this, number);
        } else if (v.getId() == R.id.lib_tv_bank_card_rescan) {
            listener.onScanRequested(this, number);
        }
    }

    public interface BankCardEditListener {
        void onConfirm(DialogFragment dialogFragment, String bankCardNo);

        void onScanRequested(DialogFragment dialogFragment, String bankCardNo);
    }
}
