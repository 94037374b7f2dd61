package cn.prilafen.host.utils;

import android.view.View;

/**
 * 首页顶栏折叠时把 tab 指示器向上移
 */
public class IndicatorOffsetHelper {

    private final View indicator;

    public IndicatorOffsetHelper(View indicator) {
        this.indicator = indicator;
    }

    /**
     * offset px，向上
     */
    public void setOffset(int offset) {
        if (indicator != null) {
            indicator.setTranslationY(-offset);
        }
    }
}
