/*
 * A LinearLayout measured as usual except that its height can never exceed 300dp.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxHeightLayout extends LinearLayout{
    public MaxHeightLayout(Context context) {
        super(context);
    }

    public MaxHeightLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Converts 300dp to pixels, rounding to nearest: at density 2.0 this is 600.5, truncated
        // to 600; at 2.625 it is 787.5 + 0.5 = 788.
        int maxHeight = (int) (300 * getContext().getResources().getDisplayMetrics().density + 0.5f);//最大高度 dp
        // The parent's height spec is replaced, not combined: whatever size or mode the parent
        // gave, the layout may take any height up to maxHeight.
        int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
    }
}
