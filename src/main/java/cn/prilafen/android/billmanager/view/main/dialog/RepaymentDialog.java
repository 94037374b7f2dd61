/*
 * Collects an amount typed on the custom NumberKeyView and hands the trimmed text to an
 * AmountListener. The constructor sets the content view, the title and the key view's ensure
 * label, and wires the clicks: tapping bm_ll_key_bg cancels, while the key panel and the key view
 * swallow their own taps. The EditText only mirrors what the key view reports through
 * notifyNumberInput. Both the ensure text view and the key view's ensure key go through submit,
 * which refuses empty input and otherwise notifies the listener and closes the dialog.
 */
package cn.prilafen.android.billmanager.view.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.widget.NumberKeyView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RepaymentDialog extends Dialog {
    private NumberKeyView keyView;
    private EditText amountInput;
    private TextView ensureText;
    private final TextView  titleText;
    /**
     * Package-visible; when it is null, submit just closes the dialog.
     */
    AmountListener listener;

    public RepaymentDialog(Context context,String title,String hint) {
        super(context, AppResources.StyleRes.Transparent);
        setContentView(AppResources.LayoutRes2.bm_pop_repayment);
        // consume the click
        findViewById(AppResources.IdRes2.bm__ll_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Cancels without notifying the listener, so the entered amount is discarded.
        findViewById(AppResources.IdRes2.bm_ll_key_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        keyView = (NumberKeyView) findViewById(AppResources.IdRes2.bm_numberkey);
        // Registering a click listener makes the key view clickable, so taps on it are consumed
        // here rather than passed on.
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleText = (TextView) findViewById(AppResources.IdRes2.bm_tv_dialog_title);
        titleText.setText(title);
        keyView.setEnsureText(hint);
        amountInput = (EditText) findViewById(AppResources.IdRes2.bm_et_repayment_amount);
        // TYPE_NULL keeps the system keyboard from opening; text only arrives through
        // notifyNumberInput below.
        amountInput.setInputType(InputType.TYPE_NULL);
        ensureText = (TextView) findViewById(AppResources.IdRes2.bm_tv_ensure_handed);
        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                submit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        keyView.setNumberKeyInputListener(new NumberKeyView.NumberKeyInputListener() {
            @Override
            public void onEnsure() {
                submit();
            }

            @Override
            public void onClose() {
                cancel();
            }

            @Override
            public void notifyNumberInput(String str) {
                if ("".equals(str)) {
                    amountInput.setText("");
                    amountInput.setSelection(0);
                } else {
                    amountInput.setText(str);
                    amountInput.setSelection(str.length());
                }
                amountInput.requestFocus();
            }
        });
    }

    public void setListener(AmountListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the input field's hint; the hint passed to the constructor goes to the key view's
     * ensure label instead.
     */
    public void setHint(String hintMsg) {
        amountInput.setHint(hintMsg);
    }

    /**
     * The trimmed text is passed on as is, with no numeric check here. On empty input a toast
     * shows and the dialog stays open so the user can keep typing.
     */
    private void submit() {
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onAmountEntered(amount);
            }
            cancel();
        }
    }

    /**
     * uploadValue is the trimmed text of the input field and is never empty.
     */
    public interface AmountListener {
        void onAmountEntered(String uploadValue);
    }
}
