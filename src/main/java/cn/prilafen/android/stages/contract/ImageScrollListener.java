package cn.prilafen.android.stages.contract;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.stages.adapter.detail.DetailHeadImageAdapter;
import cn.prilafen.android.stages.view.scroll.RecommendView;

/**
 * 详情页列表的滚动：头图滚出时标题栏由透明渐变为不透明（0..255），头图完全滚出后暂停头图视频，
 * 回到顶部且列表停下时继续播放。
 */
public class ImageScrollListener extends RecyclerView.OnScrollListener {

    private final RecommendView listener;
    private DetailHeadImageAdapter headAdapter;
    private View root;
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean headVisible = true;

    public ImageScrollListener(RecommendView listener) {
        this.listener = listener;
    }

    public void attach(DetailHeadImageAdapter headAdapter, View root) {
        this.headAdapter = headAdapter;
        this.root = root;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE && headVisible && headAdapter != null) {
            headAdapter.resumeVideo();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        listener.onTitleAlphaChanged(titleAlpha(recyclerView));
        listener.onScrolled(recyclerView, dx, dy);
    }

    private int titleAlpha(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return 255;
        }
        int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        View head = lm.findViewByPosition(0);
        if (first > 0 || head == null) {
            setHeadVisible(false);
            return 255;
        }
        setHeadVisible(true);
        int range = Math.max(1, head.getHeight() / 2);
        int scrolled = Math.max(0, -head.getTop());
        return Math.min(255, scrolled * 255 / range);
    }

    private void setHeadVisible(boolean visible) {
        if (headVisible != visible && headAdapter != null && !visible) {
            headAdapter.pauseVideo();
        }
        headVisible = visible;
    }
}
