/*
 * Guide dialog prompting the user to authenticate. show() keeps the caller's Bundle in a static
 * field, and onSubmitClicked reads its gotoauth value to pick a certification URL from CertUrlMap.
 * That URL is opened with a fixed bizCode parameter before the dialog is dismissed.
 */
package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.common.config.CertUrlMap;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;

/**
 * 快速认证
 */
public class GuideAuthDialogFragment extends GuideDialogFragment {
    /**
     * Static, so it is shared by all instances and holds the bundle from the most recent show()
     * call.
     */
    private static Bundle authArgs;

    static void show(FragmentManager fm, Bundle args) {
        authArgs = args;
        new GuideAuthDialogFragment().show(fm, "guide_auth");
    }

    @Override
    protected final int getCancelTextId() {
        return R2.string.temporarily_not_auth;
    }

    @Override
    protected final int getSubmitTextId() {
        return R2.string.goto_auth;
    }

    @Override
    protected final int getHintTextId() {
        return R2.string.hint_to_auth;
    }

    @DrawableRes
    @Override
    protected final int getIconResId() {
        return R2.drawable.dnh_icon_home_popup_auth;
    }

    @Override
    protected final void onCancelClicked() {
        BiTracker.track(new BiEvent("001", "0002", "001").toString(), "");
        getDialog().dismiss();
    }

    @Override
    protected final void onSubmitClicked() {
        BiTracker.track(new BiEvent("001", "0002", "002").toString(), "");
        // A missing key reads as 0, which is then used as the lookup key.
        int gotoauth = authArgs.getInt("gotoauth");
        // Appends a fixed JSON parameters query to the chosen certification URL.
        String builder = CertUrlMap.CERT_URLS.get(gotoauth) + "?parameters={\"bizCode\":2}";
        LinkOpener.open(getActivity(), builder);
        getDialog().dismiss();
    }
}
