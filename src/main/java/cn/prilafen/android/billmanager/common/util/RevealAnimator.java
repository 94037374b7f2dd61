package cn.prilafen.android.billmanager.common.util;

import android.content.Context;
import android.view.View;

/**
 * Slides the two pages of a dialog (the main content and a sub page) across each other: the page
 * coming in starts outside on one side and ends in place, visible; the page going out moves to the
 * other side and ends hidden.
 */
public class RevealAnimator {

    public static void slideInFromLeft(Context context, View view, long duration) {
        slideIn(view, -1, duration);
    }

    public static void slideInFromRight(Context context, View view, long duration) {
        slideIn(view, 1, duration);
    }

    public static void slideOutToLeft(Context context, View view, long duration) {
        slideOut(view, -1, duration);
    }

    public static void slideOutToRight(Context context, View view, long duration) {
        slideOut(view, 1, duration);
    }

    /**
     * The main page comes back from the left.
     */
    public static void animateMainIn(Context context, View view, long duration) {
        slideIn(view, -1, duration);
    }

    public static void animateMainOut(Context context, View view, long duration) {
        slideOut(view, -1, duration);
    }

    /**
     * The sub page comes in from the right.
     */
    public static void animateSubIn(Context context, View view, long duration) {
        slideIn(view, 1, duration);
    }

    public static void animateSubOut(Context context, View view, long duration) {
        slideOut(view, 1, duration);
    }

    private static void slideIn(View view, int side, long duration) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTranslationX(side * width(view));
        view.animate().translationX(0).setDuration(duration).setListener(null).start();
    }

    private static void slideOut(final View view, int side, long duration) {
        if (view == null) {
            return;
        }
        view.animate().translationX(side * width(view)).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                }).start();
    }

    private static float width(View view) {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }
}
