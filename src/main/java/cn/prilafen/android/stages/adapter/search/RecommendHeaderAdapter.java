/*
 * Shows an optional one-row header above search recommendations, laid out by vlayout's single-item
 * helper. update stores whether the row is shown and two texts, then triggers a rebind.
 * getItemCount turns the visibility flag into zero or one rows, and bindHeader picks which of the
 * two text views carries the text.
 */
package cn.prilafen.android.stages.adapter.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.stages.StagesResources;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class RecommendHeaderAdapter extends DelegateAdapter.Adapter {
    /**
     * Set only through update, and it alone decides whether the row exists, whatever the two texts
     * hold.
     */
    private boolean visible;
    private String subtitle;
    private String title;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHeader(parent, viewType);
    }


    /**
     * The first argument decides the row count, so update(false, "a", "b") removes the row even
     * though both texts are set. notifyDataSetChanged makes the list ask for the count again and
     * rebind the row.
     */
    public void update(boolean isNoHistory, String recommendSubTitle, String recommendTitle) {
        this.visible = isNoHistory;
        this.subtitle = recommendSubTitle;
        this.title = recommendTitle;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout lays out this adapter's one row on its own, outside any grid or list
        // arrangement.
        return new SingleLayoutHelper();
    }

    /**
     * Looks up both text views once per inflated row, so binding only toggles and fills them.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView hotSeeText;
        public TextView recommendText;

        public HeaderViewHolder(View view){
            super(view);
            hotSeeText = (TextView) view.findViewById(StagesResources.Id.text_hot_see);
            recommendText = (TextView) view.findViewById(StagesResources.Id.text_search_little_recommend);
        }

    }

    /**
     * The viewType argument is ignored because this adapter has a single row layout.
     */
    public HeaderViewHolder inflateHeader(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(
                StagesResources.Layout.stages_item_recmmend_header,
                parent, false);

        return new HeaderViewHolder(view);
    }

    // The title takes precedence over the subtitle; without either a default text is shown.
    public void bindHeader(HeaderViewHolder header, int position){

        // Every branch also hides the other text view, because a rebind after update can reuse a
        // row that showed the other one. For example, an empty title with subtitle "x" leaves only
        // hotSeeText visible, showing "x".
        if(!TextUtils.isEmpty(title)){
            header.itemView.setVisibility(View.VISIBLE);
            header.recommendText.setVisibility(View.VISIBLE);
            header.hotSeeText.setVisibility(View.GONE);
            header.recommendText.setText(title);
        }else {
            if (!TextUtils.isEmpty(subtitle)) {
                header.itemView.setVisibility(View.VISIBLE);
                header.recommendText.setVisibility(View.GONE);
                header.hotSeeText.setVisibility(View.VISIBLE);
                header.hotSeeText.setText(subtitle);
            } else {
                header.itemView.setVisibility(View.VISIBLE);
                header.recommendText.setVisibility(View.GONE);
                header.hotSeeText.setVisibility(View.VISIBLE);
                header.hotSeeText.setText(StagesResources.StringRes2.stages_all_people);
            }
        }
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }
}
