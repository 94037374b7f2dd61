package cn.prilafen.android.cardloan.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.cardloan.ui.activity.RepaymentHomeActivity;
import cn.prilafen.android.cardloan.ui.activity.RepaymentInfoActivity;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 卡贷路由：
 * prilafen://hybrid/page/cardloan/repayment 还款概要（账单管理打开）；
 * prilafen://hybrid/page/cardloan/repaysubmit 回到还款确认页（登录后返回，页面重新加载）。
 */
public class CardLoanUriHandler implements UrlRouter.RouteHandler {

    @Override
    public String getName() {
        return "cardloan";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (context == null || uri == null || !UrlRouter.SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent();
        if ("/page/cardloan/repayment".equals(uri.getPath())) {
            intent.setClass(context, RepaymentHomeActivity.class);
        } else if ("/page/cardloan/repaysubmit".equals(uri.getPath())) {
            // The repay page that asked for the login is brought back on top and reloads in
            // onNewIntent with the extras it was opened with.
            intent.setClass(context, RepaymentInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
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
