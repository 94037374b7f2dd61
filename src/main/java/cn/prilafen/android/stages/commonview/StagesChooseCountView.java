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
 * 件数选择：“−  n  +”，在最小、最大件数之间；显示的件数都告诉监听者（onNumberChanged），到头时通知 onNumberMin / onNumberMax
 */
public class StagesChooseCountView extends LinearLayout {

    public interface CurrentNumberChangedListener {
        void onNumberChanged(View view, int number);

        void onNumberMax(int maxNum);

        void onNumberMin(int minNum);
    }

    public interface onClickListener {
        void onNumberClick(boolean isAdd);
    }

    private final TextView minus;
    private final TextView count;
    private final TextView plus;
    private final List<CurrentNumberChangedListener> listeners = new ArrayList<>();
    private final List<onClickListener> clickListeners = new ArrayList<>();
    private int mCurrentNumber = 1;
    private int mMinNumber = 1;
    private int mMaxNumber = Integer.MAX_VALUE;

    public StagesChooseCountView(Context context) {
        this(context, null);
    }

    public StagesChooseCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = cell("−");
        count = cell("1");
        plus = cell("+");
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (onClickListener l : clickListeners) {
                    l.onNumberClick(false);
                }
                change(mCurrentNumber - 1);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (onClickListener l : clickListeners) {
                    l.onNumberClick(true);
                }
                change(mCurrentNumber + 1);
            }
        });
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        int w = (int) (32 * getResources().getDisplayMetrics().density);
        addView(view, new LayoutParams(w, w));
        return view;
    }

    private void change(int number) {
        if (number > mMaxNumber) {
            for (CurrentNumberChangedListener l : new ArrayList<>(listeners)) {
                l.onNumberMax(mMaxNumber);
            }
            return;
        }
        if (number < mMinNumber) {
            for (CurrentNumberChangedListener l : new ArrayList<>(listeners)) {
                l.onNumberMin(mMinNumber);
            }
            return;
        }
        setmCurrentNumber(number);
    }

    public void addCurrentNumberChangedListener(CurrentNumberChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addClickListener(onClickListener listener) {
        if (!clickListeners.contains(listener)) {
            clickListeners.add(listener);
        }
    }

    public void setmCurrentNumber(int number) {
        mCurrentNumber = number;
        count.setText(String.valueOf(number));
        minus.setEnabled(true);
        plus.setEnabled(true);
        minus.setTextColor(number > mMinNumber ? 0xFF333333 : 0xFFCCCCCC);
        plus.setTextColor(number < mMaxNumber ? 0xFF333333 : 0xFFCCCCCC);
        for (CurrentNumberChangedListener l : new ArrayList<>(listeners)) {
            l.onNumberChanged(this, number);
        }
    }

    public int getCurrentNumber() {
        return mCurrentNumber;
    }

    public void setmMinNumber(int minNumber) {
        mMinNumber = minNumber;
        setmCurrentNumber(Math.max(mCurrentNumber, minNumber));
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
        setmCurrentNumber(Math.min(mCurrentNumber, Math.max(maxNumber, mMinNumber)));
    }
}
