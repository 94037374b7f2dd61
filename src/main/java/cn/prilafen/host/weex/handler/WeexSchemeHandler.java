/*
 * Routes http and https urls that carry a _wx_tpl query parameter into a weex page. The router
 * asks for getName and calls handle. For a matching url, handle takes the template url from the
 * query, parses it and starts WeexBaseActivity with it in the WEEX_PAGE_URL extra.
 */
package cn.prilafen.host.weex.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.weex.activity.WeexBaseActivity;

/**
 * Weex编译的用于跳转weex页面的url过滤器
 */

public class WeexSchemeHandler implements UrlRouter.SchemeHandler {

    @Override
    public String getName() {
        // Name this handler reports to UrlRouter.
        return "weex";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object completion) {
        if (TextUtils.equals("http", uri.getScheme()) || TextUtils.equals("https", uri.getScheme())) {
            String uriStr = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(uriStr)) {
                openTemplate(context, uriStr, completion);
                return true;
            }
        }

        return false;
    }

    /**
     * 根据模版地址打开页面
     *
     * @param context
     * @param templateUri
     * @param completion
     */
    private void openTemplate(Context context, String templateUri, Object completion) {
        if (!TextUtils.isEmpty(templateUri)) {
            Uri uri = Uri.parse(templateUri);
            openWeexPage(context, uri, completion);
        }
    }

    /**
     * 根据模版uri打开具体页面
     *
     * @param context
     * @param uri
     * @param completion
     */
    private void openWeexPage(Context context, Uri uri, Object completion) {
        if (uri == null) {
            Logger.log("weex", "please jump correct url");
        } else {
            Intent intent = new Intent();
            intent.setClass(context, WeexBaseActivity.class);
            // The completion goes to the activity through a static field, not the intent, so a
            // later open replaces it; a completion of any other type leaves the previous value in
            // place.
            if (completion != null && completion instanceof PageResultCallback) {
                WeexBaseActivity.sPageCompletion = (PageResultCallback) completion;
            }
            intent.putExtra("WEEX_PAGE_URL", uri.toString());
            context.startActivity(intent);
        }
    }
}
