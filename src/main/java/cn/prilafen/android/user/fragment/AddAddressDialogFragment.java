/*
 * Shows a dialog with a text field and cancel and confirm buttons for entering a short address
 * tag. initContentView routes both buttons to onClick, where cancel dismisses and confirm checks
 * the length and passes the trimmed text to the listener set through setListener.
 */
package cn.prilafen.android.user.fragment;

import android.view.View;
import android.widget.Button;

import cn.prilafen.android.lib.base.ui.dialog.BaseDialogFragment;
import cn.prilafen.android.user.dialog.R;
import cn.prilafen.android.user.util.ToastUtils2;
import cn.prilafen.android.user.view.EvaluateClearEditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 添加地址tag
 */
@NBSInstrumented
public class AddAddressDialogFragment extends BaseDialogFragment {
    private Button cancelButton;
    private Button confirmButton;
    private EvaluateClearEditText tagEditText;

    /**
     * When this is null, confirm does nothing and the dialog stays open.
     */
    private AddAddressDialogFragment.TagConfirmListener listener;

    @Override
    protected float getOpacity() {
        return 0.96f;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Tapping outside the dialog dismisses it without calling the listener.
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.user_dialog_add_tag;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The views come from mRootLayout, so the base class must inflate getContentLayout before
        // this runs.
        cancelButton = (Button) mRootLayout.findViewById(R.id.tag_cancel);
        confirmButton = (Button) mRootLayout.findViewById(R.id.tag_confirm);
        tagEditText = (EvaluateClearEditText) mRootLayout.findViewById(R.id.editText_tag);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tag_cancel) { // 关闭
            dismiss();

        } else if (i == R.id.tag_confirm && listener != null) { // 确定

            // The length check counts the untrimmed text, spaces included. For example, " 家 " has
            // length 3, passes, and "家" is sent. "abcdef" has length 6, so it shows the toast and
            // the dialog stays open.
            if (tagEditText.length() > 5) {
                ToastUtils2.show(getContext(), "最多只能输入5个字哦");
            } else {
                listener.onConfirm(tagEditText.getText().toString().trim());
                dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface TagConfirmListener {
        void onConfirm(String tag);
    }

    public void setListener(AddAddressDialogFragment.TagConfirmListener listener) {
        this.listener = listener;
    }

}
