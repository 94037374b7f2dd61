package cn.prilafen.android.cash;

import android.content.Context;
import android.net.Uri;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.service.PayProvider;

/**
 * 收银台路由：prilafen://hybrid/action/cashier/pay?parameters={...}，
 * 调用方以 UrlRouter.openForPay 传入的 PayCallBack 接收支付结果。
 */
public class CashierUriHandler implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "cashier";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (uri == null || !"/action/cashier/pay".equals(uri.getPath())) {
            return false;
        }
        PayCallBack callBack = extra instanceof PayCallBack ? (PayCallBack) extra : null;
        return PayProvider.getInstance().pay(context, uri.getQueryParameter("parameters"), callBack);
    }
}
