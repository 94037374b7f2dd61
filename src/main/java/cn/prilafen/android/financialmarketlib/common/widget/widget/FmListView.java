package cn.prilafen.android.financialmarketlib.common.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动页里的列表：展开显示全部行，不自己滚动
 */
public class FmListView extends ListView {

    public FmListView(Context context) {
        super(context);
    }

    public FmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
