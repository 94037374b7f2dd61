package cn.prilafen.android.stages.adapter.base;

/**
 * 列表底部"加载更多/到底了"一行的显隐
 */
public interface LoadMoreToggle {
    void setVisible(boolean visible);
}
