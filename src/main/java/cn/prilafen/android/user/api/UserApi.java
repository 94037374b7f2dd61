package cn.prilafen.android.user.api;

/**
 * The user center's request configs under the package the bill pages import them from; they are
 * the configs of {@link cn.prilafen.android.user.url.UserApi}.
 */
public class UserApi extends cn.prilafen.android.user.url.UserApi {

    protected UserApi(String relativePath) {
        super(relativePath);
    }
}
