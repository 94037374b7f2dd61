package cn.prilafen.android.user.api;

/**
 * The user center's request configs under the name the repay pages use; they are the configs of
 * {@link cn.prilafen.android.user.url.UserApi}.
 */
public class UserApiConfig extends cn.prilafen.android.user.url.UserApi {

    protected UserApiConfig(String relativePath) {
        super(relativePath);
    }
}
