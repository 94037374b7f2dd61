package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的件数：“−  n  +”，1 到 mMaxNumber 之间；加号可单独禁用（库存或限购）
 */
public class StagesCartCountView extends LinearLayout {

    public interface CurrentNumberChangedListener {
        void onNumberChanged(View view, int number);
    }

    private final TextView minus;
    private final TextView count;
    private final TextView plus;
    private final List<CurrentNumberChangedListener> listeners = new ArrayList<>();
    private int number = 1;
    private int maxNumber = 200;
    private boolean enabled = true;
    private boolean plusEnabled = true;

    public StagesCartCountView(Context context) {
        this(context, null);
    }

    public StagesCartCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = cell("−");
        count = cell("1");
        plus = cell("+");
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enabled && number > 1) {
                    setCount(number - 1, true);
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enabled && plusEnabled && number < maxNumber) {
                    setCount(number + 1, true);
                }
            }
        });
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int w = (int) (28 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(w, w));
        return view;
    }

    /**
     * @param notify 通知监听者（用户点的）
     */
    public void setCount(int number, boolean notify) {
        this.number = number;
        count.setText(String.valueOf(number));
        refresh();
        if (notify) {
            for (CurrentNumberChangedListener l : new ArrayList<>(listeners)) {
                l.onNumberChanged(this, number);
            }
        }
    }

    public int getCount() {
        return number;
    }

    public void setmMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        refresh();
    }

    public void setEnableOrNot(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public void setPluEnableOrNot(boolean enabled) {
        this.plusEnabled = enabled;
        refresh();
    }

    public void addCurrentNumberChangedListener(CurrentNumberChangedListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    private void refresh() {
        minus.setTextColor(enabled && number > 1 ? 0xFF333333 : 0xFFCCCCCC);
        plus.setTextColor(enabled && plusEnabled && number < maxNumber ? 0xFF333333 : 0xFFCCCCCC);
    }
}
