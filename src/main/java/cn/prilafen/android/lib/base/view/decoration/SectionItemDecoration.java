package cn.prilafen.android.lib.base.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import cn.prilafen.android.lib.base.beans.user.ChosenCity;

/**
 * Puts a grey header with the section name above the first city of every section (upper-cased,
 * so "b" shows as "B").
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private final List<ChosenCity> cities;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textPadding;

    public SectionItemDecoration(Context context, List<ChosenCity> cities) {
        this.cities = cities;
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - headerHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            float baseline = top + (headerHeight - metrics.bottom - metrics.top) / 2;
            c.drawText(sectionOf(position).toUpperCase(), left + textPadding, baseline, textPaint);
        }
    }

    private boolean startsSection(int position) {
        if (cities == null || position < 0 || position >= cities.size()) {
            return false;
        }
        return position == 0 || !sectionOf(position).equals(sectionOf(position - 1));
    }

    private String sectionOf(int position) {
        String section = cities.get(position).getSection();
        return section == null ? "" : section;
    }
}
