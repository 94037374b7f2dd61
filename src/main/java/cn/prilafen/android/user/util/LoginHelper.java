package cn.prilafen.android.user.util;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.user.LoginOutput;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.user.model.LoginInput;
import cn.prilafen.android.user.url.UserApi;

/**
 * The login page's password login request, dropped when the page goes.
 */
public class LoginHelper {

    /**
     * The SMS type of a password login (no code is sent).
     */
    private static final int TYPE_PASSWORD = 1;

    private final BaseActivity activity;
    private int requestId = -1;

    public LoginHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * @param password the password as it is sent (encrypted)
     */
    public void login(String phoneNum, String password, NetCallback<LoginOutput> callback) {
        LoginInput input = new LoginInput();
        input.phoneNum = phoneNum;
        input.password = password;
        input.type = TYPE_PASSWORD;
        requestId = NetClient.request(activity, UserApi.LOGIN, input, callback);
    }

    public void release() {
        if (requestId != -1) {
            NetClient.cancel(activity, requestId);
            requestId = -1;
        }
    }
}
