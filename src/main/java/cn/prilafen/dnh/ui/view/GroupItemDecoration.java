package cn.prilafen.dnh.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.dnh.model.beans.MonthBillsInfo;

/**
 * 分组列表的组标题：每组第一项上方留出标题栏，写上该组的标题
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    public interface GroupCallback {
        /**
         * 该项所在组的标题与它在组内的位置；不在任何组时为 null
         */
        MonthBillsInfo getMonthInfo(int pos);
    }

    private final GroupCallback callback;
    private final int headerHeight;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration(Context context, GroupCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (32 * density);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MonthBillsInfo info = callback.getMonthInfo(parent.getChildAdapterPosition(view));
        outRect.top = info != null && info.getPosition() == 0 ? headerHeight : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            MonthBillsInfo info = callback.getMonthInfo(parent.getChildAdapterPosition(child));
            if (info == null || info.getPosition() != 0) {
                continue;
            }
            int bottom = child.getTop();
            canvas.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(),
                    bottom, backgroundPaint);
            canvas.drawText(info.title, parent.getPaddingLeft() + headerHeight / 2f,
                    bottom - headerHeight / 2f + textPaint.getTextSize() / 3f, textPaint);
        }
    }
}
