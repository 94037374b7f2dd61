package cn.prilafen.dnh.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.ui.view.DelayGuideDialog;

/**
 * 延时跳转弹窗：显示提示，3 秒后关闭并跳转（或重试）
 */
public class DelayDialogHelper {

    private static final long DELAY = 3000L;

    /**
     * 正在显示的逾期引导弹窗
     */
    public static DelayGuideDialog current;

    /**
     * 先绑定信用卡：3 秒后打开添加银行卡页，cardParams 为卡参数的 JSON
     */
    public static void show(final Context context, final String cardParams, int backgroundRes, String message,
                            String counterText) {
        showThen(context, backgroundRes, message, counterText, new Runnable() {
            @Override
            public void run() {
                LinkOpener.open(context, "prilafen://hybrid/page/user/addBankCard?parameters=" + cardParams);
            }
        });
    }

    /**
     * 3 秒后打开 intent 指向的页面（intent 不指向页面时只关闭）
     */
    public static void show(final Context context, final Intent intent, int backgroundRes, String message,
                            String counterText) {
        showThen(context, backgroundRes, message, counterText, new Runnable() {
            @Override
            public void run() {
                if (intent != null && intent.getComponent() != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 系统繁忙：3 秒后重试
     */
    public static void show(Context context, Runnable retry) {
        new Handler(Looper.getMainLooper()).postDelayed(retry, DELAY);
    }

    /**
     * 去借款：打开借款申请页
     */
    public static void show(Context context) {
        LinkOpener.open(context, "prilafen://hybrid/page/dnh/home");
    }

    private static void showThen(Context context, int backgroundRes, String message, String counterText,
                                 final Runnable then) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message + "\n" + counterText)
                .setCancelable(false).create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(backgroundRes);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                then.run();
            }
        }, DELAY);
    }
}
