package cn.prilafen.android.billmanager.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that breaks its lines where the text itself breaks them ("\n", or the two characters
 * "\\n" as the server sends them).
 */
public class AutoSplitView extends TextView {

    public AutoSplitView(Context context) {
        super(context);
    }

    public AutoSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRawText(String text) {
        setText(text == null ? "" : text.replace("\\n", "\n"));
    }
}
