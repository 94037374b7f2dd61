package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 额度已冻结，暂不能申请
 */
public class CertApplyFreezingDialog extends DialogFragment {

    public static void showDialog(FragmentManager manager) {
        CertApplyFreezingDialog dialog = new CertApplyFreezingDialog();
        dialog.setCancelable(false);
        dialog.show(manager, "cert_freezing");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog2(getActivity(), getString(R.string.cert_apply_freezing), getString(R.string.cert_i_known),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
