/*
 * Decides, during vertical drags, whether a PontosFragmentActivity should intercept touch events.
 * It judges from where the scroll container sits on screen and whether the container can still
 * scroll. readOffset raises maxY by the page offset from the arguments. attachGesture and
 * attachTouchListener install listeners that share this instance's lastY and location fields.
 * configureInnerRecycler passes maxY on and must follow readOffset for the offset to count.
 */
package cn.prilafen.android.pontos.support;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.view.PontosInnerRecyclerView;
import cn.prilafen.android.pontos.PontosFragmentActivity;
import cn.prilafen.android.pontos.constants.PontosKeys;

import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.listview.WXRecyclerView;

public class PontosScrollHelper {

    int lastY = 0;
    int lastX = 0;
    private int offset;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the container's top on screen.
     */
    int[] location = new int[2];
    /**
     * Screen threshold for the container's top: when the top sits lower than this, touches go to
     * the activity. readOffset adds to it on each call.
     */
    int maxY = DensityUtils.dpToPx(BaseConfig.getAppContext(), 0);

    public void readOffset(Bundle args) {
        offset = args.getInt(PontosKeys.KEY_PAGE_OFFSET);
        maxY += offset;
    }

    public void attachGesture(WXComponent comp, WXRecyclerView recyclerView, PontosFragmentActivity fragmentActivity) {
        WXGesture gesture = new WXGesture(comp, fragmentActivity);
        // The listener is attached through a Weex gesture registered on the recycler, not set on
        // the view directly.
        gesture.addOnTouchListener(createTouchListener(recyclerView, fragmentActivity));
        recyclerView.registerGestureListener(gesture);
    }

    public void attachTouchListener(ViewGroup recyclerView, PontosFragmentActivity fragmentActivity) {
        this.applyTouchListener(recyclerView, fragmentActivity);
    }

    private void applyTouchListener(ViewGroup viewGroup, PontosFragmentActivity fragmentActivity) {
        viewGroup.setOnTouchListener(createTouchListener(viewGroup, fragmentActivity));
    }

    /**
     * Turns off refresh, load-more and over-scroll together with their indicators.
     */
    public void disableRefresh(TwinklingRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setOverScrollTopShow(false);
    }

    /**
     * maxY is passed by value, so a readOffset after this call does not reach the inner recycler.
     */
    public void configureInnerRecycler(PontosInnerRecyclerView recyclerView, PontosInnerRecyclerView.NeedInterceptListener canHandleTouchListener) {
        // 处理内部子view滑动冲突
        recyclerView.setNeedIntercepectListener(canHandleTouchListener);
        recyclerView.setMaxY(maxY);
    }

    private View.OnTouchListener createTouchListener(ViewGroup viewGroup, PontosFragmentActivity fragmentActivity) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point is stored once, and later moves are compared with it,
                        // not with the previous move.
                        lastY = (int) event.getRawY();
                        lastX = (int) event.getRawX();
                        fragmentActivity.setInterceptTouch(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int y = (int) event.getRawY();
                        int x = (int) event.getRawX();
                        viewGroup.getLocationOnScreen(location);
                        Logger.debug("pontos_webview", " last Y: " + lastY + " , curr Y :" + y);
                        // While the container still sits lower than maxY, the activity takes the
                        // move and the event is consumed. For example, with maxY 120 and the top
                        // at 200, this branch wins.
                        if (location[1] > maxY) {
                            fragmentActivity.setInterceptTouch(true);
                            return true;
                        } else if (y > lastY) {
                            //下划操作
                            Logger.debug("pontos_webview", "MOVE DOWN");
                            // When dragging down, the container keeps the gesture while it can
                            // still scroll toward its top; once at the top, the activity
                            // intercepts.
                            if (viewGroup.canScrollVertically(-1)) {
                                Logger.debug("pontos_webview", "不拦截 DOWN");
                                fragmentActivity.setInterceptTouch(false);
                            } else {
                                Logger.debug("pontos_webview", "拦截 DOWN");
                                fragmentActivity.setInterceptTouch(true);
                            }
                        } else if (y < lastY) {
                            // Upward moves always clear interception, whether or not the container
                            // can scroll further; a move with unchanged y changes nothing.
                            Logger.debug("pontos_webview", "MOVE UP");
                            //上划操作
                            if (viewGroup.canScrollVertically(1)) {
                                Logger.debug("pontos_webview", "不拦截 UP");
                                fragmentActivity.setInterceptTouch(false);
                            } else {
                                Logger.debug("pontos_webview", "也不拦截 UP");
                                fragmentActivity.setInterceptTouch(false);
                            }
                        }

                        break;
                }
                // Except in the maxY case the event is not consumed, so the view goes on handling
                // it.
                return false;
            }
        };
    }

}
