/*
 * Shows hot-search keywords as tags inside one flow-layout block of a vlayout DelegateAdapter.
 * setData stores the list, capped at 20 entries, and triggers a rebind. getItemCount reports a
 * single item whenever at least one keyword exists, so the whole list binds into one holder.
 * Binding rebuilds every tag, marks highlighted ones as selected, and installs a click listener.
 * That listener maps the tapped tag back to its list entry and hands it to the callback set
 * through setListener.
 */
package cn.prilafen.android.stages.adapter.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.commonview.FlowLayout;
import cn.prilafen.android.stages.model.detail.StagesManySearchInfo;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class HotSearchAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private List<StagesManySearchInfo> hotSearchList;
    private HotSearchAdapter.OnHotSearchClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHotSearchViewHolder((HotSearchAdapter.HotSearchViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotSearchViewHolder(parent,viewType);
    }


    /**
     * subList returns a view backed by the caller's list, not a copy. For example, 25 entries keep
     * indexes 0 to 19 and stay tied to the original list.
     */
    public void setData(List<StagesManySearchInfo> list){
        hotSearchList = list;
        if (hotSearchList != null && hotSearchList.size()>20){
            hotSearchList = hotSearchList.subList(0,20);
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }


    public HotSearchAdapter.HotSearchViewHolder createHotSearchViewHolder(ViewGroup parent, int viewType) {
        return new HotSearchAdapter.HotSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(StagesResources.Layout.stages_view_search_result_hot_search,parent,false));
    }


    public void bindHotSearchViewHolder(final HotSearchAdapter.HotSearchViewHolder holder,int position){
        // Tags from the previous bind are removed first; without this, each rebind would append a
        // second copy of every keyword.
        holder.flowLayout.removeAllViews();
        holder.flowLayout.setUnDistributedAndAlignmentType(0);
        // The show event inside this loop uses the block's adapter position, not the keyword's
        // index, so every keyword in one bind is reported with the same position.
        for (StagesManySearchInfo item:hotSearchList){
            if (TextViewUtil.getProductSearch()) {
                StatHelper.sendEvent2(""+ TextViewUtil.formatFourDigits(position),1,
                        holder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_all_search_show),0,"",item.scm);
            }
            TextView tv = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(StagesResources.Layout.stages_item_tag,holder.flowLayout,false);
            // A tag is selected only when it is flagged light and also has a non-empty link URL.
            // Light without a link stays unselected.
            if (item.light && !TextUtils.isEmpty(item.linkUrl)){
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setText(item.key);

            holder.flowLayout.addView(tv);
        }

        // Here position is the index of the tapped child in the flow layout, and it shadows the
        // bind position. It matches the index into hotSearchList because tags were added in list
        // order after the layout was cleared.
        holder.flowLayout.setOnItemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, View view, int position) {
                if (TextViewUtil.getProductSearch()) {
                    StatHelper.sendEvent2(""+ TextViewUtil.formatFourDigits(position),2,
                            holder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_all_search_click),0,"",hotSearchList.get(position).scm);
                }
                if (listener !=null){
                    listener.onClick(hotSearchList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item stands for the whole keyword block; a null or empty list yields 0, so no holder
        // is created or bound.
        return hotSearchList != null && hotSearchList.size()>0 ? 1 : 0;
    }
    
    public void setListener(OnHotSearchClickListener listener){
        this.listener = listener;
    }
    

    public static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        public FlowLayout flowLayout;
        public HotSearchViewHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(StagesResources.Id.fl_hot_search);
        }
    }

    public  interface OnHotSearchClickListener{
        void onClick(StagesManySearchInfo item);
    }


}
