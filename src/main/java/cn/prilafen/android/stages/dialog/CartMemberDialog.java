package cn.prilafen.android.stages.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.event.StagesCartMemberEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车里有会员专享商品：去开通交给购物车页（先登录，再打开会员页）
 */
public class CartMemberDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.stages_member_only_tip)
                .setNegativeButton(R.string.stages_app_cancel, null)
                .setPositiveButton(R.string.stages_member_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new StagesCartMemberEvent(2));
                    }
                })
                .create();
    }
}
