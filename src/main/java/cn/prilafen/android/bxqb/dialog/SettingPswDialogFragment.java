package cn.prilafen.android.bxqb.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.bxqb.R;

/**
 * 开通钱包前需先设置支付密码：去设置（tv_dialog_confirm）或取消
 */
public class SettingPswDialogFragment extends ButtonsDialogFragment {

    public static void showDialog(FragmentManager manager, View.OnClickListener listener) {
        show(new SettingPswDialogFragment(), manager, listener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_dialog_setting_psw;
    }

    @Override
    protected int[] getButtonIds() {
        return new int[]{R.id.tv_dialog_confirm};
    }
}
