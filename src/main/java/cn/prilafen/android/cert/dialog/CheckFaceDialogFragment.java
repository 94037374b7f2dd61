package cn.prilafen.android.cert.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

/**
 * 人脸核验通过：确认后把登录结果（JSON，extra "check_face"）交回调用方并关闭核验页。
 */
public class CheckFaceDialogFragment extends DialogFragment {
    private String loginJson;

    public void setLoginJson(String loginJson) {
        this.loginJson = loginJson;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog2(getActivity(), getString(R.string.cert_face_recognition_success), getString(R.string.cert_okay),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("check_face", loginJson));
                            activity.finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
