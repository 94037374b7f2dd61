package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 人脸核验未通过：可以重试
 */
public class CertCheckFaceFailDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog2(getActivity(), getString(R.string.cert_check_face_failed), getString(R.string.cert_okay), null);
    }
}
