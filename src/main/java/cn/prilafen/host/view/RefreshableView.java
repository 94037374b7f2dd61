package cn.prilafen.host.view;

import cn.prilafen.host.model.HostHomeElementInfo;

import java.util.List;

/**
 * 可换一批元素的楼层（RefreshPresenter 的视图）
 */
public interface RefreshableView {

    /**
     * 点了换一批，请求发出时播放刷新动画
     */
    void playRefreshAnimation();

    void replaceElements(List<HostHomeElementInfo> elements);

    /**
     * 换一批请求结束（成功或失败）
     */
    void onRefreshFinished();
}
