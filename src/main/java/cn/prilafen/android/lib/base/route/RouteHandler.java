package cn.prilafen.android.lib.base.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.callback.PageCompletionCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;

/**
 * 网页路由：http/https 链接在应用内的网页容器中打开。
 * 附带的页面完成回调交给下一个打开的页面。链接上的 hideNavigation、canBack、needControlBack、statusBarStyle、immersionBar 作为页面参数传入。
 */
public class RouteHandler implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "web";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(context, BFWebviewActivity.class);
        intent.putExtra("h5_url", uri.toString());
        if (uri.isHierarchical()) {
            intent.putExtra("hideNavigation", "1".equals(uri.getQueryParameter("hideNavigation")));
            intent.putExtra("canBack", !"0".equals(uri.getQueryParameter("canBack")));
            intent.putExtra("needControlBack", "1".equals(uri.getQueryParameter("needControlBack")));
            putInt(intent, uri, "statusBarStyle");
            putInt(intent, uri, "immersionBar");
        }
        if (extra instanceof PageCompletionCallback) {
            CommonBaseActivity.sPageCompletion = (PageCompletionCallback) extra;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static void putInt(Intent intent, Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            intent.putExtra(name, Integer.parseInt(value));
        }
    }
}
