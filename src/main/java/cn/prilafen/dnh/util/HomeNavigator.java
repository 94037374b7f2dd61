package cn.prilafen.dnh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.bill.activity.BillDetailActivity;
import cn.prilafen.dnh.ui.view.ConfirmDialogHelper;
import cn.prilafen.host.config.PageRouter;

/**
 * 代你还页面间的跳转：回到代你还首页、打开某月账单、重试弹窗，以及记录状态的颜色
 */
public class HomeNavigator {

    /**
     * 代你还首页，经路由打开（与应用其他入口一致）
     */
    public static void openHome(Context context) {
        UrlRouter.open(context, PageRouter.PageRoute.REPAYMENT.id);
    }

    /**
     * 某月账单详情；canRepay 时账单页可去还款
     */
    public static void openBill(Activity activity, String billMonth, boolean canRepay) {
        Intent intent = new Intent(activity, BillDetailActivity.class);
        intent.putExtra("bill_detail_month", billMonth);
        intent.putExtra("can_repay", canRepay);
        activity.startActivity(intent);
    }

    /**
     * 请求需要重试：确认后再执行一次 retry
     */
    public static void handleRetry(Activity activity, final Runnable retry) {
        showConfirmDialog(activity, activity.getString(R.string.dnh_retry_tip), null,
                activity.getString(R.string.dnh_retry), activity.getString(R.string.cancel),
                new ConfirmDialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        retry.run();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public static void showConfirmDialog(Activity activity, String message, String title, String confirmText,
                                         String cancelText, ConfirmDialogHelper.ConfirmCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialogHelper.show(activity, message, title, confirmText, cancelText, callback);
    }

    /**
     * 借款记录状态：1 已放款、0 处理中、其他失败
     */
    public static int getLoanStatusColor(Context context, int status) {
        return ContextCompat.getColor(context, statusColor(status));
    }

    /**
     * 还款记录状态：1 已还款、0 处理中、其他失败
     */
    public static int getRepayStatusColor(Context context, int status) {
        return ContextCompat.getColor(context, statusColor(status));
    }

    private static int statusColor(int status) {
        if (status == 1) {
            return R.color.dnh_status_done;
        }
        return status == 0 ? R.color.orange_FF8827 : R.color.dnh_status_failed;
    }
}
