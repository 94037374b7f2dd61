package cn.prilafen.android.loan.haier.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.loan.haier.ui.activity.AddBankCardActivity;
import cn.prilafen.android.loan.haier.ui.activity.HaierHomeActivity;

/**
 * 海尔消费贷路由：
 * prilafen://hybrid/page/haier/home 首页（借款结果、授信结果返回）；
 * prilafen://hybrid/page/haier/addBankCard 添加银行卡，parameters 中的 cardId 表示重新签约这张卡（还款选卡）。
 */
public class HaierUriHandler implements UrlRouter.UrlHandler {

    @Override
    public String getName() {
        return "haier";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (context == null || uri == null || !UrlRouter.SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent();
        if ("/page/haier/home".equals(uri.getPath())) {
            intent.setClass(context, HaierHomeActivity.class);
        } else if ("/page/haier/addBankCard".equals(uri.getPath())) {
            intent.setClass(context, AddBankCardActivity.class);
            String parameters = uri.getQueryParameter("parameters");
            if (!TextUtils.isEmpty(parameters)) {
                try {
                    JSONObject json = new JSONObject(parameters);
                    if (json.has("cardId")) {
                        intent.putExtra(AddBankCardActivity.EXTRA_CARD_ID, json.getInt("cardId"));
                    }
                } catch (JSONException e) {
                    // 参数不全时按新卡添加
                }
            }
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
