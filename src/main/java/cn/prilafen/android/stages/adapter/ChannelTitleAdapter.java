/*
 * Supplies a single-row vlayout section that shows a channel title. The section holds one item
 * when the title is non-empty and vanishes otherwise. setTitle stores the text and refreshes, and
 * bindItem copies the current title into the holder's text view.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.stages.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class ChannelTitleAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * A null or empty value makes the section report zero items, so bindItem never shows a blank
     * title row.
     */
    private String title;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChannelTitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ChannelTitleAdapter(Context context) {
        this.context = context;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // The title row gets 10dp above and 15dp below, with no side margins.
        layoutHelper.setMargin(DensityUtil.dp2px(context, 0.0F), DensityUtil.dp2px(context, 10.0F), DensityUtil.dp2px(context, 0.0F), DensityUtil.dp2px(context, 15.0F));
        return layoutHelper;
    }

    public ChannelTitleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChannelTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_subject_title, parent, false));
    }

    /**
     * Position is ignored because the section holds at most one item.
     */
    public void bindItem(ChannelTitleViewHolder holder, int position) {
        holder.titleView.setText(title);
    }

    @Override
    public int getItemCount() {
        // TextUtils.isEmpty is true for both null and "", and either one yields 0 items.
        return TextUtils.isEmpty(title) ? 0 : 1;
    }

    class ChannelTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private ChannelTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
