package cn.prilafen.android.user.view.photodrawee;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.user.R;

/**
 * Picks a birthday on three wheels (year, month, day) and hands it to the listener.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelData year, WheelData month, WheelData day);

        void onCancel();

        void onShowLoading();

        void dismissLoading();
    }

    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private WheelData year;
        private WheelData month;
        private WheelData day;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(WheelData year) {
            this.year = year;
            return this;
        }

        public Builder setSelectMonth(WheelData month) {
            this.month = month;
            return this;
        }

        public Builder setSelectDay(WheelData day) {
            this.day = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            final NumberPicker yearPicker = picker(1900, thisYear, valueOf(year, 1990));
            final NumberPicker monthPicker = picker(1, 12, valueOf(month, 1));
            final NumberPicker dayPicker = picker(1, 31, valueOf(day, 1));
            NumberPicker.OnValueChangeListener dayFitter = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays(yearPicker, monthPicker, dayPicker);
                }
            };
            yearPicker.setOnValueChangedListener(dayFitter);
            monthPicker.setOnValueChangedListener(dayFitter);
            fitDays(yearPicker, monthPicker, dayPicker);

            LinearLayout wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            wheels.addView(yearPicker, wheelParams);
            wheels.addView(monthPicker, wheelParams);
            wheels.addView(dayPicker, wheelParams);

            LinearLayout buttons = new LinearLayout(context);
            TextView cancel = button(R.string.user_cancel);
            TextView ok = button(R.string.user_okay);
            buttons.addView(cancel, wheelParams);
            buttons.addView(ok, wheelParams);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            root.addView(buttons);
            root.addView(wheels);
            dialog.setContentView(root);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(wheel(yearPicker.getValue(), "%04d"), wheel(monthPicker.getValue(), "%02d"),
                                wheel(dayPicker.getValue(), "%02d"));
                    }
                }
            });
            return dialog;
        }

        private NumberPicker picker(int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(Math.max(min, Math.min(max, value)));
            return picker;
        }

        private static void fitDays(NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        private TextView button(int text) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding, padding, padding);
            return button;
        }

        private static int valueOf(WheelData data, int fallback) {
            if (data == null || TextUtils.isEmpty(data.display)) {
                return fallback;
            }
            try {
                return Integer.parseInt(data.display.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private static WheelData wheel(int value, String format) {
            WheelData data = new WheelData(String.format(Locale.US, format, value));
            data.key = value;
            return data;
        }
    }
}
