package cn.prilafen.dnh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.host.config.PageRouter;

/**
 * 代你还路由：prilafen://hybrid/page/dnh/home 打开 PageRouter 为它登记的页面（借款申请）
 */
public class DnhUriHandler implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "dnh";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (context == null || uri == null || !PageRouter.PageRoute.REPAYMENT.id.equals(
                uri.getScheme() + "://" + uri.getHost() + uri.getPath())) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, PageRouter.PageRoute.resolveActivity(uri.toString()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
