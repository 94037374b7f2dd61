package cn.prilafen.android.user.view;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.user.model.ChangeInfo;
import cn.prilafen.android.user.model.PackageInfo;
import cn.prilafen.android.user.model.UserBullScreenOutput;
import cn.prilafen.android.user.model.UserConfigOutput;
import cn.prilafen.android.user.model.WalletInfo;

/**
 * The "mine" page as its presenter fills it: the configured sections, the wallet and the bullet
 * screen.
 */
public interface UserCenterView {

    void updateTabList(List<LibTransformDetail> details);

    void updateActivities(List<LibTransformDetail> details);

    void updateQuickEntry(List<LibTransformDetail> details);

    void updateOrderList(List<LibTransformDetail> details);

    void updateWithdraw(List<WalletInfo> withdraw);

    void updateChange(ChangeInfo changeInfo);

    void updatePackage(PackageInfo packageInfo);

    void updateTickets(List<WalletInfo> tickets);

    void updateCoins(List<WalletInfo> coins);

    void updateTag(UserConfigOutput output);

    void initBulletList(UserBullScreenOutput output);

    void updateFloatBall(LibTransformDetail detail);

    void updateBanner(List<LibTransformDetail> details);

    void updateMenuList(List<LibTransformDetail> items);
}
