package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.cert.model.IDCardInfoOutput;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.dialog.BFBaseDialogFragment;

/**
 * 身份证人像面识别结果：姓名和证件号，确认或重新拍摄
 */
public class CertIdFrontDialog extends DialogFragment {
    private IDCardInfoOutput output;
    private BFBaseDialogFragment.DialogListener listener;

    public static void showDialog(FragmentManager manager, IDCardInfoOutput output, BFBaseDialogFragment.DialogListener listener) {
        CertIdFrontDialog dialog = new CertIdFrontDialog();
        dialog.output = output;
        dialog.listener = listener;
        dialog.setCancelable(false);
        dialog.show(manager, "cert_id_front");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CommonDialog2 dialog = CommonDialog2.create(getActivity(), true, getString(R.string.cert_id_front_result, output.name, output.idNumber),
                getString(R.string.cert_okay), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                }, true, getString(R.string.cert_re_scan), false);
        dialog.setDialogTitle(getString(R.string.cert_id_check_info));
        return dialog;
    }
}
