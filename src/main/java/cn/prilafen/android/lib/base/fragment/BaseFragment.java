/*
 * Base for the pay fragments: share-dialog requests go to mBridge, and the social-share callback
 * does nothing unless a subclass overrides it.
 */
package cn.prilafen.android.lib.base.fragment;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;

public abstract class BaseFragment extends CommonnBaseFragment implements TitleMenuDialogFragment.SocialShareListener {

  protected ShareDialogDelegate mBridge;

  /**
   * mBridge must be assigned first, because it is not null-checked here.
   */
  public void showShareDialog(int resultCode, BFShareInfo shareInfo) {
    mBridge.showShareDialog(resultCode, shareInfo);
  }

  @Override
  public void shareToSocial(int socialCode) {

  }

}
