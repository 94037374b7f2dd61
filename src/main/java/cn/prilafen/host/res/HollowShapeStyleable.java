package cn.prilafen.host.res;

import com.prilafen.app.ui.R;

/**
 * 宿主自定义 View 的属性数组
 */
public class HollowShapeStyleable {
    public static final int[] HowllowShapeView = R.styleable.HowllowShapeView;
    public static final int[] HomeTopToolsView = R.styleable.HomeTopToolsView;
}
