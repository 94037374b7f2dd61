package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.prilafen.android.cash.R;

/**
 * Chooses a card's validity: a month and a year (this year and the next 20) and a confirm button.
 * Confirming hides the chooser and gives the listeners the two-digit year and month, e.g. "27" and
 * "05".
 */
public class CashDateChooseView extends LinearLayout {

    public interface DateChooseListener {
        void dateSelect(String year, String month);
    }

    private final List<DateChooseListener> listeners = new ArrayList<>();
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public CashDateChooseView(Context context) {
        this(context, null);
    }

    public CashDateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(year);
        yearPicker.setMaxValue(year + 20);
        pickers.addView(monthPicker);
        pickers.addView(yearPicker);
        addView(pickers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView confirm = new TextView(context);
        confirm.setId(R.id.tv_date_choose_confirm);
        confirm.setGravity(Gravity.CENTER);
        confirm.setText(R.string.cash_confirm);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String yy = String.format(Locale.US, "%02d", yearPicker.getValue() % 100);
                String mm = String.format(Locale.US, "%02d", monthPicker.getValue());
                showOrHideView(false);
                for (DateChooseListener listener : new ArrayList<>(listeners)) {
                    listener.dateSelect(yy, mm);
                }
            }
        });
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addDateChooseListener(DateChooseListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void showOrHideView(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
