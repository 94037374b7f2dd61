/*
 * Shows a confirmation dialog with a title, a message, a close control and up to two buttons.
 * show() puts the texts into the arguments, keeps the listener in a field and adds the fragment
 * through a transaction. initContentView reads the texts back and hides any button whose label is
 * empty. onClick reports true for confirm, false for cancel and nothing for close, and every click
 * dismisses the dialog.
 */
package cn.prilafen.android.user.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.dialog.BaseDialogFragment;
import cn.prilafen.android.user.dialog.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EvaluateDialogFragment extends BaseDialogFragment {
    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * The listener lives only in this field, not in the arguments. A fragment rebuilt by the
     * framework from saved state therefore has none, and its buttons then only dismiss.
     */
    private EvaluateResultListener listener;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_CONFIRM_TEXT = "confirmText";
    private static final String ARG_CANCEL_TEXT = "cancelText";

    /**
     * @param confirmText 为空时，不显示
     * @param cancelText 为空时，不显示
     */
    public static void show(FragmentManager fragmentManager,
                            String title,
                            String content,
                            String confirmText,
                            String cancelText,
                            EvaluateResultListener listener) {

        // Texts are put into the arguments and the listener into a field before the fragment is
        // added. initContentView reads them when it builds the view.
        EvaluateDialogFragment fragment = new EvaluateDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_CONFIRM_TEXT, confirmText);
        args.putString(ARG_CANCEL_TEXT, cancelText);
        fragment.setArguments(args);
        fragment.setListener(listener);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(fragment, EvaluateDialogFragment.class.getSimpleName());
        // commitAllowingStateLoss lets show() run after the host has saved its state without
        // throwing IllegalStateException. In that case the added dialog can be lost when the state
        // is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected float getOpacity() {
        return 0.96f;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Touching outside does not dismiss, so the user must use a button or the close control.
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_dialog_evaluate_confirm;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titleView = (TextView) mRootLayout.findViewById(R.id.evaluate_title);
        contentView = (TextView) mRootLayout.findViewById(R.id.evaluate_content);
        cancelButton = (Button) mRootLayout.findViewById(R.id.evaluate_cancel);
        confirmButton = (Button) mRootLayout.findViewById(R.id.evaluate_confirm);

        mRootLayout.findViewById(R.id.evaluate_close).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        Bundle args = getArguments();
        // With no arguments, all four texts stay null. setText(null) then shows empty text, and
        // both buttons are hidden.
        if (args != null) {
            title = args.getString(ARG_TITLE);
            content = args.getString(ARG_CONTENT);
            confirmText = args.getString(ARG_CONFIRM_TEXT);
            cancelText = args.getString(ARG_CANCEL_TEXT);
        }
        titleView.setText(title);
        contentView.setText(content);
        // A null or empty label hides the button. For example, cancelText "" leaves only the
        // confirm button.
        if(!TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Close dismisses without calling the listener, so the caller gets no result.
        if (i == R.id.evaluate_close) { // 关闭
            dismiss();

        } else if (i == R.id.evaluate_confirm) { // 确定
            if (listener != null) {
                listener.onResult(true);
            }
            dismiss();
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface EvaluateResultListener {
        void onResult(boolean confirm);
    }


    public void setListener(EvaluateResultListener listener) {
        this.listener = listener;
    }
}
