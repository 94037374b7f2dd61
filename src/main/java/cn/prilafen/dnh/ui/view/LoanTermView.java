package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分期期数选项：期数与月供两行，选中时高亮
 */
public class LoanTermView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;

    public LoanTermView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    public void setTermTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTermValue(CharSequence value) {
        valueView.setText(value);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setBackgroundColor(checked ? 0xFFFECD15 : 0xFFF5F5F5);
    }
}
