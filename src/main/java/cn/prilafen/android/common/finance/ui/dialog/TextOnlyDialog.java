/*
 * A dialog with one message and one button. onCreate reads the content text and the button label
 * from its arguments, and initViews, run later from the base onCreateView, puts them into the
 * layout. The confirm and close buttons each call the matching OnDialogButtonListener method when
 * a listener is set, and otherwise dismiss the dialog themselves. Setting a listener therefore
 * hands dismissal over to it.
 */
package cn.prilafen.android.common.finance.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.common.finance.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TextOnlyDialog extends FcbBaseDialog {

    /**
     * Read when a button is clicked, so the listener may be set before or after showing; while it
     * is null, both buttons just dismiss.
     */
    private OnDialogButtonListener listener;
    private String content;
    private String buttonText;

    /**
     * set the listener for confirm and close clicks.
     *
     * @param listener button listener
     */
    public void setOnDialogButtonListener(OnDialogButtonListener listener) {
        this.listener = listener;
    }

    /**
     * dialog button click listener.
     */
    public interface OnDialogButtonListener {

        /**
         * when click on close button.
         *
         * @param dialog dialog instance
         */
        void onClose(DialogFragment dialog);

        /**
         * when click on confirm button.
         *
         * @param dialog dialog instance
         */
        void onConfirm(DialogFragment dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so content and buttonText are ready when initViews
        // runs; a missing content key leaves null, which shows as empty text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("param_dialog_content");
            buttonText = bundle.getString("param_dialog_button_text");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fcb_dialog_text_only;
    }

    @Override
    protected void initViews() {
        super.initViews();

        TextView confirmBtn = (TextView) contentView.findViewById(R.id.tv_confirm);
        // An empty or missing label keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            confirmBtn.setText(buttonText);
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // With a listener the dialog stays open, and the listener must call dismiss on
                    // the passed dialog if it should close.
                    listener.onConfirm(TextOnlyDialog.this);
                } else {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Close follows the same rule as confirm: a listener replaces the default dismiss.
                if (listener != null) {
                    listener.onClose(TextOnlyDialog.this);
                } else {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
