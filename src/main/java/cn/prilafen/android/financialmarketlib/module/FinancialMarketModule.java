package cn.prilafen.android.financialmarketlib.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import cn.prilafen.android.financialmarketlib.config.WebRoutes;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.ExtensionSuccEvent;
import cn.prilafen.android.financialmarketlib.view.activity.FmBrowseHistoryActivity;
import cn.prilafen.android.financialmarketlib.view.activity.FmMainActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.FmLoanNewDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanOrderDetailActivity;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.order.FmLoanTabOrderNewListActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmGetLimitActivity;
import cn.prilafen.android.financialmarketlib.view.activity.user.FmSetUserNameActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 贷超自己的页面路由（bj://hybird/...、jyq://hybird/...）：页面路径对应贷超的页面，
 * parameters（JSON）的各项作为页面参数传入，调用方附带的 Bundle 一并传入；
 * 网页的返回地址 bj://hybrid/action/finish 关闭当前网页，finish_extension 另通知展期成功。
 */
public class FinancialMarketModule implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "financialMarket";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        String scheme = uri.getScheme();
        if (!"bj".equals(scheme) && !"jyq".equals(scheme)) {
            return false;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        if ("/action/finish".equals(path) || "/action/finish_extension".equals(path)) {
            if ("/action/finish_extension".equals(path)) {
                EventBus.getDefault().post(new ExtensionSuccEvent());
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        }
        Class<?> page = pageOf(scheme, path);
        if (page == null) {
            return false;
        }
        Intent intent = new Intent(context, page);
        if (extra instanceof Bundle) {
            intent.putExtras((Bundle) extra);
        }
        putParameters(intent, uri.getQueryParameter("parameters"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Class<?> pageOf(String scheme, String path) {
        if ("jyq".equals(scheme)) {
            return "/page/loanMarket".equals(path) ? FmMainActivity.class : null;
        }
        switch (path) {
            case "/page/loanMarket/main":
                return FmMainActivity.class;
            case "/page/loanMarket/browseHistory":
                return FmBrowseHistoryActivity.class;
            case "/page/loanMarket/userInfo":
                return FmSetUserNameActivity.class;
            case "/page/loanMarket/getLimit":
                return FmGetLimitActivity.class;
            case "/page/financialMarket/api/detail":
                return FmLoanNewDetailActivity.class;
            case "/page/financialMarket/api/order/detail":
                return FmLoanOrderDetailActivity.class;
            case "/page/financialMarket/api/order/list":
                return FmLoanTabOrderNewListActivity.class;
            default:
                return path.equals(WebRoutes.goMarketRoute) ? FmMainActivity.class : null;
        }
    }

    /**
     * parameters 的各项按值的类型放入：整数、布尔值，其余为字符串；读不出的 JSON 忽略
     */
    private static void putParameters(Intent intent, String parameters) {
        if (TextUtils.isEmpty(parameters)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(parameters);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            // 参数不是 JSON：页面按没有参数打开
        }
    }
}
