package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose own scrolling can be switched off (the review photos sit in a scrolling page).
 */
public class EvaGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public EvaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
