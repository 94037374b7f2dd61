package cn.prilafen.android.user.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A non-scrolling list: every item of its adapter, one per row.
 */
public class ViewGroupListView extends ViewGroupGridView {

    public ViewGroupListView(Context context) {
        super(context);
    }

    public ViewGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
