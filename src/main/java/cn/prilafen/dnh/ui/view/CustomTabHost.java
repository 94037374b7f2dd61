package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 已还金额页的 TabHost（布局中的 android:id/tabhost）
 */
public class CustomTabHost extends TabHost {

    public CustomTabHost(Context context) {
        super(context);
    }

    public CustomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTabCount() {
        return getTabWidget().getTabCount();
    }
}
