package cn.prilafen.dnh.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import cn.prilafen.dnh.bill.activity.DnhRepayPlanActivity;

/**
 * 逾期引导弹窗：提示最早逾期的账单月份，倒计时结束后关闭并打开还款计划
 */
public class DelayGuideDialog {
    public final WeakReference<Context> contextRef;
    public final String month;
    public final int countdownMsg = 1;
    public AlertDialog alertDialog;
    public CountdownHandler handler;
    public TextView remainSecondTv;
    int remainSeconds = 3;

    public DelayGuideDialog(Context context, String month) {
        this.contextRef = new WeakReference<>(context);
        this.month = month;
    }

    public void dismiss() {
        if (handler != null) {
            handler.removeMessages(countdownMsg);
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public static class CountdownHandler extends Handler {
        private final DelayGuideDialog dialog;

        public CountdownHandler(DelayGuideDialog dialog) {
            super(Looper.getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            dialog.remainSeconds--;
            if (dialog.remainSecondTv != null) {
                dialog.remainSecondTv.setText(String.valueOf(Math.max(dialog.remainSeconds, 0)));
            }
            if (dialog.remainSeconds > 0) {
                sendEmptyMessageDelayed(dialog.countdownMsg, 1000L);
                return;
            }
            dialog.dismiss();
            Context context = dialog.contextRef.get();
            if (context != null) {
                context.startActivity(new Intent(context, DnhRepayPlanActivity.class));
            }
        }
    }
}
