/*
 * Routes uris under the name "prilafen" through an ordered chain in handle, where the first
 * matching test wins and decides the result. Host "app" opens fixed activities by class name,
 * weixin pay and tel: uris go to the system as ACTION_VIEW, the main-page uri starts MainActivity
 * with tab and parameter extras, /page/web forwards its url parameter to UrlRouter.openUrl, and a
 * bfdev trace-id uri stores the id and reopens the hybrid main page. A uri that matches none of
 * these returns false.
 */
package cn.prilafen.host.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.webview.module.BFDefaultModule;
import cn.prilafen.host.MainActivity;

import java.util.Set;

public class UriRouter implements UrlRouter.UrlHandler {

    private boolean routeAppUri(Context context, Uri uri) {
        boolean ret = false;

        if (context != null && uri != null) {
            Logger.d("PageRouter", "start route");
            final Bundle bundle = new Bundle();
            Set<String> paramNames = uri.getQueryParameterNames();
            for (String name : paramNames) {
                bundle.putString(name, uri.getQueryParameter(name));
            }
            bundle.putBoolean("from_h5", true);

            Logger.d("PageRouter", "bundle " + bundle.toString());

            if (uri.toString().equals("prilafen://app/lottery")) {
                Intent intent = new Intent();
                intent.setClassName(context, "com.lottery.fortuneapp.activity.MainActivity");
                context.startActivity(intent);
                ret = true;
            }else if(uri.toString().equals("prilafen://app/credit")){
                Intent intent = new Intent();
                intent.setClassName(context, "cn.prilafen.android.credit.activity.CreditMainActivity");
                context.startActivity(intent);
                ret = true;
            }

        }

        return ret;
    }

    @Override
    public String getName() {
        return "prilafen";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        boolean ret = false;
        if (uri != null) {
            Logger.d("PageRouter", "handle start");
            // This test comes before any scheme check, so a uri with host app is decided by
            // routeAppUri alone, even when that returns false.
            if (TextUtils.equals(uri.getHost(), "app")) {
                ret = routeAppUri(context, uri);
            } else if (uri.toString().startsWith("weixin://wap/pay")) {
                ret = startWxPayIntent(context, uri);
            } else if (uri.toString().startsWith("tel:")) {
                ret = startTelIntent(context, uri);
            } else if (openMainPage(context, uri)) {
                ret = true;
            } else if ("/page/web".equals(uri.getPath())) {
                String url = uri.getQueryParameter("url");
                UrlRouter.openUrl(context, url);
                ret = true;
            }else if(uri.toString().startsWith("bfdev://bfstats/traceId/")){
                final String traceId = uri.getLastPathSegment();
                EventSDK.updateTraceId(traceId);
                BFDefaultModule.mCacheMap.put("bfstats-traceId",traceId);
                UrlRouter.openUrl(context,"prilafen://hybrid/page/host/main");
                ret = true;
            }
        }
        return ret;
    }

    private boolean startWxPayIntent(Context context, Uri uri) {
        boolean ret = false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            context.startActivity(i);
            ret = true;
        } catch (Exception e) {
            // 没有安装微信 打开失败
        }
        return ret;
    }

    private boolean startTelIntent(Context context, Uri uri) {
        boolean ret = false;
        try {
            // Uses ACTION_VIEW, where ProtocolUriHandler uses ACTION_DIAL; any failure to start
            // the activity is swallowed and reported as false.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(uri);
            context.startActivity(i);
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    private boolean openMainPage(Context context, Uri uri) {
        boolean ret = false;
        // Needs both the router's own scheme and this exact path; when tabId or parameters is
        // absent, its extra is put as null.
        if (UrlRouter.SCHEME.equals(uri.getScheme()) && "/page/host/main".equals(uri.getPath())) {
            Intent i = new Intent();
            i.setClass(context, MainActivity.class);

            String tabId = uri.getQueryParameter("tabId");
            String params = uri.getQueryParameter("parameters");

            i.putExtra("main_tab_id", tabId);
            i.putExtra("host_main_parameter", params);

            context.startActivity(i);
            ret = true;
        }
        return ret;
    }
}
