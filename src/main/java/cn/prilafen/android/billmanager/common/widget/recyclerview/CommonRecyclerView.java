package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A vertical list that shows an empty view in its place while its adapter holds no rows. The
 * empty view is either one given to it (setEmptyView; it is put beside the list in the list's
 * parent) or one already in the screen (setOutEmptyView). setEmptyText sets the first text of the
 * empty view.
 */
public class CommonRecyclerView extends RecyclerView {

    private View emptyView;
    private String emptyText;
    private boolean hasHeader;
    private boolean hasFooter;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    /**
     * The view is added to the list's parent, in the list's place, and shown only while the list
     * is empty.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        if (view.getParent() == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(view, parent.indexOfChild(this) + 1, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        applyEmptyText();
        updateEmptyView();
    }

    /**
     * An empty view that already stands in the screen.
     */
    public void setOutEmptyView(View view) {
        emptyView = view;
        applyEmptyText();
        updateEmptyView();
    }

    /**
     * The adapter's first row is a header: the list counts as empty when it holds only that row,
     * and stays shown (with its header) beside the empty view.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        updateEmptyView();
    }

    public void setEmptyText(String text) {
        emptyText = text;
        applyEmptyText();
    }

    /**
     * Shows the empty view (and hides the list) whatever the adapter holds, e.g. when loading
     * failed; false goes back to following the adapter.
     */
    public void setEmptyViewVisible(boolean visible) {
        if (visible) {
            showEmpty(true);
        } else {
            updateEmptyView();
        }
    }

    private void applyEmptyText() {
        TextView textView = findText(emptyView);
        if (textView != null && emptyText != null) {
            textView.setText(emptyText);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void updateEmptyView() {
        Adapter adapter = getAdapter();
        showEmpty(adapter != null && adapter.getItemCount() <= (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0));
    }

    /**
     * The adapter holds a footer row, which does not count as content for the empty view.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        updateEmptyView();
    }

    private void showEmpty(boolean empty) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty && !hasHeader ? GONE : VISIBLE);
    }
}
