package cn.prilafen.android.stages.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prilafen.android.stages.model.PayValidateBean;
import cn.prilafen.android.stages.model.RepaymentDetail;

/**
 * 分期试算结果：每月应还、总计（含利息、手续费）与逐期明细，底部弹出
 */
public class PayDetailDialog extends Dialog {

    public PayDetailDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private PayValidateBean bean;
        private boolean trial;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param trial true 为"试算"按钮打开，false 为查看当前方案明细
         */
        public Builder setValidateBean(PayValidateBean bean, boolean trial) {
            this.bean = bean;
            this.trial = trial;
            return this;
        }

        public PayDetailDialog build() {
            PayDetailDialog dialog = new PayDetailDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
            addLine(root, trial ? "试算结果" : "还款明细", 16, Gravity.CENTER);
            if (bean != null) {
                addLine(root, label(bean.mouthPayLabel, "每月应还") + "：" + text(bean.mouthPayAmount), 14, Gravity.START);
                addLine(root, label(bean.totalPayLabel, "总计") + "：" + bean.totalPayAmount, 14, Gravity.START);
                if (!TextUtils.isEmpty(bean.totalInterest)) {
                    addLine(root, "利息：" + bean.totalInterest, 13, Gravity.START);
                }
                if (!TextUtils.isEmpty(bean.totalInstallmentHandlingFee)) {
                    addLine(root, "手续费：" + bean.totalInstallmentHandlingFee, 13, Gravity.START);
                }
                if (bean.returnList != null) {
                    LinearLayout rows = new LinearLayout(context);
                    rows.setOrientation(LinearLayout.VERTICAL);
                    int index = 1;
                    for (RepaymentDetail detail : bean.returnList) {
                        String num = TextUtils.isEmpty(detail.num) ? String.valueOf(index) : detail.num;
                        addLine(rows, "第" + num + "期  " + text(detail.monthReturn), 13, Gravity.START);
                        index++;
                    }
                    ScrollView scroll = new ScrollView(context);
                    scroll.addView(rows);
                    root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (240 * context.getResources().getDisplayMetrics().density)));
                }
            }
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        private static String label(String value, String fallback) {
            return TextUtils.isEmpty(value) ? fallback : value;
        }

        private static String text(String value) {
            return value == null ? "" : value;
        }

        private void addLine(LinearLayout parent, String text, int sp, int gravity) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setGravity(gravity);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            tv.setPadding(0, 6, 0, 6);
            parent.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
