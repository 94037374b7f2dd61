package cn.prilafen.dnh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.dnh.ui.activity.CertListActivity;
import cn.prilafen.host.config.PageRouter;

/**
 * 代你还路由：prilafen://hybrid/page/dnh/home 打开 PageRouter 为它登记的页面（借款申请），
 * prilafen://hybrid/page/dnh/certList 打开认证列表
 */
public class DnhUriHandler implements UrlRouter.UrlHandler {

    static final String CERT_LIST = "prilafen://hybrid/page/dnh/certList";

    @Override
    public String getName() {
        return "dnh";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (context == null || uri == null) {
            return false;
        }
        String page = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        Intent intent = new Intent();
        if (PageRouter.PageRoute.REPAYMENT.id.equals(page)) {
            intent.setClassName(context, PageRouter.PageRoute.resolveActivity(uri.toString()));
        } else if (CERT_LIST.equals(page)) {
            intent.setClass(context, CertListActivity.class);
        } else {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
