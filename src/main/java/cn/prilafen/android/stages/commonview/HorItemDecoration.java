package cn.prilafen.android.stages.commonview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表项之间的间距（第一项左边不留）
 */
public class HorItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HorItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
