/*
 * Guide dialog prompting the user to add a bank card. Its texts and icon come from the
 * GuideDialogFragment hooks. onCreate reads two auth flags from the arguments, and onSubmitClicked
 * encodes them into the parameters of an add-card hybrid link, which it opens before dismissing.
 * Cancelling only records a tracking event and dismisses.
 */
package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.model.param.AddBankCardParam;

/**
 * 添加银行卡
 */
public class GuideAddCardDialogFragment extends GuideDialogFragment {
    /**
     * Both flags stay false when no arguments were supplied.
     */
    private boolean hasBaseAuth;
    private boolean hasSeniorAuth;

    /**
     * Arguments are optional; they are attached only when non-null.
     */
    static void show(FragmentManager fm, Bundle args) {
        GuideAddCardDialogFragment dialog = new GuideAddCardDialogFragment();
        if (args != null) {
            dialog.setArguments(args);
        }
        dialog.show(fm, "guide_add_card");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing key reads as false.
            hasBaseAuth = getArguments().getBoolean("param_auth_base");
            hasSeniorAuth = getArguments().getBoolean("param_auth_senior");
        }
    }

    @Override
    protected final int getCancelTextId() {
        return R2.string.temporarily_not_add;
    }

    @Override
    protected final int getSubmitTextId() {
        return R2.string.goto_add;
    }

    @Override
    protected final int getHintTextId() {
        return R2.string.hint_to_add_card;
    }

    @DrawableRes
    @Override
    protected final int getIconResId() {
        return R2.drawable.dnh_icon_home_popup_credit_card;
    }

    @Override
    protected final void onCancelClicked() {
        BiTracker.track(new BiEvent("001", "0005", "001").toString(), "");
        getDialog().dismiss();
    }

    @Override
    protected final void onSubmitClicked() {
        BiTracker.track(new BiEvent("001", "0005", "002").toString(), "");
        // Builds the hybrid add-card link and appends the JSON-encoded parameters after its
        // parameters= query key.
        StringBuilder builder = new StringBuilder("sampleapp://hybrid/page/user/addBankCard?parameters=");
        AddBankCardParam param = new AddBankCardParam();
        param.isDepositCard = false;
        param.autoRepay = false;
        param.bizCode = 2;
        // intentType follows the auth flags. Base and senior gives 5, base only gives 4, and no
        // base auth gives 3 whatever the senior flag is.
        if (hasBaseAuth) {
            param.intentType = hasSeniorAuth ? 5 : 4;
        } else {
            param.intentType = 3;
        }
        builder.append(JsonUtils.toJson(param));
        LinkOpener.open(getActivity(), builder.toString());
        // Dismisses after handing the link to LinkOpener.
        getDialog().dismiss();
    }
}
