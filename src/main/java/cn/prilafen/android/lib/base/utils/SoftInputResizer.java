/*
 * Keeps an Activity's content sized to the part of the window the soft keyboard leaves visible.
 * attach registers a global layout listener on the first child of android.R.id.content. On each
 * layout pass, adjustContentHeight compares the visible frame's bottom with the root height and
 * sets the child's layout height from it.
 */
package cn.prilafen.android.lib.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.BaseConfig;

/**
 * 软键盘布局调整
 */
public class SoftInputResizer {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;

    private int previousVisibleBottom;

    /**
     * 绑定软键盘关联控制的activity
     */
    public static void attach(Activity activity) {
        // No reference is returned or kept; the instance lives as long as the listener registered
        // on the view tree.
        new SoftInputResizer(activity);
    }

    private SoftInputResizer(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // The first child must have FrameLayout.LayoutParams, since the cast is unchecked.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleBottom = getVisibleBottom();
        // Skipping an unchanged bottom matters because requestLayout triggers another global
        // layout pass.
        if (visibleBottom == previousVisibleBottom) {
            return;
        }
        int rootViewBottom = contentView.getRootView().getHeight();
        int navigationBarHeight = BaseConfig.getCachedType();
        // BaseConfig.getCachedType() is treated here as a navigation bar height. Example: root
        // 2000, cached 100, visible bottom 1200 gives 1300 < 2000, so the root height stays 2000,
        // the keyboard is 800 > 500, and the height becomes 1200.
        if (navigationBarHeight > 0 && (visibleBottom + navigationBarHeight) >= rootViewBottom) {
            rootViewBottom -= navigationBarHeight;
        }

        int keyboardHeight = rootViewBottom - visibleBottom;
        if (keyboardHeight > rootViewBottom/4) {
            // keyborad opened
            contentLayoutParams.height = rootViewBottom - keyboardHeight;
        } else {
            // keyboard closed
            contentLayoutParams.height = visibleBottom;
        }
        contentView.requestLayout();
        previousVisibleBottom = visibleBottom;
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
