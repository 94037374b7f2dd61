package cn.prilafen.tqh;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.tqh.ui.activity.TqhHomeActivity;

/**
 * 提钱花路由：prilafen://hybrid/page/tqh/home 打开提钱花首页（账单首页的提钱花账单进入）。
 */
public class TqhUriHandler implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "tqh";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (uri == null || !UrlRouter.SCHEME.equals(uri.getScheme()) || !"/page/tqh/home".equals(uri.getPath())) {
            return false;
        }
        Intent intent = new Intent(context, TqhHomeActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
