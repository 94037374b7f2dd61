/*
 * Supplies a single-row sort bar for a search results list built on vlayout's DelegateAdapter. The
 * bar is drawn either as a four-option merchant bar or as a goods bar with a two-entry spinner,
 * sales and price options, a filter button and a row of single-choice tags. The shared sortType
 * field drives both bars: click handlers call setSortType, which notifies the page listener and
 * triggers a rebind that recolors the options from the new value. Tag data arrives through
 * setItems, and its checked flags live in checkedStates by index; toggleItem and collapse rewrite
 * those flags before rebinding. The row exists only while visible is true, and the goods branch
 * also reports show and click events through StatHelper.
 */
package cn.prilafen.android.stages.adapter.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.activity.search.SearchCallbacks;
import cn.prilafen.android.stages.commonview.NiceSpinner;
import cn.prilafen.android.stages.model.IItem;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds at most one row, and every view holder is bound from the fields below, so any setter that
 * changes them must call notifyDataSetChanged for the change to reach the screen.
 */
public class LoadMoreAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped tag and its new checked flag from toggleItem; it may stay null, in which
     * case tag taps only change local state.
     */
    private SearchCallbacks.SortItemListener sortItemListener;
    /**
     * Notified on every sort change and on a repeated filter tap; while it is null, sort changes
     * still redraw the bar but nothing is told to load.
     */
    private SearchCallbacks.OnPageLoadListener pageListener;
    /**
     * Read by getItemCount: false removes the row entirely.
     */
    private boolean visible;

    private boolean withTitle;
    /**
     * Chooses the view type for the whole adapter: true gives the merchant layout, false the goods
     * layout; only the constructor sets it.
     */
    private boolean merchantStyle;

    /**
     * Tag list owned by the adapter; setItems copies the caller's entries in, so later changes to
     * the caller's list object do not show here.
     */
    private List<IItem> items = new ArrayList<>();
    /**
     * Checked flag per tag, keyed by tag index 0..n-1; get returns false for an index that was
     * never stored.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * Whether the tag scroll row is shown; the bar starts expanded.
     */
    private boolean expanded = true;
    /**
     * Current sort code, using the code tables in onBindViewHolder; the constructor replaces this
     * default.
     */
    private int sortType = 1;

    /**
     * 1：商户样式，2：商品样式
     */
    @Override
    public int getItemViewType(int position) {
        // With at most one item, every position gets the same type and only the style flag decides
        // it.
        return merchantStyle ? 1 : 2;
    }
    private StickyLayoutHelper layoutHelper;

    /**
     * The initial sortType is stored without calling the page listener, so no load is triggered
     * for it.
     */
    public LoadMoreAdapter(boolean withTitle, boolean merchantStyle, int sortType) {
        this.withTitle = withTitle;
        this.merchantStyle = merchantStyle;
        this.sortType = sortType;
    }

    /**
     * set sort type
     * @param sortType sort type
     */
    public void setSortType(int sortType, boolean init) {
        // A new code reaches the listener as old code, new code and the init flag, and then the
        // row redraws. Example: price is ascending (4) and gets tapped, so onPageSelected(4, 5,
        // false) is called.
        if (this.sortType != sortType) {
            int prevSort = this.sortType;
            this.sortType = sortType;

            if (pageListener != null) {
                pageListener.onPageSelected(prevSort, sortType, init);
            }

            notifyDataSetChanged();
        } else if (this.sortType == sortType) {
            // 再次点击筛选项
            if (sortType == -1) {
                // When the code is unchanged, only a repeated tap on the filter option (-1) does
                // anything; repeated taps on other options are ignored and cause no redraw.
                if (pageListener != null) {
                    pageListener.onFilterOpen();
                }
            }
        }
    }

    /**
     * 设置视图展示模式
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        // Always redraws, even when the flag is unchanged; going from false to true makes
        // getItemCount return 1, and the row appears.
        this.visible = visible;
        notifyDataSetChanged();
    }

    /**
     * expand filter tag layout
     */
    public void expand() {
        // Does nothing when already expanded, so repeated calls cost no redraw; checked flags are
        // left as they are.
        if (!expanded) {
            this.expanded = true;
            notifyDataSetChanged();
        }
    }

    /**
     * collapse filter tag layout
     */
    public void collapse() {
        if (expanded) {
            this.expanded = false;
            // Collapsing clears every tag selection. Keys are the dense range 0..size-1, so this
            // loop reaches all of them, and no listener is told about the unchecking.
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public void setWithTitle(boolean withTitle) {
        // Redraws even when the flag is unchanged.
        this.withTitle = withTitle;
        notifyDataSetChanged();
    }

    /**
     * set tag listener
     * @param listener listener
     */
    public void setOnSortItemListener(SearchCallbacks.SortItemListener listener) {
        this.sortItemListener = listener;
    }

    public void setOnPageLoadListener(SearchCallbacks.OnPageLoadListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * set tag data collection
     * @param items data list
     */
    public void setItems(List<? extends IItem> items) {
        // Null or empty input is ignored, so the previous tags and their checks remain; this
        // method cannot clear the list.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);

            // append on an existing key replaces its value, so indices 0..n-1 all start unchecked
            // after each call.
            for (int i = 0; i < items.size(); i++) {
                this.checkedStates.append(i, false);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * toggle tag
     * @param position tag position
     */
    public void toggleItem(int position) {
        // Single selection: checking one tag clears every other, and tapping the checked tag
        // unchecks it, so the listener may receive false. Only indices below checkedStates.size()
        // are touched, and items.get throws if position lies outside the item list. The state
        // array changes here and a redraw is requested so the CheckBoxes pick it up.
        boolean checked = checkedStates.get(position);

        // Example: flags are {false, true, false} and position is 0. Index 0 becomes true and the
        // listener gets (item0, true), index 1 becomes false, and index 2 stays false.
        for (int i = 0; i < checkedStates.size(); i++) {
            if (i == position) {
                checkedStates.put(i, !checked);

                IItem item = items.get(position);
                if (sortItemListener != null) {
                    sortItemListener.onSortItem(item, !checked);
                }
            } else {
                checkedStates.put(i, false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout places this adapter's single row with a sticky helper, so the sort bar can stay
        // pinned while results scroll beneath it.
        layoutHelper = new StickyLayoutHelper();
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 gives the merchant bar, and any other value gives
        // the goods bar.
        if (viewType == 1) {
            return new MerchantViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.stages_item_sort_tag_merchant, parent, false));
        } else {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.stages_item_sort_tag_goods, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed rather than read from the holder; it matches the holder because
        // merchantStyle does not change after construction.
        int viewType = getItemViewType(position);

        if (viewType == 1) {
            // Listeners are re-created on every bind. Each one reads the sortType field at click
            // time, so it acts on the current code rather than the code seen at bind.
            final MerchantViewHolder mvh = (MerchantViewHolder) holder;

            // 排序方式：6 推荐，8 新品，3 热门，4 价格升序，5 价格降序
            mvh.recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setSortType(6,false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            mvh.newLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setSortType(8,false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            mvh.hotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setSortType(3,false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            mvh.priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Price toggles direction: 4 becomes 5, 5 becomes 4, and any other code starts
                    // at ascending 4. Example: from recommend (6), one tap gives 4 and a second
                    // tap gives 5.
                    if (sortType == 4||sortType == 5) {
                        if (sortType==4){
                            setSortType(5,false);
                        }else {
                            setSortType(4,false);
                        }
                    } else {
                        setSortType(4,false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            Context context = holder.itemView.getContext();
            Resources res = context.getResources();

            // An option's underline gets the highlight color only when sortType matches it; both
            // price codes, 4 and 5, highlight the price option.
            mvh.recommendLine.setBackgroundColor(res.getColor(sortType == 6? R.color
                    .color_sort_layout_checked : R.color.white));
            mvh.newLine.setBackgroundColor(res.getColor(sortType == 8? R.color
                    .color_sort_layout_checked : R.color.white));
            mvh.hotLine.setBackgroundColor(res.getColor(sortType == 3? R.color
                    .color_sort_layout_checked : R.color.white));
            mvh.priceLine.setBackgroundColor(res.getColor(sortType == 4 || sortType == 5? R.color
                    .color_sort_layout_checked : R.color.white));

            // Text colors follow the same matching as the underlines.
            mvh.recommendText.setTextColor(res.getColor(sortType == 6? R.color.stages_text_1D0F00 : R.color.lib_text_black));
            mvh.newText.setTextColor(res.getColor(sortType == 8? R.color.stages_text_1D0F00 : R.color.lib_text_black));
            mvh.hotText.setTextColor(res.getColor(sortType == 3? R.color.stages_text_1D0F00 : R.color.lib_text_black));
            mvh.priceText.setTextColor(res.getColor(sortType == 4 || sortType == 5? R.color.stages_text_1D0F00 : R.color.lib_text_black));

            // The price arrow shows the direction for 4 or 5 and a neutral icon for every other
            // code.
            Drawable right = null;
            if (sortType == 4) {
                right = res.getDrawable(R.drawable.stages_icon_sort_asc);
            } else if (sortType == 5) {
                right = res.getDrawable(R.drawable.stages_icon_sort_desc);
            } else {
                right = res.getDrawable(R.drawable.stages_icon_sort_uncheck);
            }

            //设置右图标
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            // setCompoundDrawables draws with the drawable's current bounds, so the setBounds call
            // above is what gives the icon its intrinsic size on screen.
            mvh.priceText.setCompoundDrawables(null, null, right, null);

        } else {
            // Show events for all four goods options fire on every bind of this row.
            // getProductSearch picks which of two id sets is used, and the same choice is made in
            // every handler below.
            final GoodsViewHolder gvh = (GoodsViewHolder) holder;
            //数据上报 : 排序项展示
            if (TextViewUtil.getProductSearch()){
                StatHelper.trackEventWithType("202020100100160000",gvh.itemView.getContext().getString(R.string.stages_statics_zonghe_sort_show));
                StatHelper.trackEventWithType("202020100100150000",gvh.itemView.getContext().getString(R.string.stages_statics_xiaoliang_sort_show));
                StatHelper.trackEventWithType("202020100100140000",gvh.itemView.getContext().getString(R.string.stages_statics_jiage_sort_show));
                StatHelper.trackEventWithType("202020100100130000",gvh.itemView.getContext().getString(R.string.stages_statics_shaixuan_sort_show));
            }else {
                StatHelper.trackEventWithType("202030100100030000",gvh.itemView.getContext().getString(R.string.stages_statics_zonghe_sort_show));
                StatHelper.trackEventWithType("202030100100040000",gvh.itemView.getContext().getString(R.string.stages_statics_xiaoliang_sort_show));
                StatHelper.trackEventWithType("202030100100050000",gvh.itemView.getContext().getString(R.string.stages_statics_jiage_sort_show));
                StatHelper.trackEventWithType("202030100100060000",gvh.itemView.getContext().getString(R.string.stages_statics_shaixuan_sort_show));
            }



            // 排序方式：1/9/10 综合及高额返现，3 销量，4 价格升序，5 价格降序，-1 筛选
            gvh.salesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //数据上报 : 销量点击
                    if (TextViewUtil.getProductSearch()){
                        StatHelper.trackEventTyped("202020100100150000",gvh.itemView.getContext().getString(R.string.stages_statics_xiaoliang_sort_click));
                    }else {
                        StatHelper.trackEventTyped("202030100100040000",gvh.itemView.getContext().getString(R.string.stages_statics_xiaoliang_sort_click));
                    }
                    // The click is reported before this call, so the event is sent even when sales
                    // (3) is already selected and setSortType does nothing.
                    setSortType(3,false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


            gvh.priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //数据上报 : 价格点击
                    if (TextViewUtil.getProductSearch()){
                        StatHelper.trackEventTyped("202020100100140000",gvh.itemView.getContext().getString(R.string.stages_statics_jiage_sort_click));
                    }else {
                        StatHelper.trackEventTyped("202030100100050000",gvh.itemView.getContext().getString(R.string.stages_statics_jiage_sort_click));
                    }

                    // Same toggle as the merchant price option: 4 becomes 5, 5 becomes 4, and
                    // anything else becomes 4.
                    if (sortType == 4||sortType == 5) {
                        if (sortType==4){
                            setSortType(5,false);
                        }else {
                            setSortType(4,false);
                        }
                    } else {
                        setSortType(4,false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            gvh.conditionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //数据上报 : 筛选点击
                    if (TextViewUtil.getProductSearch()){
                        StatHelper.trackEventWithType("202020100100170000",gvh.itemView.getContext().getString(R.string.stages_statics_search_result_shaixuan_zhankai_show));
                        StatHelper.trackEventTyped("202020100100130000",gvh.itemView.getContext().getString(R.string.stages_statics_shaixuan_sort_click));
                    }else {
                        StatHelper.trackEventTyped("202030100100060000",gvh.itemView.getContext().getString(R.string.stages_statics_shaixuan_sort_click));
                    }
                    // The first tap moves to -1 and fires onPageSelected; later taps while on -1
                    // fire onFilterOpen instead, through the equal-code branch of setSortType.
                    setSortType(-1,false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            Context context = gvh.itemView.getContext();


            //综合排序下拉项点击
            gvh.allSpinner.addOnItemClickListener(new NiceSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, int position) {
                    //综合排序点击事件
                    if(position == 0){
                        //数据上报点击综合排序
                        if (TextViewUtil.getProductSearch()){
                            StatHelper.trackEventTyped("202020100100160000",gvh.itemView.getContext().getString(R.string.stages_statics_zonghe_sort_click));
                        }else {
                            StatHelper.trackEventTyped("202030100100030000",gvh.itemView.getContext().getString(R.string.stages_statics_zonghe_sort_click));
                        }
                        // Spinner position 0 maps to code 1, and any other position maps to 10.
                        // Both choices are reported even when already selected, but setSortType is
                        // called only on a change.
                        if (sortType != 1){
                            setSortType(1,false);
                        }
                    }else {
                        //数据上报点击高额返现
                        if (TextViewUtil.getProductSearch()){
                            StatHelper.trackEventTyped("202020100100110000",gvh.itemView.getContext().getString(R.string.stages_statics_cashback_sort_click));
                        }else {
                            StatHelper.trackEventTyped("202030100100080000",gvh.itemView.getContext().getString(R.string.stages_statics_cashback_sort_click));
                        }
                        if (sortType != 10){
                            setSortType(10,false);
                        }
                    }

                }
            });

            Resources res = context.getResources();

            // Codes with no case here, such as -1, leave the spinner, sales and price colors and
            // the price icon as the previous bind set them.
            switch (sortType) {
                case 3:
                    // right is declared in this case and assigned again in the later ones, which
                    // is legal because all cases share the switch block's scope.
                    Drawable right = res.getDrawable(R.drawable.stages_icon_sort_uncheck);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    gvh.priceText.setCompoundDrawables(null, null, right, null);

                    // 高亮销量排序
                    gvh.allSpinner.setSelectedIndex(-1);
                    // In the sales and price cases, setSelectedIndex(-1) clears the spinner's
                    // choice; the 1/9/10 case leaves whatever entry the spinner shows.
                    // setTintColor takes a color resource id here, while setTextColor takes a
                    // resolved color.
                    gvh.allSpinner.setTintColor(R.color.stages_spinner_arrow_unselected);
                    gvh.allSpinner.setTextColor(res.getColor(R.color.gray_222222));
                    gvh.salesText.setTextColor(res.getColor(R.color.orange_F0AF05));
                    gvh.priceText.setTextColor(res.getColor(R.color.gray_222222));
                    break;
                case 4:
                    right = res.getDrawable(R.drawable.stages_icon_sort_asc);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    gvh.priceText.setCompoundDrawables(null, null, right, null);

                    // 低亮当前筛选项
                    gvh.allSpinner.setSelectedIndex(-1);
                    gvh.allSpinner.setTintColor(R.color.stages_spinner_arrow_unselected);
                    gvh.allSpinner.setTextColor(res.getColor(R.color.gray_222222));
                    gvh.salesText.setTextColor(res.getColor(R.color.gray_222222));
                    gvh.priceText.setTextColor(res.getColor(R.color.orange_F0AF05));
                    break;
                case 5:
                    right = res.getDrawable(R.drawable.stages_icon_sort_desc);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    gvh.priceText.setCompoundDrawables(null, null, right, null);

                    // 低亮当前筛选项
                    gvh.allSpinner.setSelectedIndex(-1);
                    gvh.allSpinner.setTintColor(R.color.stages_spinner_arrow_unselected);
                    gvh.allSpinner.setTextColor(res.getColor(R.color.gray_222222));
                    gvh.salesText.setTextColor(res.getColor(R.color.gray_222222));
                    gvh.priceText.setTextColor(res.getColor(R.color.orange_F0AF05));
                    break;
                case 1 :
                case 9 :
                case 10 :
                    // Codes 1, 9 and 10 all highlight the spinner and reset the price icon to
                    // neutral.
                    right = res.getDrawable(R.drawable.stages_icon_sort_uncheck);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    gvh.priceText.setCompoundDrawables(null, null, right, null);

                    // 高亮当前筛选项
                    gvh.allSpinner.setTintColor(R.color.stages_spinner_arrow_selected);
                    gvh.allSpinner.setTextColor(res.getColor(R.color.orange_F0AF05));
                    gvh.salesText.setTextColor(res.getColor(R.color.gray_222222));
                    gvh.priceText.setTextColor(res.getColor(R.color.gray_222222));
                    break;
            }

            // collapse and expand take effect through this line on the next bind.
            gvh.tagScroll.setVisibility(expanded? View.VISIBLE : View.GONE);

            // 只添加一次
            if (gvh.tagContainer.getChildCount() != items.size()) {
                // Tag views are rebuilt only when the child count differs from the item count.
                // Example: 5 items and an empty container inflate 5 tag views, and a later bind
                // with 5 children goes to the rebind loop. A swap to another list of the same
                // length reuses the old views and only rewrites their text and checks.
                gvh.tagContainer.removeAllViews();

                for (int i = 0; i < items.size(); i++) {
                    IItem tag = items.get(i);

                    final View tagView = LayoutInflater.from(gvh.tagContainer.getContext()).inflate(R.layout.stages_item_goods_filter_tag, gvh.tagContainer, false);
                    // The view tag holds the index that the click handler passes to toggleItem;
                    // the CheckBox tag holds the item id.
                    tagView.setTag(i);

                    CheckBox title = (CheckBox) tagView.findViewById(R.id.ck_goods_item);
                    title.setText(tag.getItemName());
                    title.setTag(tag.getItemId());
                    // Checked state is drawn from checkedStates, so the redraw requested by
                    // toggleItem reaches each box through this line.
                    title.setChecked(checkedStates.get(i));
                    //数据上报 : 页码分类
                    if (TextViewUtil.getProductSearch()){
                        // Tag show events carry the index, formatted by
                        // TextViewUtil.formatFourDigits, after a prefix chosen by search mode.
                        // They fire only while views are being built, not on rebind.
                        StatHelper.trackEventWithType("20202010010012"+ TextViewUtil.formatFourDigits(i),gvh.itemView.getContext().getString(R.string.stages_statics_yemu_type_show));
                    }else {
                        StatHelper.trackEventWithType("20203010010007"+ TextViewUtil.formatFourDigits(i),gvh.itemView.getContext().getString(R.string.stages_statics_yemu_type_show));
                    }

                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            //数据上报 : 点击页码分类
                            if (TextViewUtil.getProductSearch()){
                                StatHelper.trackEventTyped("20202010010012"+ TextViewUtil.formatFourDigits((Integer)tagView.getTag()),gvh.itemView.getContext().getString(R.string.stages_statics_yemu_type_click));
                            }else {
                                StatHelper.trackEventTyped("20203010010007"+ TextViewUtil.formatFourDigits((Integer)tagView.getTag()),gvh.itemView.getContext().getString(R.string.stages_statics_yemu_type_click));
                            }

                            // The index is read from the clicked view's tag; that view is tagView
                            // itself, so the index reflects the last setTag on it.
                            int position = (Integer) v.getTag();
                            toggleItem(position);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    gvh.tagContainer.addView(tagView);
                }
            } else {
                // Rebinding in place relies on child i matching item i. setTag is refreshed and
                // the click listener replaced, so both follow the current list.
                for (int i = 0; i < items.size(); i++) {
                    IItem tag = items.get(i);
                    View tagView = gvh.tagContainer.getChildAt(i);
                    tagView.setTag(i);

                    CheckBox title = (CheckBox) tagView.findViewById(R.id.ck_goods_item);
                    title.setText(tag.getItemName());
                    title.setTag(tag.getItemId());
                    title.setChecked(checkedStates.get(i));

                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);

                            //数据上报 : 点击页码分类
                            if (TextViewUtil.getProductSearch()){
                                StatHelper.trackEventTyped("20202010010012"+ TextViewUtil.formatFourDigits((Integer)tagView.getTag()),gvh.itemView.getContext().getString(R.string.stages_statics_yemu_type_click));
                            }else {
                                StatHelper.trackEventTyped("20203010010007"+ TextViewUtil.formatFourDigits((Integer)tagView.getTag()),gvh.itemView.getContext().getString(R.string.stages_statics_yemu_type_click));
                            }
                            // Same handling as the build path, except that no show event is sent.
                            int position = (Integer) v.getTag();
                            toggleItem(position);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // At most one row: the whole sort bar is a single adapter item.
        return visible? 1 : 0;
    }

    /**
     * Holds the merchant bar's four option areas, underlines and labels, each looked up once per
     * holder.
     */
    static class MerchantViewHolder extends RecyclerView.ViewHolder {
        final View recommendLayout, newLayout, hotLayout, priceLayout;
        final View recommendLine, newLine, hotLine, priceLine;
        final TextView recommendText, newText, hotText, priceText;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            recommendLayout = itemView.findViewById(R.id.fl_recommend);
            newLayout = itemView.findViewById(R.id.fl_new);
            hotLayout = itemView.findViewById(R.id.fl_hot);
            priceLayout = itemView.findViewById(R.id.fl_price);

            recommendLine = itemView.findViewById(R.id.line_sort_recommend);
            newLine = itemView.findViewById(R.id.line_sort_new);
            hotLine = itemView.findViewById(R.id.line_sort_hot);
            priceLine = itemView.findViewById(R.id.line_sort_price);

            recommendText = (TextView) itemView.findViewById(R.id.tv_sort_recommend);
            newText = (TextView) itemView.findViewById(R.id.tv_sort_new);
            hotText = (TextView) itemView.findViewById(R.id.tv_sort_hot);
            priceText = (TextView) itemView.findViewById(R.id.tv_sort_price);
        }
    }


    /**
     * 商品搜索
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the goods bar's views; the spinner's entries are attached once, here in the
         * holder, not on each bind.
         */
        final View priceLayout,conditionLayout;
        final NiceSpinner allSpinner;
        final TextView salesText,priceText;
        private HorizontalScrollView tagScroll;
        final ViewGroup tagContainer;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            priceLayout = itemView.findViewById(R.id.fl_price);
            conditionLayout = itemView.findViewById(R.id.fl_condition);
            allSpinner = (NiceSpinner) itemView.findViewById(R.id.tv_sort_all);

            // Entry order matters: onItemClick maps position 0 to code 1 and any other position to
            // 10.
            List<String> dataset = Arrays.asList("综合", "高额返现");
            allSpinner.attachDataSource(dataset);

            salesText = (TextView) itemView.findViewById(R.id.tv_sort_sales);
            priceText = (TextView) itemView.findViewById(R.id.tv_sort_price);

            // 筛选内容
            tagScroll = (HorizontalScrollView) itemView.findViewById(R.id.fl_goods_tag);
            // onBindViewHolder adds tag views to this container and reuses them.
            tagContainer = (ViewGroup) itemView.findViewById(R.id.ll_tag_container);
        }
    }
}
