/*
 * A horizontal LinearLayout that inflates a merge layout and places caller-supplied views in its
 * view_content container. A Scroller animates the scroll offset of the whole row. Animation runs
 * through computeScroll: once the Scroller is started, each redraw moves the view to the
 * Scroller's current position and requests another redraw until the animation ends.
 */
package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.AppUtils;

public class SlideView extends LinearLayout {

    private LinearLayout contentLayout;
    private Scroller scroller;
    private OnSlideListener slideListener;

    private int hideWidth = 0;
    private double autoCriticalPoint = 0.75;//自动闭合打开的临界点
    private int slideDistance = 0;
    private int slideOffset = 0;

    private boolean canSlide = true;
    private Context context;

    public SlideView(Context context) {
        super(context);
        // Stored before init, because init uses it for the Scroller and for the inflation.
        this.context = context;
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    //初始化
    private void init() {
        scroller = new Scroller(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(context, R.layout.dnh_slide_view_merge, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    //设置内容布局
    public void setContentView(View view) {
        // Appends, so each call adds another child after the earlier ones.
        contentLayout.addView(view);
    }

    //设置滑动监听
    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /** 设置自动打开/关闭的临界值 */
    //TODO 尚未使用
    public void setAotuCriticalPoint(double criticalPoint) {
        this.autoCriticalPoint = criticalPoint;
    }

    //设置隐藏菜单宽度(单位dp)
    public void setHideWidth(int width) {
        // Takes dp and stores pixels, converted with this view's context.
        hideWidth = AppUtils.dpToPx(context, width);
    }

    //智能滑动定位
    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has finished, which ends the redraw
        // loop.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    public interface OnSlideListener {
    }
}
