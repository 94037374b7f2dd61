package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 外层列表：needIntercept 为 false 时把滑动让给里面的可滑动视图（购物车底部的推荐网页）
 */
public class NestedOutRecyclerview extends RecyclerView {

    private boolean needIntercept = true;

    public NestedOutRecyclerview(Context context) {
        super(context);
    }

    public NestedOutRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return needIntercept && super.onInterceptTouchEvent(e);
    }
}
