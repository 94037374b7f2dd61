package cn.prilafen.android.cash.thirdpay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prilafen.android.cash.net.log.CashLogger;

/**
 * Opens the pay URL the server gave (an Alipay page or app link) in the app that handles it; the
 * cashier asks the server for the result when the user returns.
 */
public class AliPayUrlLauncher {

    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CashLogger.d("AliPayUrlLauncher", "no app opens " + url);
        }
    }

    public static void launch(Context context, String url) {
        open(context, url);
    }
}
