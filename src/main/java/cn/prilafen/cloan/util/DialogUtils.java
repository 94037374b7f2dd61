package cn.prilafen.cloan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.ui.activity.LoanBillDetailActivity;
import cn.prilafen.cloan.ui.activity.LoanBillPayPartialActivity;

/**
 * 逾期提示：有更早的逾期账单时，先处理那一期
 */
public class DialogUtils {

    /**
     * @param lateMonth 最早逾期的账单月
     * @param message   提示文字，空时用默认文字
     * @param toRepay   true 去还这一期，false 去看这一期的账单
     */
    public static void showLateMonthDialog(final Context context, final String lateMonth, String message, final boolean toRepay) {
        new AlertDialog.Builder(context)
                .setMessage(CommonUtils.isEmpty(message) ? context.getString(AppResources.Str.cloan_late_month_hint) : message)
                .setNegativeButton(AppResources.Str.cloan_cancel, null)
                .setPositiveButton(toRepay ? AppResources.Str.cloan_bill_detail_repay_now : AppResources.Str.cloan_check_bill,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent;
                                if (toRepay) {
                                    intent = new Intent(context, LoanBillPayPartialActivity.class);
                                    intent.putExtra("bill_month", lateMonth);
                                    intent.putExtra("pay_type", 1);
                                } else {
                                    intent = new Intent(context, LoanBillDetailActivity.class);
                                    intent.putExtra("bill_detail_month", lateMonth);
                                }
                                context.startActivity(intent);
                            }
                        })
                .show();
    }
}
