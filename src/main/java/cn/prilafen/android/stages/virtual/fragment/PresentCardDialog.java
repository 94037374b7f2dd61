package cn.prilafen.android.stages.virtual.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import cn.prilafen.android.stages.R;

/**
 * 礼品卡说明：使用须知，另有注意事项时接在后面
 */
public class PresentCardDialog extends DialogFragment {

    private String notice;
    private String attention;

    private static final String KEY_NOTICE = "notice";
    private static final String KEY_ATTENTION = "attention";

    public void setContent(String notice, String attention) {
        this.notice = notice;
        this.attention = attention;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_NOTICE, notice);
        outState.putString(KEY_ATTENTION, attention);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            notice = savedInstanceState.getString(KEY_NOTICE);
            attention = savedInstanceState.getString(KEY_ATTENTION);
        }
        String message = notice == null ? "" : notice;
        if (!TextUtils.isEmpty(attention)) {
            message = message + "\n\n" + attention;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.stages_recharge_present_card_title)
                .setMessage(message)
                .setPositiveButton(R.string.stages_app_confirm, null)
                .create();
    }
}
