/*
 * Shows a confirmation dialog with a message, a confirm button and two dismiss controls: a cancel
 * text and a close icon. The caller builds the dialog, sets a listener and then sets the message.
 * The confirm button is wired only inside setMessage, so it does nothing until a message has been
 * set. Confirm only notifies the listener and leaves dismissing to it, while cancel and close both
 * just dismiss.
 */
package cn.prilafen.android.billmanager.view.scpbill.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ScpInstallmentPreRepayConfirmDialog extends BaseFullScreenDialog {

    private TextView messageView;
    private TextView confirmView;
    private TextView cancelTextView;
    private ImageView closeButton;
    private ConfirmListener confirmListener;

    public ScpInstallmentPreRepayConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return AppResources.LayoutRes2.bm_dialog_alert_btn;
    }

    @Override
    protected void initViews() {
        this.messageView = (TextView) findViewById(AppResources.IdRes2.bm_tv_msg);
        this.cancelTextView = (TextView) findViewById(AppResources.IdRes2.bm_tv_cancel);
        this.closeButton = (ImageView) findViewById(AppResources.IdRes2.bm_btn_cancel);
        this.confirmView = (TextView) findViewById(AppResources.IdRes2.bm_tv_confirm);
        this.cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * The listener is read when confirm is tapped, not when setMessage runs, so it may be set
     * before or after the message.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Depends on messageView and confirmView from initViews, so call it only after they are set
     * up. Each call installs a new confirm click listener, replacing the previous one.
     */
    public void setMessage(String message) {
        this.messageView.setText(StringUtils.orEmpty(message));
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmListener.onConfirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
