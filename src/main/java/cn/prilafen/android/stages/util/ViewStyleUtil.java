/*
 * Static helpers that apply one visual setting to a varargs list of views, skipping null entries
 * and a null array. The setting is background alpha, drawable alpha, view alpha, visibility or the
 * enabled state. Other helpers hide the first visible view, add strike-through, force a fixed-size
 * measure and layout, and build an image span.
 */
package cn.prilafen.android.stages.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.commonview.BFImageReplacementSpan;

public class ViewStyleUtil {

    /**
     * alpha is applied to each view's background drawable on the 0–255 scale; views without a
     * background are skipped.
     */
    public static void setViewsAlpha(int alpha, View... views) {
        if(views != null) {
            for(View view : views) {
                if(view != null) {
                    Drawable drawable = view.getBackground();
                    if(drawable != null) {
                        drawable.setAlpha(alpha);
                    }
                }
            }
        }
    }

    public static void setViewsVisible(boolean visible, View... views) {
        if(views != null) {
            for(View view : views) {
                if(view != null) {
                    // false maps to GONE, so hidden views also give up their layout space.
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public static void setViewsEnabled(boolean enabled, View... views) {
        if(views != null) {
            for(View view : views) {
                if(view != null) {
                    view.setEnabled(enabled);
                }
            }
        }
    }

    public static void setImagesAlpha(int alpha, ImageView... views) {
        if(views != null) {
            for(ImageView view : views) {
                if(view != null) {
                    Drawable drawable = view.getDrawable();
                    drawable.setAlpha(alpha);
                }
            }
        }
    }

    /**
     *
     * @param alpha  【0,255】
     * @param views
     */
    public static void setTextViewsAlpha(int alpha, TextView... views) {
        if(views != null) {
            for(TextView view : views) {
                if(view != null) {
                    // Converts 0–255 to the 0–1 view alpha: 255 gives 1.0 and 128 gives about
                    // 0.502.
                    view.setAlpha((float)alpha / 255);
                }
            }
        }
    }

    /**
     * Hides only the first non-null VISIBLE view in argument order and returns true; INVISIBLE or
     * GONE views are passed over, and false means nothing changed.
     */
    public static boolean hideFirstVisible(View... views) {
        if(views == null) {
            return false;
        }

        for(View view : views) {
            if(view != null) {
                if(view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    return true;
                }
            }
        }

        return false;
    }

    public static void applyStrikeThrough(TextView textview) {
        // OR-ing keeps the existing paint flags and only adds strike-through.
        textview.setPaintFlags(textview.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 对view进行测量和布局
     *
     * @param view
     * @param width
     * @param height
     */
    public static void layoutAndMeasure(View view, int width, int height) {
        // Measures with EXACTLY specs so the view sizes itself to width × height, then lays it out
        // at its measured size from the origin.
        view.layout(0, 0, width, height);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    /**
     * 创建weight的ImageSpan
     *
     * @param context
     * @param resourceId
     * @return
     */
    public static BFImageReplacementSpan createImageSpan(Context context, int resourceId) {
        // resourceId is converted from dp to pixels and passed as the first size, with 1dp in
        // pixels as the second.
        BFImageReplacementSpan imageSpan = new BFImageReplacementSpan(
                context,
                DensityUtils.dp2px(context, resourceId),
                DensityUtils.dp2px(context, 1.0F));
        return imageSpan;
    }
}
