/*
 * Supplies one fixed divider row to a vlayout DelegateAdapter. The row is laid out by a
 * SingleLayoutHelper, inflated from the score-divider layout and never bound to data.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.cert.AppResources;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * CertDividerAdapter 分割View
 * <p>
 */

public class CertDividerAdapter extends DelegateAdapter.Adapter<CertDividerAdapter.DividerViewHolder> {

    private Context context;

    public CertDividerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 5; since getItemCount is 1, only position 0 exists.
        return 5;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public DividerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DividerViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cert_score_divider, parent, false));
    }


    /**
     * Nothing to bind: the inflated layout is static.
     */
    @Override
    public void onBindViewHolder(DividerViewHolder holder, int position) {

    }

    /**
     * The holder only wraps the inflated view and looks up no children, because the row has
     * nothing to update.
     */
    public static final class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
