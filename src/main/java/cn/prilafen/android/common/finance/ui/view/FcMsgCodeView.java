package cn.prilafen.android.common.finance.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The six boxes of an SMS code: each box shows one digit of the text set on it. When the last box
 * is filled the listener's onPasswordChanged is called.
 */
public class FcMsgCodeView extends LinearLayout {

    public static final int CODE_LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onPasswordChanged();
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnPasswordChangedListener listener;

    public FcMsgCodeView(Context context) {
        this(context, null);
    }

    public FcMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#222222"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(2, Color.parseColor("#DDDDDD"));
            box.setBackground(border);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(gap, 0, gap, 0);
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * True shows the digits in the light hint colour instead of the text colour.
     */
    public void setNumberIsHint(boolean numberIsHint) {
        for (TextView box : boxes) {
            box.setTextColor(Color.parseColor(numberIsHint ? "#999999" : "#222222"));
        }
    }

    public void setText(CharSequence code) {
        CharSequence text = code == null ? "" : code;
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        if (text.length() >= CODE_LENGTH && listener != null) {
            listener.onPasswordChanged();
        }
    }
}
