package cn.prilafen.dnh.ui.view;

import android.support.v7.widget.RecyclerView;

/**
 * 翻页式列表停下时把最近的一项滑到中间，并在居中项变化时回调
 */
public class ScrollSnapListener extends RecyclerView.OnScrollListener {

    public interface OnPositionChangedListener {
        void onPositionChanged(int index);
    }

    private OnPositionChangedListener listener;
    private int lastPosition = RecyclerView.NO_POSITION;

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.getCurrentPosition();
        int distance = layoutManager.getOffsetToPosition(position);
        if (distance != 0) {
            if (layoutManager.getOrientation() == ViewPagerLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                recyclerView.smoothScrollBy(0, distance);
            }
            return;
        }
        if (position != lastPosition) {
            lastPosition = position;
            if (listener != null) {
                listener.onPositionChanged(position);
            }
        }
    }
}
