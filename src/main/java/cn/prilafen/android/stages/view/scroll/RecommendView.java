package cn.prilafen.android.stages.view.scroll;

import android.support.v7.widget.RecyclerView;

/**
 * 详情页滚动：标题栏透明度随头图滚出而变，列表滚动时切换标题页签
 */
public interface RecommendView {

    /** alpha 0..255 */
    void onTitleAlphaChanged(int alpha);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
