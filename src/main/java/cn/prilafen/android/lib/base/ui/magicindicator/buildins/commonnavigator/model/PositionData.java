package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.model;

/**
 * Where one tab title lies in the tab row: its left and right edges and those of its text.
 */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
