package cn.prilafen.host.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页可随列表滑动的卡片头部
 */
public class HomeCardBanner extends FrameLayout {

    public HomeCardBanner(Context context) {
        super(context);
    }

    public HomeCardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
