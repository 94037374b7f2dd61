/*
 * Registers a login listener for the home screen. On login, it binds push and tracking identifiers
 * to the id passed as from and refreshes user info; on logout, it unbinds push and refreshes the
 * home view. start and release must be paired. Each start replaces the stored listener, so release
 * removes only the latest one.
 */
package cn.prilafen.host.home2;

import android.content.Context;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.utils.BFPushManager;
import cn.prilafen.host.utils.CouponAutoObtainer;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.view.LoginView;

import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.Bugly;

public class LoginHelper {
    private Context context;
    private LoginView view;

    private boolean loginPending = false;

    private LoginListener loginListener;

    public LoginHelper(Context context, LoginView loginView) {
        this.context = context;
        view = loginView;
    }

    public void start() {
        // The first-start flag is cleared the first time start runs.
        if (HomePrefs.isHomeFirstStart()) {
            HomePrefs.setHomeFirstStart(false);
        }

        this.loginListener = new LoginListener() {

            @Override
            public void loginSucceed(String route, String email, Object from) {
                // Identifier binding runs only when from is a String, while the user-info refresh
                // and the coupon fetch below run on every login.
                if (from instanceof String) {
                    // 登陆成功后 绑定推送消息
                    BFPushManager.getInstance().bindAlias2((String) from);
                    HomePrefs.setAlias((String) from);
                    cn.prilafen.android.lib.base.BaseConfig.saveDeviceToken((String) from);
                    Bugly.setUserId(cn.prilafen.android.lib.base.BaseConfig.getAppContext(), (String) from);
                    NBSAppAgent.setUserIdentifier((String) from);
                }

                // 登陆成功后 刷新首页用户信息
                UrlRouter.open(view.getFragmentActivity(), "prilafen://hybrid/action/user/getInfo");
                CouponAutoObtainer.obtainCoupons();
            }

            @Override
            public void logoutSucceed(String msg) {
                // 退出登录后 解绑推送消息
                BFPushManager.getInstance().unbindAlias();
                view.refreshHome();
            }

            @Override
            public void logoutFailed(String msg, Throwable throwable) {
                // 不处理
            }
        };

        LoginFacade.addLoginListener(loginListener);
    }

    public void release() {
        LoginFacade.removeLoginListener(loginListener);
    }
}
