package cn.prilafen.android.tripbaselib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;

/**
 * 出行 H5 路由：
 * prilafen://hybrid/page/trip/tab/home 打开出行首页；
 * prilafen://hybrid/page/trip/web?url=... 在出行 H5 容器中打开 url，带 isNeedLogin=1 且未登录时先去登录。
 */
public class TripH5UriHandler implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "tripH5";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (uri == null || !UrlRouter.SCHEME.equals(uri.getScheme()) || !uri.isHierarchical()) {
            return false;
        }
        Intent intent = new Intent(context, TripH5MainTabActivity.class);
        if ("/page/trip/web".equals(uri.getPath())) {
            String url = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if ("1".equals(uri.getQueryParameter("isNeedLogin")) && !LoginFacade.isLogin()) {
                LoginFacade.login(context);
                return true;
            }
            intent.putExtra("h5_url", url);
        } else if (!"/page/trip/tab/home".equals(uri.getPath())) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
