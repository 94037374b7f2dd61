package cn.prilafen.android.user.presenter;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.android.user.model.OrderStatus;
import cn.prilafen.android.user.model.TransformInput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.view.BlackCardView;

/**
 * The black card page's data: the user and their quota, the configured member rows and the order
 * counts. A guest gets the quota one may apply for.
 */
public class BlackCardPresenter {

    /**
     * The configuration module of the member rows.
     */
    private static final String MODULE_BLACK_CARD = "BLACK_CARD_CONFIG";

    private final FragmentActivity activity;
    private final BlackCardView view;
    private BizOutput bizOutput;
    private UserInfoOutput userInfo;

    public BlackCardPresenter(FragmentActivity activity, BlackCardView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadUserInfo() {
        NetClient.request(activity, UserApi.USER_INFO, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput output, boolean fromCache) {
                if (output != null && output.base != null) {
                    userInfo = output.base;
                    view.updateUserInfo(bizOutput, userInfo);
                }
            }

            @Override
            public void onError(NetError error) {
            }
        });
        NetClient.request(activity, UserApi.USER_ORDER_STATUS, new Object(), new NetCallback<OrderStatus>() {
            @Override
            public void onSuccess(OrderStatus status, boolean fromCache) {
                view.showOrderStatus(status);
            }

            @Override
            public void onError(NetError error) {
                view.showOrderStatus(null);
            }
        });
    }

    /**
     * @param showLoading the first load shows the loading dialog
     */
    public void loadBizInfo(boolean showLoading) {
        loadQuota(showLoading, true);
    }

    public void loadGuestBizInfo(boolean showLoading) {
        userInfo = null;
        loadQuota(showLoading, false);
    }

    private void loadQuota(final boolean showLoading, final boolean withUser) {
        if (showLoading) {
            view.showLoading();
        }
        NetClient.request(activity, UserApi.MEMBER_QUOTA, new Object(), new NetCallback<BizOutput>() {
            @Override
            public void onSuccess(BizOutput output, boolean fromCache) {
                if (showLoading) {
                    view.hideLoading();
                }
                bizOutput = output;
                view.updateUserInfo(output, withUser ? userInfo : null);
            }

            @Override
            public void onError(NetError error) {
                if (showLoading) {
                    view.hideLoading();
                }
            }
        });
    }

    public void loadTransforms() {
        TransformInput input = new TransformInput();
        input.moduleKey = new ArrayList<>();
        input.moduleKey.add(MODULE_BLACK_CARD);
        NetClient.request(activity, UserApi.TRANSFORM, input, new NetCallback<HashMap<String, List<LibTransformDetail>>>() {
            @Override
            public void onSuccess(HashMap<String, List<LibTransformDetail>> modules, boolean fromCache) {
                view.showTransforms(modules == null ? null : modules.get(MODULE_BLACK_CARD), LoginFacade.isLogin());
            }

            @Override
            public void onError(NetError error) {
                view.showTransforms(null, LoginFacade.isLogin());
            }
        });
    }
}
