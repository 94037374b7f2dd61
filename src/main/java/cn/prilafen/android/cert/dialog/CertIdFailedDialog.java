package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.model.IDCardInfoOutput;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 身份证识别或核验未通过：显示原因，可重新拍摄
 */
public class CertIdFailedDialog extends DialogFragment {
    private Callback callback;
    private IDCardInfoOutput output;

    public interface Callback {
        void onRetry();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOutput(IDCardInfoOutput output) {
        this.output = output;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = output == null ? null : output.errorMsg;
        return CommonDialog2.create(getActivity(), message, getString(R.string.cert_re_scan),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onRetry();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, getString(R.string.cert_cancel), false);
    }
}
