package cn.prilafen.android.financialmarketlib.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.financialmarketlib.common.widget.webview.FmBaseWebviewActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 贷超内的跳转：http(s) 页面在贷超的网页容器里打开（extras 可带 customTitle），
 * 其余（bj://hybird/...、jyq://... 等贷超自己的页面，以 / 开头的页面路径视为 bj://hybird 下的路径）交给路由，
 * 由 FinancialMarketModule 打开对应页面。
 */
public class WebNavigator {

    public static final String PAGE_PREFIX = "bj://hybird";

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    /**
     * @return 是否打开了页面
     */
    public static boolean open(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String target = url.trim();
        if (target.startsWith("/")) {
            target = PAGE_PREFIX + target;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            Intent intent = new Intent(context, FmBaseWebviewActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("h5_url", target);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return UrlRouter.open(context, target, extras);
    }

    public static boolean navigate(Context context, String url) {
        return open(context, url, null);
    }
}
