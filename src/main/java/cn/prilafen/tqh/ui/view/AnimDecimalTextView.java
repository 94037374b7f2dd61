package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 额度的小数部分：小数点后跟数字
 */
public class AnimDecimalTextView extends AnimTextView {

    public AnimDecimalTextView(Context context) {
        super(context);
    }

    public AnimDecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String format(int value) {
        return (value < 10 ? ".0" : ".") + value;
    }
}
