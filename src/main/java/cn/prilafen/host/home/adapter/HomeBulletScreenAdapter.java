/*
 * Supplies a vlayout section meant to pin a single bullet-text row in place with a sticky layout;
 * the view holder looks up that row's TextView once. Because getItemCount reports zero, the
 * section takes no space, and RecyclerView never asks this adapter to create or bind a holder.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prilafen.app.ui.R;

public class HomeBulletScreenAdapter extends DelegateAdapter.Adapter<HomeBulletScreenAdapter.BulletViewHolder> {

    private Context context;

    public HomeBulletScreenAdapter(Context context){
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // StickyLayoutHelper keeps this section's item fixed at the edge of the list while the
        // rest scrolls, once the section has an item to show.
        StickyLayoutHelper layoutHelper = new StickyLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public BulletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.host_view_home_goods_bullet, parent, false);
        return new BulletViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BulletViewHolder holder, int position) {
        // Nothing to bind: getItemCount() always returns 0.
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    class BulletViewHolder extends RecyclerView.ViewHolder {
        TextView bulletText;

        public BulletViewHolder(View itemView) {
            super(itemView);
            // The TextView is found once per holder here, so a bind would not need to repeat the
            // lookup.
            bulletText = itemView.findViewById(R.id.tv_host_goods_bullet);
        }
    }
}
