package cn.prilafen.host.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在外层列表里的列表：自己能向上滚动时不让外层拦截触摸，滚到顶后交给外层
 */
public class NestedRecyclerView extends RecyclerView {

    private RecyclerView parentList;

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParent(RecyclerView parent) {
        parentList = parent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentList != null) {
            parentList.requestDisallowInterceptTouchEvent(canScrollVertically(-1));
        }
        return super.dispatchTouchEvent(ev);
    }
}
