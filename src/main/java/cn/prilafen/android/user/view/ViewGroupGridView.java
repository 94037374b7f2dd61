package cn.prilafen.android.user.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 不滚动的网格：按列数排列适配器给出的全部子项。columnDividerWidth 为列间距，dividerWidth 为行间距；
 * sameSize 时每个子项撑满一列的宽度，否则按自身宽度摆在列内。
 */
public class ViewGroupGridView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View parent, View view, int position);
    }

    private int column = 1;
    private boolean sameSize;
    private int dividerWidth;
    private int columnDividerWidth;
    private ListAdapter adapter;
    private OnItemClickListener listener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public ViewGroupGridView(Context context) {
        super(context);
    }

    public ViewGroupGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumn(int column) {
        this.column = Math.max(1, column);
        requestLayout();
    }

    public void setSameSize(boolean sameSize) {
        this.sameSize = sameSize;
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setColumnDividerWidth(int columnDividerWidth) {
        this.columnDividerWidth = columnDividerWidth;
        requestLayout();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(ViewGroupGridView.this, child, position);
                    }
                }
            });
            addView(child);
        }
    }

    private int cellWidth(int width) {
        int content = width - getPaddingLeft() - getPaddingRight() - columnDividerWidth * (column - 1);
        return Math.max(0, content / column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellWidth(width);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = sameSize ? MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % column == column - 1 || i == getChildCount() - 1) {
                height += rowHeight + (i == getChildCount() - 1 ? 0 : dividerWidth);
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int col = i % column;
            int left = getPaddingLeft() + col * (cell + columnDividerWidth);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (col == column - 1) {
                top += rowHeight + dividerWidth;
                rowHeight = 0;
            }
        }
    }
}
