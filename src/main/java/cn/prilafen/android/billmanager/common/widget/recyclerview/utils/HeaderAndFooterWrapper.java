package cn.prilafen.android.billmanager.common.widget.recyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an inner adapter's rows between header views (above) and footer views (below). Header
 * and footer rows take view types from 100000 and 200000 up, so they never meet the inner types.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final SparseArray<View> headers = new SparseArray<>();
    private final SparseArray<View> footers = new SparseArray<>();
    private RecyclerView.Adapter innerAdapter;

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.put(headers.size() + BASE_HEADER, view);
    }

    public void addFootView(View view) {
        footers.put(footers.size() + BASE_FOOTER, view);
    }

    public void removeFooter() {
        footers.clear();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    public int getRealItemCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return headers.keyAt(position);
        }
        if (position >= getHeadersCount() + getRealItemCount()) {
            return footers.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = headers.get(viewType);
        if (fixed == null) {
            fixed = footers.get(viewType);
        }
        if (fixed != null) {
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeadersCount();
        if (inner >= 0 && inner < getRealItemCount()) {
            innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }
}
