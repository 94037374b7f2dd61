package cn.prilafen.android.bxqb.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.bxqb.R;

/**
 * 离开转入页前的挽留：显示产品收益率，退出（btn_exit）或留下
 */
public class FinishConfrimDialogFragment extends ButtonsDialogFragment {

    public static void show(FragmentManager manager, View.OnClickListener listener, String productRate) {
        show(new FinishConfrimDialogFragment(), manager, listener, productRate == null ? null : productRate + "%");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_dialog_finish_confirm;
    }

    @Override
    protected int[] getButtonIds() {
        return new int[]{R.id.btn_exit};
    }
}
