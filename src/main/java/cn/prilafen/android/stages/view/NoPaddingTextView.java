package cn.prilafen.android.stages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不留字体上下内边距的文字（大号价格与小字对齐）
 */
public class NoPaddingTextView extends TextView {

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
