/*
 * Fixed default style: centered with no offset, elevation 30, 6 dp corners, 14 sp text capped at 3
 * lines, and horizontal and vertical padding of 24 and 16 dp.
 */
package cn.prilafen.android.lib.base.toast.style;

import android.view.Gravity;

import cn.prilafen.android.lib.base.toast.ToastStyle;

public class DefaultToastStyle implements ToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getElevation() {
        return 30;
    }

    @Override
    public int getCornerRadius() {
        return 6;
    }

    @Override
    public int getBackgroundColor() {
        return 0x88000000;
    }

    @Override
    public int getTextColor() {
        return 0xEEFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 14f;
    }

    @Override
    public int getMaxLines() {
        return 3;
    }

    @Override
    public int getPaddingHorizontal() {
        return 24;
    }

    @Override
    public int getPaddingVertical() {
        return 16;
    }

    @Override
    public int getPaddingLeft() {
        // Left padding reuses the horizontal value and right padding the vertical value, so
        // overriding getPaddingHorizontal or getPaddingVertical changes them too.
        return getPaddingHorizontal();
    }

    @Override
    public int getPaddingRight() {
        return getPaddingVertical();
    }

}
