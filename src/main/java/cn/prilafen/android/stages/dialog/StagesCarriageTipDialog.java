package cn.prilafen.android.stages.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.stages.R;

/**
 * 运费、返现说明：标题加一段文字，一个“确定”
 */
public class StagesCarriageTipDialog extends DialogFragment {

    public static void showTip(FragmentManager manager, String title, String text) {
        StagesCarriageTipDialog dialog = new StagesCarriageTipDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        dialog.setArguments(args);
        dialog.show(manager, "carriage_tip");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("text"))
                .setPositiveButton(R.string.stages_app_confirm, null)
                .create();
    }
}
