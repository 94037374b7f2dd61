package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R2;

/**
 * 设置支付密码
 */
public class GuidePayPwdDialogFragment extends GuideDialogFragment {

    static void show(FragmentManager fm, Bundle args) {
        GuidePayPwdDialogFragment dialog = new GuidePayPwdDialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, "guide_pay_pwd");
    }

    @Override
    protected int getIconResId() {
        return R2.drawable.dnh_icon_home_popup_auth;
    }

    @Override
    protected int getHintTextId() {
        return R2.string.hint_to_set_pay_pwd;
    }

    @Override
    protected int getSubmitTextId() {
        return R2.string.goto_set;
    }

    @Override
    protected void onCancelClicked() {
        dismiss();
    }

    @Override
    protected void onSubmitClicked() {
        LinkOpener.open(getActivity(), "prilafen://hybrid/page/user/setpaypwd");
        dismiss();
    }
}
