/*
 * A message dialog with an icon, a text and a single control that closes it. setIcon and
 * setContent fill the views bound in initViews, so they must run after it. Tapping the cancel text
 * notifies an optional OnCancelListener and then closes the dialog.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.util.PhoneUtils;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ToastDialog extends BaseFullScreenDialog {

    private ImageView iconView;
    private TextView contentText;
    private TextView cancelText;

    /**
     * May stay null; the click handler checks for it before calling.
     */
    private OnCancelListener listener;

    public ToastDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_toast;
    }

    @Override
    protected void initViews() {
        cancelText = (TextView) findViewById(AppResources.Id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener runs before dismiss; with no listener set the tap only closes the
                // dialog.
                if (listener != null)
                    listener.onCancel();
                ToastDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        iconView = (ImageView) findViewById(AppResources.Id.iv_content);
        contentText = (TextView) findViewById(AppResources.Id.tv_content);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setContent(String content) {
        // The text passes through PhoneUtils.safeText before it is displayed.
        contentText.setText(PhoneUtils.safeText(content));
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Inside this class the name refers to this nested interface, and setOnCancelListener
     * overloads Dialog's version, which takes DialogInterface.OnCancelListener. It fires only from
     * a tap on the cancel text.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
