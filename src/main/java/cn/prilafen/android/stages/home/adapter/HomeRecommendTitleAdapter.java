/*
 * vlayout section that shows at most one subtitle row in a delegate RecyclerView. The item count
 * is 1 only when the subtitle is non-empty, so setTitle both changes the text and can make the row
 * appear or vanish. That is why setTitle calls notifyDataSetChanged. The single-item layout helper
 * adds vertical margins around the row.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.stages.StageResources;

public class HomeRecommendTitleAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    private String subtitle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever produces TitleViewHolder instances.
        bindTitleViewHolder((TitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent, viewType);
    }

    public HomeRecommendTitleAdapter(Context context) {
        this.context = context;
    }

    public void setTitle(String subtitle){
        this.subtitle = subtitle;
        // A full refresh is needed because the item count may flip between 0 and 1, not just the
        // text.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // setMargin takes left, top, right and bottom in that order: an 11dp top margin, a 20dp
        // bottom margin and no side margins, converted to pixels for this context.
        layoutHelper.setMargin(0,
                DensityUtil.dp2px(context, 11f),
                0,
                DensityUtil.dp2px(context, 20f));
        return layoutHelper;
    }

    public TitleViewHolder createTitleViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(
                StageResources.layout.stages_view_subject_title, parent, false));
    }

    public void bindTitleViewHolder(TitleViewHolder holder, int position) {
        holder.titleView.setText(subtitle);
    }

    @Override
    public int getItemCount() {
        // A null or empty subtitle yields 0 items, so the whole section, margins included, takes
        // no space.
        return TextUtils.isEmpty(subtitle) ? 0 : 1;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(StageResources.id.title);
        }
    }
}
