/*
 * Gives every grid item a fixed spacing, set in the constructor, on its left and right and twice
 * that spacing below it, leaving its top offset untouched.
 */
package cn.prilafen.host.pontos.recommend;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing * 2;
    }
}
