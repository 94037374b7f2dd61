package cn.prilafen.android.lib.base.activity;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.ui.dialog.LongPicShareFragment;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

public abstract class BaseActivity extends CommonBaseActivity implements LongPicShareFragment.LongPicDialogListener, TitleMenuDialogFragment.SocialShareListener {

    @Override
    public void shareToSocial(int channel) {
        mDelegate.shareToSocial(channel);
    }

    protected void showShareDialog(int channel, BFShareInfo bfShareInfo) {
        mDelegate.showShareDialog(channel, bfShareInfo);
    }

    @Override
    public void showLongPicDialog(BFShareInfo bfShareInfo) {
        mDelegate.showLongPicDialog(bfShareInfo);
    }

}
