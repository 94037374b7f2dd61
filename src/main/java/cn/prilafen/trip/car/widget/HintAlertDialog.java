package cn.prilafen.trip.car.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.trip.car.R;

/**
 * 打车的提示框：标题、副标题，左右两个按钮或一个按钮，由 Builder 建立
 */
public class HintAlertDialog extends Dialog {

    private HintAlertDialog(Context context) {
        super(context, R.style.CarHintDialogStyle);
        setContentView(R.layout.car_hint_alert_dialog);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence subTitle;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private CharSequence singleText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        private View.OnClickListener singleListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * 左边的按钮
         */
        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 右边的按钮
         */
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setSingleButton(CharSequence text, View.OnClickListener listener) {
            this.singleText = text;
            this.singleListener = listener;
            return this;
        }

        public HintAlertDialog createTwoButtonDialog() {
            HintAlertDialog dialog = create();
            dialog.findViewById(R.id.car_hint_dialog_btn_single).setVisibility(View.GONE);
            bind(dialog, R.id.car_hint_dialog_btn_negative, negativeText, negativeListener);
            bind(dialog, R.id.car_hint_dialog_btn_positive, positiveText, positiveListener);
            return dialog;
        }

        public HintAlertDialog createSingleButtonDialog() {
            HintAlertDialog dialog = create();
            dialog.findViewById(R.id.car_hint_dialog_ll_two_buttons).setVisibility(View.GONE);
            bind(dialog, R.id.car_hint_dialog_btn_single, singleText, singleListener);
            return dialog;
        }

        private HintAlertDialog create() {
            HintAlertDialog dialog = new HintAlertDialog(context);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.car_hint_dialog_tv_title);
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            TextView tvSubTitle = (TextView) dialog.findViewById(R.id.car_hint_dialog_tv_sub_title);
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            return dialog;
        }

        private static void bind(Dialog dialog, int id, CharSequence text, View.OnClickListener listener) {
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(listener);
        }
    }
}
