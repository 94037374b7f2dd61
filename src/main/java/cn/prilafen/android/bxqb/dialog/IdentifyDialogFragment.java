package cn.prilafen.android.bxqb.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.bxqb.R;

/**
 * 开通钱包前需先实名认证：去认证（tv_dialog_confirm）或取消
 */
public class IdentifyDialogFragment extends ButtonsDialogFragment {

    public static void showDialog(FragmentManager manager, View.OnClickListener listener) {
        show(new IdentifyDialogFragment(), manager, listener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_dialog_identify;
    }

    @Override
    protected int[] getButtonIds() {
        return new int[]{R.id.tv_dialog_confirm};
    }
}
