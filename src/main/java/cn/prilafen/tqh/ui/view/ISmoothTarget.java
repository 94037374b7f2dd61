package cn.prilafen.tqh.ui.view;

/**
 * 可平滑变化进度（0 到 1）的控件，SmoothHandler 逐步改它的进度
 */
public interface ISmoothTarget {

    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);

    void setSmoothPercent(float percent, long duration);
}
