package cn.prilafen.android.pontos.support.scroll;

import android.support.v7.widget.RecyclerView;

import com.tmall.wireless.tangram.TangramEngine;

/**
 * 列表滚动时通知 Tangram 引擎（触发异步卡片的加载更多）
 */
public class ScrollListenerBase extends RecyclerView.OnScrollListener {

    protected final TangramEngine engine;

    public ScrollListenerBase(TangramEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (engine != null) {
            engine.onScrolled();
        }
    }
}
