package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 不滚动的竖排列表：把适配器的每一项都加成子视图（放在可滚动的页面里用），数据变了重建
 */
public class ViewGroupListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View parent, View item, int position);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean showDivider;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public ViewGroupListView(Context context) {
        this(context, null);
    }

    public ViewGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        setAdapter(adapter, false);
    }

    /**
     * @param showDivider 项之间加 1 像素的分隔线
     */
    public void setAdapter(ListAdapter adapter, boolean showDivider) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.showDivider = showDivider;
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
        for (int i = 0; i < adapter.getCount(); i++) {
            if (showDivider && i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFEEEEEE);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ViewGroupListView.this, child, position);
                    }
                }
            });
            addView(child);
        }
    }
}
