package cn.prilafen.android.user.view;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.model.UserInfoOutput;

/**
 * The black card page as its presenter fills it.
 */
public interface BlackCardView {

    void showLoading();

    void hideLoading();

    /**
     * @param userInfo null for a guest
     */
    void updateUserInfo(BizOutput bizOutput, UserInfoOutput userInfo);

    /**
     * @param isMBDesc whether the member rows show the quota one can get
     */
    void showTransforms(List<LibTransformDetail> transformDetails, boolean isMBDesc);

    void showOrderStatus(OrderStatus status);
}
