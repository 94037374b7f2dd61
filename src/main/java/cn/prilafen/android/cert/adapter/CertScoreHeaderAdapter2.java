/*
 * Shows a single section header whose title depends on the type given to the constructor: 0
 * selects the cert_base_cert string, and any other value selects cert_senior_cert. The title is
 * set once, when the holder is created, not on bind. This works because headerType never changes
 * after construction and binding only reaches an empty hook.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class CertScoreHeaderAdapter2 extends DelegateAdapter.Adapter {
    private Context context;
    private int headerType;

    public CertScoreHeaderAdapter2(Context context, int type) {
        this.context = context;
        this.headerType = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new SingleLayoutHelper lays out the one header item by itself.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The title is fixed when the holder is created, so the two header types use different
        // view types (1 for type 0, 2 otherwise). This keeps a holder made for one type from being
        // bound for the other.
        return (headerType == 0) ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public CertScoreHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.cert_score_item_header, parent, false);
        CertScoreHeaderViewHolder holder = new CertScoreHeaderViewHolder(rootView);
        // Setting the title here instead of on bind means a holder keeps the title of the type it
        // was created for.
        holder.titleView.setText((headerType == 0) ? context.getString(AppResources.StringRes3.cert_base_cert): context.getString(AppResources.StringRes3.cert_senior_cert));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CertScoreHeaderViewHolder viewHolder = (CertScoreHeaderViewHolder)holder;
        bindViewHolder(viewHolder,position);
    }

    public void bindViewHolder(CertScoreHeaderViewHolder holder, int position){
    }

    @Override
    public int getItemCount() {
        // Always one header row.
        return 1;
    }

    public static final class CertScoreHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        /**
         * Finds the title view once; createHeaderViewHolder then sets its text.
         */
        public CertScoreHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_item_header);
        }
    }
}
