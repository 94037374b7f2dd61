package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.prilafen.dnh.R2;

/**
 * 获取额度失败：dialog_hint 为提示文字
 */
public class GuideRejectDialogFragment extends GuideDialogFragment {

    static void show(FragmentManager fm, Bundle args) {
        GuideRejectDialogFragment dialog = new GuideRejectDialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, "guide_reject");
    }

    @Override
    protected int getIconResId() {
        return R2.drawable.dnh_icon_home_popup_auth;
    }

    @Override
    protected String getHintText() {
        return getArguments() == null ? "" : getArguments().getString("dialog_hint", "");
    }

    @Override
    protected boolean isCancelVisible() {
        return false;
    }

    @Override
    protected int getSubmitTextId() {
        return R2.string.dnh_i_know;
    }

    @Override
    protected void onCancelClicked() {
        dismiss();
    }

    @Override
    protected void onSubmitClicked() {
        dismiss();
    }
}
