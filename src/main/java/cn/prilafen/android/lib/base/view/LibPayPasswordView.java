package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit pay password input: a row of boxes that show a dot per digit, and a number pad
 * under them. The sixth digit reports the password and empties the boxes for the next try;
 * hiding the pad reports that too, and tapping the boxes shows it again.
 */
public class LibPayPasswordView extends LinearLayout {
    private static final int PASSWORD_LENGTH = 6;
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "删除"}};

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private LinearLayout keyboard;
    private PasswordInputListener listener;

    public LibPayPasswordView(Context context) {
        this(context, null);
    }

    public LibPayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(buildBoxes(context));
        keyboard = buildKeyboard(context);
        addView(keyboard);
    }

    public void setOnPasswordChangedListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    /**
     * Hiding the pad while it shows reports onKeyboardHidden.
     */
    public void setKeyboardVisible(boolean visible) {
        boolean wasVisible = keyboard.getVisibility() == VISIBLE;
        keyboard.setVisibility(visible ? VISIBLE : GONE);
        if (wasVisible && !visible && listener != null) {
            listener.onKeyboardHidden();
        }
    }

    public void clearPassword() {
        password.setLength(0);
        refreshBoxes();
    }

    private void onKey(String key) {
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (key.length() == 1 && password.length() < PASSWORD_LENGTH) {
            password.append(key);
        }
        refreshBoxes();
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            String complete = password.toString();
            clearPassword();
            listener.onPasswordComplete(complete);
        }
    }

    private void refreshBoxes() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    private LinearLayout buildBoxes(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        int height = dp(48);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.parseColor("#CCCCCC"));
            box.setBackgroundDrawable(border);
            row.addView(box, new LayoutParams(0, height, 1));
            boxes[i] = box;
        }
        // Tapping the boxes brings the pad back, e.g. for a new try after a wrong password.
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeyboardVisible(true);
            }
        });
        return row;
    }

    private LinearLayout buildKeyboard(Context context) {
        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(VERTICAL);
        pad.setBackgroundColor(Color.parseColor("#EEEEEE"));
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (final String key : keys) {
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(key);
                keyView.setTextColor(Color.BLACK);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                if (key.length() > 0) {
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                LayoutParams params = new LayoutParams(0, dp(52), 1);
                params.setMargins(1, 1, 1, 1);
                keyView.setBackgroundColor(key.length() > 0 ? Color.WHITE : Color.TRANSPARENT);
                row.addView(keyView, params);
            }
            pad.addView(row);
        }
        return pad;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface PasswordInputListener {
        void onPasswordComplete(String password);

        void onKeyboardHidden();
    }
}
