package cn.prilafen.android.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.weex.activity.WeexBaseActivity;

/**
 * 打开 Weex 页面：页面地址放在 WEEX_PAGE_URL，页面结果回给 callback
 */
public class WeexNavigator {

    public static void openTemplate(Context context, String templateUrl, PageResultCallback callback) {
        if (!TextUtils.isEmpty(templateUrl)) {
            openPage(context, Uri.parse(templateUrl), callback);
        }
    }

    public static void openPage(Context context, Uri uri, PageResultCallback callback) {
        if (context == null || uri == null) {
            return;
        }
        WeexBaseActivity.sPageCompletion = callback;
        Intent intent = new Intent(context, WeexBaseActivity.class);
        intent.putExtra(WeexBaseActivity.KEY_PAGE_URL, uri.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
