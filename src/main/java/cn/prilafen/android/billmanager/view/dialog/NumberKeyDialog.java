/*
 * Shows a transparent dialog for entering an amount with the app's own NumberKeyView instead of
 * the system keyboard. Keypad input replaces the text of a read-only amount field. The ensure text
 * and the keypad's ensure key both call submit, which passes the amount to AmountEnsureListener.
 * Tapping the background or the keypad's close key cancels the dialog. submit does not dismiss the
 * dialog itself; the listener is expected to do that.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.widget.NumberKeyView;

public class NumberKeyDialog extends Dialog {
    private EditText amountEdit;
    private NumberKeyView keyView;
    private TextView ensureText;
    AmountEnsureListener listener;

    public NumberKeyDialog(Context context) {
        super(context, AppResources.style.Transparent);
        setContentView(AppResources.layout.bm_pop_repayment);
        // This no-op handler makes the key area clickable, so it consumes taps on itself instead
        // of letting them act on the views behind it.
        findViewById(AppResources.id.bm__ll_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(AppResources.id.bm_ll_key_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberKeyDialog.this.cancel();
            }
        });
        keyView = (NumberKeyView)findViewById(AppResources.id.bm_numberkey);
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        amountEdit = (EditText) findViewById(AppResources.id.bm_et_repayment_amount);
        // TYPE_NULL stops the soft keyboard from opening, so text can only arrive through
        // notifyNumberInput.
        amountEdit.setInputType(InputType.TYPE_NULL);
        ensureText = (TextView)findViewById(AppResources.id.bm_tv_ensure_handed);
        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        keyView.setNumberKeyInputListener(new NumberKeyView.NumberKeyInputListener() {
            @Override
            public void onEnsure() {
                submit();
            }

            @Override
            public void onClose() {
                NumberKeyDialog.this.cancel();
            }

            // The keypad sends the whole current number each time, so the field is overwritten and
            // the cursor is moved to the end.
            @Override
            public void notifyNumberInput(String number) {
                amountEdit.requestFocus();
                amountEdit.setText(number);
                amountEdit.setSelection(number.length());
            }
        });
    }

    public void setListener(AmountEnsureListener listener) {
        this.listener = listener;
    }

    /**
     * The hint also acts as the default amount: submit falls back to it when nothing was typed.
     */
    public void setAmountHint(String hintAmount) {
        amountEdit.setHint(hintAmount);
    }

    /**
     * An empty or all-space entry is replaced by the trimmed hint, so confirming without typing
     * submits the amount given to setAmountHint. With no listener set, confirming does nothing and
     * the dialog stays open.
     */
    private void submit() {
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)){
            amount = amountEdit.getHint().toString().trim();
        }
        if (listener != null){
            listener.confirm(amount);
        }
    }

    public interface AmountEnsureListener{
        void confirm(String amount);
    }
}
