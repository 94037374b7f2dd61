package cn.prilafen.android.weex.component.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播 ViewPager：循环模式下滑到补出的首/尾页时跳回对应真实页；可定时自动翻页。
 * setCurrentItem/getRealCurrentItem 用真实页序号，getRawCurrentItem/setRawCurrentItem 用适配器位置。
 */
public class BFCircleViewPager extends YViewPager {

    private static final int DEFAULT_INTERVAL = 3000;

    private boolean circle = true;
    private boolean scrollable = true;
    private boolean autoScroll = false;
    private boolean autoScrollPaused = false;
    private int intervalTime = DEFAULT_INTERVAL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || autoScrollPaused) {
                return;
            }
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getRawCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                setRawCurrentItem(next, true);
            }
            handler.postDelayed(this, intervalTime);
        }
    };

    public BFCircleViewPager(Context context) {
        this(context, null);
    }

    public BFCircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromShadowPage();
                }
            }
        });
    }

    /**
     * 停在补出的首页/尾页时，不带动画跳到它代表的真实页
     */
    private void jumpFromShadowPage() {
        PagerAdapter adapter = getAdapter();
        if (!circle || !(adapter instanceof SliderPagerAdapter)) {
            return;
        }
        SliderPagerAdapter sliderAdapter = (SliderPagerAdapter) adapter;
        if (sliderAdapter.getFirstPosition() == 0) {
            return;
        }
        int raw = getRawCurrentItem();
        if (raw == 0) {
            setRawCurrentItem(sliderAdapter.getCount() - 2, false);
        } else if (raw == sliderAdapter.getCount() - 1) {
            setRawCurrentItem(1, false);
        }
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void startAutoScroll() {
        autoScroll = true;
        autoScrollPaused = false;
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, intervalTime);
    }

    /**
     * 暂停翻页但保留自动翻页开关，startAutoScroll 可恢复
     */
    public void pauseAutoScroll() {
        autoScrollPaused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(autoScrollTask);
    }

    public void release() {
        stopAutoScroll();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @param item 真实页序号
     */
    @Override
    public void setCurrentItem(int item) {
        setRawCurrentItem(item + getFirstPosition(), false);
    }

    public int getRealCurrentItem() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof SliderPagerAdapter) {
            return ((SliderPagerAdapter) adapter).getRealPosition(getRawCurrentItem());
        }
        return getRawCurrentItem();
    }

    private int getFirstPosition() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof SliderPagerAdapter ? ((SliderPagerAdapter) adapter).getFirstPosition() : 0;
    }

    public int getRawCurrentItem() {
        return super.getCurrentItem();
    }

    public void setRawCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        // 触摸时暂停自动翻页，抬起后恢复
        if (autoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(autoScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoScroll();
            }
        }
        return super.onTouchEvent(ev);
    }
}
