/*
 * Hosts each child component as a page of a BFCircleViewPager inside a FrameLayout, and the pages
 * loop when the "infinite" attribute is true, which is the default. Pages go into a
 * SliderPagerAdapter through addSubView. An index requested before enough pages exist is parked in
 * initIndex and applied later by a delayed runnable. Property changes arrive through setProperty
 * and tune autoplay, interval, indicators, scrollability and the current index. PageSelectListener
 * turns page selections into "change" events. ScrollEventListener, added once a "scroll" event is
 * registered, reports scroll offsets and start and end. An indicator attached with addIndicator
 * drives the same pager.
 */
package cn.prilafen.android.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.prilafen.android.weex.component.slider.BFCircleIndicator;
import cn.prilafen.android.weex.component.slider.BFCircleViewPager;
import cn.prilafen.android.weex.component.slider.BFIndicator;
import cn.prilafen.android.weex.component.slider.SliderPagerAdapter;
import cn.prilafen.android.weex.component.slider.YViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXEvent;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXIndicator;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXCircleIndicator;
import com.taobao.weex.ui.view.gesture.WXGestureType;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXUtils;
import com.taobao.weex.utils.WXViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class BFVerticalSlider extends WXVContainer<FrameLayout> {
    /**
     * Read once in initComponentHostView before the pager and adapter are built, because both take
     * the flag at construction; hackTwoItemsInfiniteScroll also consults it on every page change.
     */
    private boolean isInfinite = true;

    public static final String INFINITE = "infinite";
    public static final String INDEX = "index";
    /**
     * Reused for every "change" event; its "index" entry is overwritten with the newly selected
     * real position each time.
     */
    Map<String, Object> params = new HashMap<String, Object>();
    BFCircleViewPager mViewPager;
    protected SliderPagerAdapter mAdapter;
    protected boolean mShowIndicators;
    protected BFIndicator mIndicator;
    /**
     * Minimum change in page offset between two "scroll" events; with the default 0.1, an event
     * fires at most about every tenth of a page.
     */
    private float offsetXAccuracy = 0.1f;
    /**
     * -1 means no pending index; any other value is an index setIndex could not apply yet because
     * it was out of range, waiting for addSubView to add enough pages.
     */
    private int initIndex = -1;
    /**
     * When false, each added page resets the pager to the first item unless an index is pending.
     */
    private boolean keepIndex = false;

    /**
     * Created with the component and registered on the pager when the host view is built; setIndex
     * also calls it directly to fire "change" after correcting the indicator.
     */
    protected YViewPager.PageChangeListener mPageChangeListener = new PageSelectListener();

    public BFVerticalSlider(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * @deprecated please use BFVerticalSlider(WXSDKInstance instance, WXVContainer parent,
     * BasicComponentData basicComponentData)
     */
    @Deprecated
    public BFVerticalSlider(WXSDKInstance instance, WXVContainer parent, String instanceId,
                            boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        if (getAttrs() != null) {
            // A missing attribute falls back to true, so sliders loop unless told otherwise.
            isInfinite = WXUtils.getBoolean(getAttrs().get(INFINITE), Boolean.valueOf(true));
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mViewPager = new BFCircleViewPager(context);
        mViewPager.setCircle(isInfinite);
        mViewPager.setDirection(0);
        mViewPager.setLayoutParams(params);
        // The adapter gets the same infinite flag as the pager so both agree on whether positions
        // wrap.
        mAdapter = new SliderPagerAdapter(isInfinite);
        mViewPager.setAdapter(mAdapter);
        frameLayout.addView(mViewPager);
        mViewPager.addPageChangeListener(mPageChangeListener);
        // Lets the activity resume and stop callbacks below start and pause autoscroll.
        registerActivityStateListener();
        return frameLayout;
    }

    @Override
    public ViewGroup.LayoutParams getChildLayoutParams(WXComponent child, View childView, int width,
                                                       int height, int left, int right, int top, int bottom) {
        // Reuses the child's existing params when present and only overrides their size, so other
        // layout settings on them survive.
        ViewGroup.LayoutParams lp = childView.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Only indicators keep their margin styles; pages get zero margins so each fills the
        // pager.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (child instanceof WXIndicator) {
                // apply margin styles for indicator.
                ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            } else {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(
                        0, 0, 0, 0);
            }
        }
        return lp;
    }

    @Override
    public void addEvent(String eventName) {
        super.addEvent(eventName);
        // The pager exists only after the host view is built, so a "scroll" registration before
        // that adds no listener; every call after it adds another listener.
        if ("scroll".equals(eventName) && mViewPager != null) {
            mViewPager.addPageChangeListener(new ScrollEventListener(this));
        }
    }

    @Override
    public boolean containsGesture(WXGestureType gestureType) {
        return super.containsGesture(gestureType);
    }

    @Override
    public ViewGroup getRealView() {
        // Returns the pager rather than the FrameLayout host, because the pages live in the pager.
        return mViewPager;
    }

    @Override
    public void addSubView(View child, int index) {
        if (child == null || mAdapter == null) {
            return;
        }

        // Circle indicator views are not pages; addIndicator puts them on the FrameLayout instead.
        if (child instanceof WXCircleIndicator) {
            return;
        }

        mAdapter.addPageView(child);

        // The page count just changed, so the special two-page fling handling may need to switch
        // on or off.
        hackTwoItemsInfiniteScroll();

        // A pending index waits until the page count exceeds it, e.g. setIndex(3) with two pages
        // stores 3, and the run happens when the fourth page arrives (count 4 > 3).
        if (initIndex != -1 && mAdapter.getRealCount() > initIndex) {
            if (initRunnable == null) {
                initRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Re-reads the "index" attribute, falling back to the pending value, then
                        // wraps it into range.
                        initIndex = getInitIndex();
                        mViewPager.setCurrentItem(initIndex);
                        initIndex = -1;
                        initRunnable = null;
                    }
                };
            }

            // Cancelling before posting means a burst of page additions produces one run, 50 ms
            // after the last one.
            mViewPager.removeCallbacks(initRunnable);
            mViewPager.postDelayed(initRunnable, 50);
        } else {
            if (!keepIndex) {
                //reset the current item index to zero
                mViewPager.setCurrentItem(0);
            }
        }

        if (mIndicator != null) {
            // lay out the indicator again
            mIndicator.getHostView().forceLayout();
            mIndicator.getHostView().requestLayout();
        }
    }
    private Runnable initRunnable;


    @Override
    public void remove(WXComponent child, boolean destroy) {
        if (child == null || child.getHostView() == null || mAdapter == null) {
            return;
        }

        // The page view leaves the adapter before the base class removes the child, so the pager
        // never shows a destroyed view.
        mAdapter.removePageView(child.getHostView());

        hackTwoItemsInfiniteScroll();

        super.remove(child, destroy);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mViewPager != null) {
            // Autoscroll is stopped before the pages are removed and the pager is released.
            mViewPager.stopAutoScroll();
            mViewPager.removeAllViews();
            mViewPager.release();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (mViewPager != null) {
            // Restarts only when the pager reports autoscroll as enabled, so a slider that never
            // had autoPlay stays still after resuming.
            if (mViewPager.isAutoScroll()) {
                mViewPager.startAutoScroll();
            }
        }
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        if (mViewPager != null) {
            mViewPager.pauseAutoScroll();
        }
    }

    public void addIndicator(BFIndicator indicator) {
        // Without a host view the indicator is neither stored nor shown.
        FrameLayout parent = getHostView();
        if (parent != null) {
            this.mIndicator = indicator;
            BFCircleIndicator view = indicator.getHostView();
            if (view != null) {
                view.setCircleViewPager(mViewPager);
                parent.addView(view);
            }
        }
    }

    /**
     * get initIndex
     */
    private int getInitIndex() {
        // Prefers the "index" attribute, then the pending value. An empty adapter forces 0, and an
        // index past the real count wraps, e.g. 5 with 3 pages gives 5 % 3 = 2. Negative values
        // pass through unchanged.
        int index = WXUtils.getInteger(getAttrs().get(INDEX), initIndex);
        if (mAdapter == null || mAdapter.getCount() == 0) {
            index = 0;
        } else if (index >= mAdapter.getRealCount()) {
            index = index % mAdapter.getRealCount();
        }
        return index;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Each known key is consumed and returns true even when its value cannot be parsed, so it
        // never reaches the base class; unknown keys go to super.
        switch (key) {
            case "value":
                String value = WXUtils.getString(param, null);
                if (value != null) {
                    setValue(value);
                }
                return true;

            case "autoPlay":
                String autoPlay = WXUtils.getString(param, null);
                if (autoPlay != null) {
                    setAutoPlay(autoPlay);
                }
                return true;
            case "showIndicators":
                String showIndicators = WXUtils.getString(param, null);
                if (showIndicators != null) {
                    setShowIndicators(showIndicators);
                }
                return true;

            case "interval":
                Integer interval = WXUtils.getInteger(param, null);
                if (interval != null) {
                    setInterval(interval);
                }
                return true;
            case "index":
                Integer index = WXUtils.getInteger(param, null);
                if (index != null) {
                    setIndex(index);
                }
                return true;
            case "offsetXAccuracy":
                // An unparseable value becomes 0.1, and 0 is ignored so the threshold never drops
                // to zero.
                Float offsetX = WXUtils.getFloat(param, Float.valueOf(0.1f));
                if (offsetX != 0) {
                    setOffsetXAccuracy(offsetX);
                }
                return true;
            case "scrollable":
                setScrollable(WXUtils.getBoolean(param, true));
                return true;
            case "keepIndex":
                keepIndex = WXUtils.getBoolean(param, false);
                return true;
        }

        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "value")
    @Deprecated
    public void setValue(String value) {
        // Deprecated alias for "index"; non-numeric strings are logged and ignored.
        if (value == null) {
            return;
        }

        if (getHostView() == null) {
            return;
        }

        int initPosition;

        try {
            initPosition = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            WXLogUtils.e("", e);
            return;
        }

        setIndex(initPosition);
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(String autoPlay) {
        // An empty string or "false" turns autoplay off; any other string restarts it, stopping
        // first so an older schedule is not kept.
        if (TextUtils.isEmpty(autoPlay) || autoPlay.equals("false")) {
            mViewPager.stopAutoScroll();
        } else {
            mViewPager.stopAutoScroll();
            mViewPager.startAutoScroll();
        }
    }

    @WXComponentProp(name = "showIndicators")
    public void setShowIndicators(String showIndicators) {
        // Uses the same string rule as autoPlay: empty or "false" hides, anything else shows.
        if (TextUtils.isEmpty(showIndicators) || showIndicators.equals("false")) {
            this.mShowIndicators = false;
        } else {
            this.mShowIndicators = true;
        }

        if (mIndicator != null) {
            mIndicator.setShowIndicators(mShowIndicators);
        }
    }

    @WXComponentProp(name = "interval")
    public void setInterval(int interval) {
        // Zero or negative intervals are ignored and the previous interval stays.
        if (mViewPager != null && interval > 0) {
            mViewPager.setIntervalTime(interval);
        }
    }

    @WXComponentProp(name = "index")
    public void setIndex(int index) {
        if (mViewPager == null || mAdapter == null) {
            return;
        }

        // delay set index
        if (index >= mAdapter.getRealCount() || index < 0) {
            // Out-of-range values, negatives included, are kept for addSubView to apply once
            // enough pages exist.
            initIndex = index;
            return;
        }
        mViewPager.setCurrentItem(index);
        if (mIndicator == null
                || mIndicator.getHostView() == null) {
            return;
        }
        // If the indicator disagrees with the new index, it is moved and the listener is called
        // with the raw adapter position (real index plus the adapter's first position), so a
        // "change" event still fires.
        if (mIndicator.getHostView().getRealCurrentItem() != index) {
            // correction indicator index
            WXLogUtils.d("setIndex >>>> correction indicator to " + index);
            mIndicator.getHostView().setRealCurrentItem(index);
            mIndicator.getHostView().invalidate();

            if (mPageChangeListener != null && mAdapter != null) {
                mPageChangeListener.onPageSelected(index + mAdapter.getFirstPosition());
            }
        }
    }

    @WXComponentProp(name = "scrollable")
    public void setScrollable(boolean scrollable) {
        // With no pages the call is dropped and the value is not remembered.
        if (mViewPager != null && mAdapter != null && mAdapter.getRealCount() > 0) {
            mViewPager.setScrollable(scrollable);
        }
    }

    @WXComponentProp(name = "offsetXAccuracy")
    public void setOffsetXAccuracy(float accuracy) {
        offsetXAccuracy = accuracy;
    }

    // with exactly two pages in infinite mode, flings are handled by a gesture detector
    private void hackTwoItemsInfiniteScroll() {
        // Only loop mode is affected; for other page counts any earlier fling listener is removed.
        if (mViewPager != null && mAdapter != null && isInfinite) {
            if (mAdapter.getRealCount() == 2) {
                // A fresh detector and touch listener replace the previous ones each time the
                // count is exactly two.
                final GestureDetector detector = new GestureDetector(getContext(), new FlingGestureListener(mViewPager));
                mViewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return detector.onTouchEvent(event);
                    }
                });
            } else {
                mViewPager.setOnTouchListener(null);
            }
        }
    }

    /**
     * Handles horizontal flings between raw pager items 0 and 1, switching without animation.
     */
    private static class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Thresholds are given in dp and converted to pixels once, when the class loads.
         */
        private static final int SWIPE_MIN_DISTANCE = WXViewUtils.dip2px(50);
        private static final int SWIPE_MAX_OFF_PATH = WXViewUtils.dip2px(250);
        private static final int SWIPE_THRESHOLD_VELOCITY = WXViewUtils.dip2px(200);

        /**
         * Weak, so the touch handling does not keep a released pager alive.
         */
        private WeakReference<BFCircleViewPager> pagerRef;

        FlingGestureListener(BFCircleViewPager viewPager) {
            pagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            BFCircleViewPager pager = pagerRef.get();
            if (pager == null) {
                return false;
            }
            try {
                // A fling that drifts more than 250 dp vertically is not treated as a swipe.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                // A leftward fling (start x greater than end x) longer than 50 dp and faster than
                // 200 dp/s moves raw item 1 to 0, e.g. at one pixel per dp, x from 400 to 200 is
                // 200 > 50.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    if (pager.getRawCurrentItem() == 1) {
                        pager.setRawCurrentItem(0, false);
                        return true;
                    }
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    if (pager.getRawCurrentItem() == 0) {
                        pager.setRawCurrentItem(1, false);
                        return true;
                    }
                }
            } catch (Exception e) {
            }

            // Reached when a gesture does not qualify, the pager is already on the target item, or
            // an exception was swallowed; false leaves the event unhandled.
            return false;
        }
    }

    @NBSInstrumented
    protected class PageSelectListener implements YViewPager.PageChangeListener {
        private int lastPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Every early return pairs onPageSelectedEnter with onPageSelectedExit.
            if (mAdapter.getRealPosition(position) == lastPosition) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }

            if (WXEnvironment.isApkDebugable()) {
                WXLogUtils.d("onPageSelected >>>>" + mAdapter.getRealPosition(position) + " lastPos: " + lastPosition);
            }

            if (mAdapter == null || mAdapter.getRealCount() == 0) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }

            int pos = mAdapter.getRealPosition(position);
            // The real position must match an existing child component, or no event is sent.
            if (mChildren == null || pos >= mChildren.size()) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }

            // With no events registered it returns before the layout refresh and before
            // lastPosition is updated.
            if (getEvents().size() == 0) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }

            WXEvent wxEvent = getEvents();
            String ref = getRef();
            // "change" fires only while the slider is on screen; the extra map also tells the
            // framework that the "index" attribute changed to the new position.
            if (wxEvent.contains("change") && WXViewUtils.onScreenArea(BFVerticalSlider.this.getHostView())) {
                params.put("index", pos);
                Map<String, Object> vargs = new HashMap<>();
                Map<String, Object> attrsChanges = new HashMap<>();
                attrsChanges.put("index", pos);
                vargs.put("attrs", attrsChanges);
                WXSDKManager.getInstance().fireEvent(getInstanceId(), ref, "change", params, vargs);
            }

            mViewPager.requestLayout();
            getHostView().invalidate();
            // Updated whether or not "change" fired, so the next selection of this page is
            // skipped.
            lastPosition = mAdapter.getRealPosition(position);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Redraws the host on every scroll state change so overlaid views such as the
            // indicator repaint.
            FrameLayout parent = getHostView();

            if (parent != null) {
                parent.invalidate();
            }
        }
    }

    @NBSInstrumented
    protected static class ScrollEventListener implements YViewPager.PageChangeListener {
        private BFVerticalSlider owner;
        /**
         * Sentinel meaning no baseline offset is recorded yet; it is reset when the scroll state
         * returns to 0.
         */
        private float lastOffset = 99f;
        private int lastPosition;

        public ScrollEventListener(BFVerticalSlider owner) {
            this.owner = owner;
            // Starts from the pager's current raw item so the first scroll compares against the
            // visible page.
            lastPosition = owner.mViewPager.getRawCurrentItem();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The first callback of a gesture only records the baseline.
            if (lastOffset == 99f) {
                lastOffset = positionOffset;
            } else {
                // Fires only after the offset moves at least offsetXAccuracy from the last
                // reported value, e.g. at 0.1 with baseline 0.05, 0.12 is skipped and 0.18 fires.
                if (Math.abs(positionOffset - lastOffset) >= owner.offsetXAccuracy) {
                    if (position == lastPosition) {
                        HashMap<String, Object> params = new HashMap<>(1);
                        // Staying on the selected page reports the negated offset, e.g. 0.3
                        // becomes -0.3; a lower position reports 1 - offset, e.g. 0.7 becomes 0.3.
                        // A higher position reports nothing, but the baseline still moves.
                        params.put("offsetXRatio", -positionOffset);
                        owner.fireEvent("scroll", params);
                    } else if (position < lastPosition) {
                        HashMap<String, Object> params = new HashMap<>(1);
                        params.put("offsetXRatio", 1 - positionOffset);
                        owner.fireEvent("scroll", params);
                    }
                    lastOffset = positionOffset;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Stores the raw position that onPageScrolled compares against.
            lastPosition = position;
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case 0:
                    // Clearing the baseline makes the next gesture start fresh.
                    lastOffset = 99f;
                    owner.fireEvent("scrollend");
                    break;
                case 1:
                    owner.fireEvent("scrollstart");
                    break;
                default:
                    break;
            }
        }
    }
}
