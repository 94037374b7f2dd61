package cn.prilafen.android.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feedback page's grids (types, pictures): a non-scrolling grid of its adapter's items.
 */
public class FeedbackLinearLayout extends ViewGroupGridView {

    public FeedbackLinearLayout(Context context) {
        super(context);
    }

    public FeedbackLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
