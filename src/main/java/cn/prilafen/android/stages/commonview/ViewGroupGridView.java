package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 不滚动的网格：每行 column 项等宽，项之间留 dividerWidth 像素
 */
public class ViewGroupGridView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View parent, View view, int position);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int column = 3;
    private int dividerWidth;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public ViewGroupGridView(Context context) {
        this(context, null);
    }

    public ViewGroupGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setColumn(int column) {
        this.column = Math.max(1, column);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % column == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = dividerWidth;
                }
                addView(row, rowParams);
            }
            final int position = i;
            final View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ViewGroupGridView.this, child, position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (i % column > 0) {
                params.leftMargin = dividerWidth;
            }
            row.addView(child, params);
        }
        // 最后一行不满时补空位，保持等宽
        if (row != null) {
            for (int i = adapter.getCount() % column; i > 0 && i < column; i++) {
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = dividerWidth;
                row.addView(new View(getContext()), params);
            }
        }
    }
}
