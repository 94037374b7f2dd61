package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 首次拍摄身份证前的操作提示；确认后开始拍摄
 */
public class CertIdOpHintDialog extends DialogFragment {
    private Callback callback;

    public interface Callback {
        void onConfirm();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CommonDialog2 dialog = new CommonDialog2(getActivity(), getString(R.string.cert_id_op_hint), true,
                getString(R.string.cert_go_scan), new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setDialogTitle(getString(R.string.cert_kindly_reminder));
        return dialog;
    }
}
