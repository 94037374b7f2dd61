/*
 * Supplies one fixed header item to a vlayout DelegateAdapter page. It inflates a static layout
 * and places it with the LayoutHelper given to the constructor. Both bind paths end in empty
 * hooks, so the item shows only what the layout itself holds. bindViewHolder and
 * bindViewHolderWithOffset are where per-bind content would be added.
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

public class CertHeaderAdapter extends DelegateAdapter.Adapter {
    private static final String TAG = CertHeaderAdapter.class.getSimpleName();
    private Context context;
    private LayoutHelper layoutHelper;

    public CertHeaderAdapter(Context context,LayoutHelper layoutHelper){
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        CertHeaderViewHolder viewHolder = (CertHeaderViewHolder)holder;
        bindViewHolderWithOffset(viewHolder,position,offsetTotal);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper passed to the constructor positions the header on the page.
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // One constant view type, 0; CertBaseListAdapter returns 1 for its card.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent,viewType);
    }

    public CertHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cert_cert_list_header_layout,parent,false);
        return new CertHeaderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertHeaderViewHolder viewHolder = (CertHeaderViewHolder)holder;
        bindViewHolder(viewHolder,position);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row.
        return 1;
    }

    /**
     * Empty hook reached from onBindViewHolder; bindViewHolderWithOffset below also receives the
     * offset.
     */
    public void bindViewHolder(CertHeaderViewHolder holder, int position){
    }
    protected void bindViewHolderWithOffset(CertHeaderViewHolder holder, int position,int offsetTotal){
    }

    static class CertHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * No child views are looked up; the holder only wraps the inflated root.
         */
        public CertHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
