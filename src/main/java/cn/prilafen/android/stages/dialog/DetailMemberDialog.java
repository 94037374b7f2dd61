package cn.prilafen.android.stages.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;

/**
 * 会员专享商品：非会员点购买时提示开通会员，去开通打开会员页
 */
public class DetailMemberDialog extends DialogFragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.stages_member_only_tip)
                .setNegativeButton(R.string.stages_app_cancel, null)
                .setPositiveButton(R.string.stages_member_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (url != null) {
                            UrlRouter.open(getActivity(), url);
                        }
                    }
                })
                .create();
    }
}
