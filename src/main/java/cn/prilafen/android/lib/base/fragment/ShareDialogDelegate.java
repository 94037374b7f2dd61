/*
 * Shows a share dialog for a host Fragment and acts as the dialog's social share listener.
 * showShareDialog puts the channel, share type and share info into a Bundle for a new
 * TitleMenuDialogFragment and shows it through the host's fragment manager.
 */
package cn.prilafen.android.lib.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

public class ShareDialogDelegate implements TitleMenuDialogFragment.SocialShareListener {
    /**
     * Must be set before showShareDialog, since both accessors dereference it.
     */
    protected Fragment host;
    protected TitleMenuDialogFragment dialog;

    public void showShareDialog(int shareChannel, BFShareInfo sharedInfo) {
        // Returns without a dialog when the host has no activity or its activity is finishing.
        if (null == getActivity8() || getActivity8().isFinishing()) {
            return;
        }

        dialog = new TitleMenuDialogFragment();
        dialog.setSocialShareListener(this);

        Bundle bundle = new Bundle();
        bundle.putInt("share_channel", shareChannel);
        bundle.putInt("share_way", sharedInfo.shareType);
        bundle.putParcelable("share_info", sharedInfo);
        dialog.showDialog(getFragmentManager(), bundle);
    }

    /**
     * Empty here; subclasses can override it to act on the chosen channel.
     */
    @Override
    public void shareToSocial(int shareChannel) {

    }

    protected Activity getActivity8() {
        return host.getActivity();
    }

    protected FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }
}
