package cn.prilafen.cloan.ui.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.MonthBillsInfo;

/**
 * 分组头：每组第一行上方留出组头，画组标题；列表顶部的组头吸顶，被下一组的组头顶出
 */
public class StickySectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * 给出某一行所在组的标题、组长和组内位置
     */
    public interface MonthBillsInfoCallback {
        MonthBillsInfo getGroupInfo(int adapterPosition);
    }

    private final MonthBillsInfoCallback callback;
    private final int headerHeight;
    private final int textOffset;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickySectionDecoration(Context context, MonthBillsInfoCallback callback) {
        this.callback = callback;
        headerHeight = context.getResources().getDimensionPixelSize(AppResources.Dimen.cloan_section_height);
        textOffset = context.getResources().getDimensionPixelSize(AppResources.Dimen.cloan_section_padding);
        backgroundPaint.setColor(ContextCompat.getColor(context, AppResources.Color2.cloan_section_bg));
        textPaint.setColor(ContextCompat.getColor(context, AppResources.Color2.gray_666666));
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(AppResources.Dimen.cloan_section_text));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MonthBillsInfo info = infoOf(parent, view);
        if (info != null && info.getPosition() == 0) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            MonthBillsInfo info = infoOf(parent, child);
            if (info == null) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // 吸顶：组内最后一行上移时把组头一起顶出
                bottom = Math.max(headerHeight, child.getTop());
                if (info.getPosition() == info.getGroupLength() - 1) {
                    bottom = Math.min(bottom, child.getBottom());
                }
            } else if (info.getPosition() == 0) {
                bottom = child.getTop();
            } else {
                continue;
            }
            c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
            c.drawText(info.getTitle(), left + textOffset, bottom - textOffset, textPaint);
        }
    }

    private MonthBillsInfo infoOf(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION ? null : callback.getGroupInfo(position);
    }
}
