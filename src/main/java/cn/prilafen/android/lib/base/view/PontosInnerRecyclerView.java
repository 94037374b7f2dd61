package cn.prilafen.android.lib.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list nested in a scrolling page. While its top is below maxY on screen, or while it is pulled
 * down at its own top, it tells the page to take the gesture; otherwise it keeps the gesture.
 */
public class PontosInnerRecyclerView extends RecyclerView {
    private final int[] location = new int[2];
    private NeedInterceptListener needInterceptListener;
    private int maxY;
    private float lastY;

    public PontosInnerRecyclerView(Context context) {
        super(context);
    }

    public PontosInnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedIntercepectListener(NeedInterceptListener listener) {
        this.needInterceptListener = listener;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                notifyIntercept(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                getLocationOnScreen(location);
                if (location[1] > maxY) {
                    notifyIntercept(true);
                } else if (y > lastY) {
                    // pulling down: the page takes over only when this list is at its top
                    notifyIntercept(!canScrollVertically(-1));
                } else if (y < lastY) {
                    notifyIntercept(false);
                }
                lastY = y;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void notifyIntercept(boolean needIntercept) {
        if (needInterceptListener != null) {
            needInterceptListener.onNeedIntercept(needIntercept);
        }
    }

    public interface NeedInterceptListener {
        void onNeedIntercept(boolean needIntercept);
    }
}
