package cn.prilafen.android.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text field of the address pages; the phone field shows its number in groups (138 1234 5678),
 * as ClearEditText does.
 */
public class EvaluateClearEditText extends ClearEditText {

    public EvaluateClearEditText(Context context) {
        this(context, null);
    }

    public EvaluateClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
