package cn.prilafen.android.bxqb.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.prilafen.android.bxqb.R;

/**
 * 转出金额超过限额：去开通会员（btn_go_open_vip）或取消
 */
public class AmountOverDialogFragment extends ButtonsDialogFragment {

    public static void show(FragmentManager manager, View.OnClickListener listener) {
        show(new AmountOverDialogFragment(), manager, listener, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp_dialog_amount_over;
    }

    @Override
    protected int[] getButtonIds() {
        return new int[]{R.id.btn_go_open_vip};
    }
}
