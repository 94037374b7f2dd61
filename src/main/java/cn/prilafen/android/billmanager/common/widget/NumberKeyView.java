package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A digit keypad for amounts: 1-9, ".", 0, delete, then close and ensure. Each key hands the
 * amount typed so far to the listener; at most two decimals are taken.
 */
public class NumberKeyView extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};

    private final StringBuilder input = new StringBuilder();
    private NumberKeyInputListener listener;
    private TextView ensureView;

    public NumberKeyView(Context context) {
        this(context, null);
    }

    public NumberKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = KEYS[i];
            row.addView(key(key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            }));
        }
        row = new LinearLayout(context);
        addView(row);
        row.addView(key("关闭", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClose();
            }
        }));
        ensureView = key("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEnsure();
            }
        });
        row.addView(ensureView);
    }

    private TextView key(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(48);
        view.setOnClickListener(click);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void press(String key) {
        if ("删除".equals(key)) {
            if (input.length() > 0) input.deleteCharAt(input.length() - 1);
        } else {
            int dot = input.indexOf(".");
            if (".".equals(key) && dot >= 0) return;
            if (dot >= 0 && input.length() - dot > 2) return;
            input.append(".".equals(key) && input.length() == 0 ? "0." : key);
        }
        if (listener != null) listener.notifyNumberInput(input.toString());
    }

    public void setEnsureText(String text) {
        ensureView.setText(text);
    }

    public void setNumberKeyInputListener(NumberKeyInputListener listener) {
        this.listener = listener;
    }

    public interface NumberKeyInputListener {
        void onEnsure();

        void onClose();

        void notifyNumberInput(String str);
    }
}
