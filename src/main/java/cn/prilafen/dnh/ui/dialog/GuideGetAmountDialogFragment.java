package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.model.beans.GetQuotaEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 去获取额度：确认后由首页发起认证
 */
public class GuideGetAmountDialogFragment extends GuideDialogFragment {

    static void show(FragmentManager fm, Bundle args) {
        GuideGetAmountDialogFragment dialog = new GuideGetAmountDialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, "guide_get_amount");
    }

    @Override
    protected int getIconResId() {
        return R2.drawable.dnh_icon_home_popup_auth;
    }

    @Override
    protected int getHintTextId() {
        return R2.string.hint_to_get_quota;
    }

    @Override
    protected int getSubmitTextId() {
        return R2.string.goto_get_quota;
    }

    @Override
    protected void onCancelClicked() {
        dismiss();
    }

    @Override
    protected void onSubmitClicked() {
        EventBus.getDefault().post(new GetQuotaEvent());
        dismiss();
    }
}
