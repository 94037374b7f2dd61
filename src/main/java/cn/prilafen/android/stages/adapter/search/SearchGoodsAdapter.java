/*
 * Drives the single sticky search bar at the top of a vlayout goods list. The bar is drawn either
 * as a read-only title bar with a search icon, when results exist, or as a clearable edit field
 * holding the keyword. The constructor and the two setters set the keyword and the results flag,
 * and each setter calls notifyDataSetChanged so the bar is rebound, possibly with the other
 * layout. Taps are forwarded to a SearchListener that may be absent, so every handler checks it
 * for null at click time. Analytics events are sent only while TextViewUtil.getProductSearch() is
 * true.
 */
package cn.prilafen.android.stages.adapter.search;

import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.activity.search.GoodsListActivity;
import cn.prilafen.android.stages.activity.search.SearchCallbacks;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.util.TextViewUtil;
import cn.prilafen.android.stages.view.ClearEditText;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SearchGoodsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private String keyword;
    private boolean showTitle = false;
    private boolean hasResults;
    private final boolean enabled;
    /**
     * Read when a tap happens, not when binding, so a listener set after the bar is bound still
     * receives its events.
     */
    private SearchCallbacks.SearchListener listener;

    public SearchGoodsAdapter(String keyword, boolean hasSearchResults, boolean showTitle, boolean enabled) {
        this.keyword = keyword;
        this.hasResults = hasSearchResults;
        this.showTitle = showTitle;
        this.enabled = enabled;
    }

    public void setListener(SearchCallbacks.SearchListener listener) {
        this.listener = listener;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Flipping the flag changes getItemViewType, so the rebind inflates the other layout rather
     * than reusing the current holder.
     */
    public void setHasResults(boolean hasResults) {
        this.hasResults = hasResults;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    // 1: title bar with search icon, 2: editable search bar
    @Override
    public int getItemViewType(int position) {
        // This is a whole-adapter flag, not a per-position one; with a single item, position is
        // always 0.
        return hasResults ? 1 : 2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Keeps the bar pinned while the goods below it scroll.
        return new StickyLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than 1 falls through to the edit layout, so the two branches cover every
        // value.
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(StagesResources.Layout.stages_items_search_goods_with_title, parent, false);
            viewHolder = new SearchTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(StagesResources.Layout.stages_item_search_goods, parent, false);
            viewHolder = new SearchEditViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type; each holder class matches
        // the layout chosen in onCreateViewHolder.
        if (holder instanceof SearchTitleViewHolder) {
            final SearchTitleViewHolder viewHolder = (SearchTitleViewHolder) holder;
            // The show event fires on every bind, so each setKeyword or setHasResults call logs it
            // again.
            if (TextViewUtil.getProductSearch()) {
                StatHelper.trackEventWithType("202020100100090000", viewHolder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_edit_clear_show));
            }
            viewHolder.categoryTitle.setText(keyword);
            // Click listeners are replaced on each bind, so a recycled holder never keeps a
            // handler from an earlier bind.
            viewHolder.searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler for the NBS instrumentation;
                    // the listener call must stay between them.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onSearchTitleClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Passes the back drawable for both image slots of the parameter call, then sets it as
            // the image resource.
            viewHolder.backIcon.setGenericDraweeViewWithParas(0, StagesResources.DrawableRes2.stages_icon_back, "fitCenter", 0, StagesResources.DrawableRes2.stages_icon_back, "fitCenter");
            viewHolder.backIcon.setImageResId(StagesResources.DrawableRes2.stages_icon_back);
            viewHolder.backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onBack();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (holder instanceof SearchEditViewHolder) {
            final SearchEditViewHolder viewHolder = (SearchEditViewHolder) holder;
            if (TextViewUtil.getProductSearch()) {
                StatHelper.trackEventWithType("202020100100200000", viewHolder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_edit_show));
            }
            // The cursor goes after the last character so typing continues the keyword. For
            // "shoes" the selection is set to 5, and a null or empty keyword skips this step.
            viewHolder.searchEdit.setText(keyword);
            if (!TextUtils.isEmpty(viewHolder.searchEdit.getText())) {
                Selection.setSelection(viewHolder.searchEdit.getText(), viewHolder.searchEdit.getText().length());
            }
            viewHolder.backIcon.setGenericDraweeViewWithParas(0, StagesResources.DrawableRes2.stages_icon_back, "fitCenter", 0, StagesResources.DrawableRes2.stages_icon_back, "fitCenter");
            viewHolder.backIcon.setImageResId(StagesResources.DrawableRes2.stages_icon_back);
            viewHolder.backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onBack();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // A tap on the field reports its current text through onKeywordSubmit; for example,
            // text "tea" submits "tea".
            viewHolder.searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (TextViewUtil.getProductSearch()) {
                        StatHelper.trackEventTyped("202020100100200000", viewHolder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_edit_click));
                    }
                    if (listener != null) {
                        listener.onKeywordSubmit(viewHolder.searchEdit.getText().toString());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The clear button acts only when a listener exists and the row's context is a
            // GoodsListActivity. In that case it submits an empty keyword and then finishes that
            // activity. With any other context the tap does nothing in this handler.
            viewHolder.searchEdit.setClearListener(new ClearEditText.ClearClickListener() {
                @Override
                public void onClick() {
                    if (listener != null && viewHolder.itemView.getContext() instanceof GoodsListActivity) {
                        if (TextViewUtil.getProductSearch()) {
                            StatHelper.trackEventTyped("202020100100090000", viewHolder.itemView.getContext().getString(StagesResources.StringRes2.stages_statics_search_result_edit_clear_click));
                        }
                        listener.onKeywordSubmit("");
                        ((GoodsListActivity) viewHolder.itemView.getContext()).finish();
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // There is exactly one bar in every state; hasResults only changes its type.
        return 1;
    }

    /**
     * Holder for the editable layout; both views are fetched once, when the holder is created.
     */
    static class SearchEditViewHolder extends RecyclerView.ViewHolder {
        final BFImageView backIcon;
        final ClearEditText searchEdit;

        public SearchEditViewHolder(View itemView) {
            super(itemView);
            backIcon = (BFImageView) itemView.findViewById(StagesResources.Id.iv_back);
            searchEdit = (ClearEditText) itemView.findViewById(StagesResources.Id.tv_search);

        }
    }

    /**
     * Holder for the title layout, with the back icon, the search icon and the keyword title.
     */
    static class SearchTitleViewHolder extends RecyclerView.ViewHolder {
        final BFImageView backIcon;
        final TextView categoryTitle;
        final View searchIcon;

        public SearchTitleViewHolder(View itemView) {
            super(itemView);
            backIcon = (BFImageView) itemView.findViewById(StagesResources.Id.iv_back);
            searchIcon = itemView.findViewById(StagesResources.Id.iv_search);
            categoryTitle = (TextView) itemView.findViewById(StagesResources.Id.tv_category_title);
        }
    }
}
