package cn.prilafen.android.lib.base.toast;

/**
 * Look of the toast view that ToastUtils builds: position, background, text and padding.
 */
public interface ToastStyle {
    int getGravity();

    int getXOffset();

    int getYOffset();

    int getElevation();

    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    float getTextSize();

    int getMaxLines();

    int getPaddingHorizontal();

    int getPaddingVertical();

    int getPaddingLeft();

    int getPaddingRight();
}
