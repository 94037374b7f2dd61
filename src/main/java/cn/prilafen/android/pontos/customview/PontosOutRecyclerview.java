package cn.prilafen.android.pontos.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * CMS 页面的外层列表；needIntercept 为 false 时不拦截触摸，交给内层可滚动的子页面处理
 */
public class PontosOutRecyclerview extends RecyclerView {

    private boolean needIntercept = true;

    public PontosOutRecyclerview(Context context) {
        super(context);
    }

    public PontosOutRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PontosOutRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return needIntercept && super.onInterceptTouchEvent(e);
    }
}
