/*
 * Renders one home-page section as at most one row: a title bar with an optional "more" link above
 * a horizontal list of cards. The section data comes from HomePrefs at construction, chosen by the
 * viewType passed in (101 or 102), and setItemInfo can replace it later. The inner FilmListAdapter
 * keeps no data of its own. It reads the outer itemInfo and itemWidth directly, and bindItem
 * refreshes it each time the row is bound. Each card shows either a star rating or a want count,
 * picked by itemInfo.type, and binding a card also logs its show and exposure events.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HostHomeElementInfo;
import cn.prilafen.host.model.HostHomeItemInfo;
import cn.prilafen.host.utils.EventIdBuilder;
import cn.prilafen.host.utils.EventTracker;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.view.HomeFilmStarView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.gcssloop.widget.RCImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Section adapter whose single row hosts a nested RecyclerView; its item count is 0 or 1 and its
 * view type is fixed per instance.
 */
public class HomeFilmAdapter extends DelegateAdapter.Adapter {

    private BaseViewHolder2 currentHolder;
    /**
     * Shared by the row binding and every card binding in FilmListAdapter; null hides the section
     * because getItemCount then returns 0.
     */
    private HostHomeItemInfo itemInfo;
    private Context context;
    /**
     * Selects the HomePrefs source in loadItemInfo and is reported for every position; card
     * styling uses itemInfo.type instead, which is a separate value.
     */
    private int viewType;
    /**
     * Pixel width forced onto each card when it is created, computed once from the screen width at
     * construction.
     */
    private int itemWidth;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public HomeFilmAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        // Roughly 3.4 items visible across the screen width
        itemWidth = (int) ((BaseConfig.getScreenWidth() - DensityUtils.dp2px(context, 12)) / 3.4);
        loadItemInfo();
    }

    private void loadItemInfo() {
        // Any other viewType leaves itemInfo null, so the section shows nothing until setItemInfo
        // supplies data.
        if (viewType == 101) {
            itemInfo = HomePrefs.getFilmItem();
        } else if (viewType == 102) {
            itemInfo = HomePrefs.getNovelItem();
        }
    }

    /**
     * The value is stored even when null or empty and always triggers a refresh, but only a
     * non-empty list triggers the show log.
     */
    public void setItemInfo(HostHomeItemInfo itemInfo) {
        this.itemInfo = itemInfo;
        notifyDataSetChanged();
        if (itemInfo != null && itemInfo.elementList != null
                && itemInfo.elementList.size() > 0) {
            LogUtils.logEvent(itemInfo.eventShowId, "");
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper is enough because this section never has more than one row.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    public BaseViewHolder2 createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row holder gets its own inner adapter, created here once and found again through
        // the RecyclerView in bindItem.
        View view = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_film, parent, false);
        BaseViewHolder2 holder = new BaseViewHolder2(context, view);
        RecyclerView filmList = (RecyclerView) holder.getView(R.id.rv_home_film);
        FilmListAdapter adapter = new FilmListAdapter();
        filmList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Turning off nested scrolling keeps the horizontal list out of the parent's nested scroll
        // handling.
        filmList.setNestedScrollingEnabled(false);
        filmList.setAdapter(adapter);
        return holder;
    }

    public void bindItem(@NonNull BaseViewHolder2 holder, int position) {
        currentHolder = holder;
        // With null data getItemCount is 0, so this guards only a direct call.
        if (itemInfo == null) {
            return;
        }

        View titleLayout = holder.getView(R.id.cl_item_title_layout);
        TextView textTitle = (TextView) titleLayout.findViewById(R.id.tv_home_item_title);
        TextView textSubtitle = (TextView) titleLayout.findViewById(R.id.tv_home_item_subtitle);
        TextView textMore = (TextView) titleLayout.findViewById(R.id.tv_home_item_more);
        textTitle.setText(itemInfo.title);
        textSubtitle.setText(itemInfo.subtitle);

        if (!TextUtils.isEmpty(itemInfo.linkUrl)) {
            textMore.setVisibility(View.VISIBLE);
            // The listener reads the itemInfo field when clicked, not when bound, so a later
            // setItemInfo changes which link opens and which event is logged.
            textMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    UrlRouter.open(context, itemInfo.linkUrl);
                    EventTracker.trackHomeItemClick(itemInfo.eventClickId, null, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            textMore.setVisibility(View.GONE);
        }

        RecyclerView filmList = (RecyclerView) holder.getView(R.id.rv_home_film);
        // The inner adapter reads itemInfo live, so this refresh is what makes new cards appear
        // after setItemInfo.
        filmList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A row exists only with at least one element; a null or empty list hides the title bar as
        // well as the cards.
        return (null != itemInfo && null != itemInfo.elementList && itemInfo.elementList.size() > 0 ? 1 : 0);
    }

    /**
     * Cards for the nested list; it indexes itemInfo.elementList by adapter position and holds no
     * copy of the data.
     */
    private class FilmListAdapter extends RecyclerView.Adapter<FilmListAdapter.FilmViewHolder> {

        @Override
        @NonNull
        public FilmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.host_item_home_film_layout, parent, false);
            FilmViewHolder holder = new FilmViewHolder(view);
            // Width is fixed at creation rather than in bind, so every card made by this adapter
            // has the same itemWidth.
            holder.itemView.getLayoutParams().width = itemWidth;
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull FilmViewHolder holder, final int position) {
            // position is always below elementList.size(), the count this adapter's getItemCount
            // reports.
            final HostHomeElementInfo element = itemInfo.elementList.get(position);
            com.bumptech.glide.Glide.with(context).load(element.pic).into(holder.posterImage);

            // For type 102 this label is set again in bindNovelInfo with smaller text and a red
            // background.
            if (TextUtils.isEmpty(element.label)) {
                holder.typeLabel.setVisibility(View.GONE);
            } else {
                holder.typeLabel.setVisibility(View.VISIBLE);
                holder.typeLabel.setText(element.label);
            }
            holder.titleText.setText(element.title);
            // Type 101 shows a rating or a film want count, type 102 a novel want count; other
            // types set none of these views.
            if (itemInfo.type == 101) {
                bindRating(holder, element);
            } else if (itemInfo.type == 102) {
                bindNovelInfo(holder, element);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    //新版数据埋点
                    String eventId = EventIdBuilder.build(itemInfo.evnetNewId, position + 1);
                    StatHelper.setCampaignId(eventId);
                    StatHelper.trackEventValued(eventId, element.title, element.scmId);

                    // Opens the element's own link, then logs the click with the same 1-based
                    // index.
                    UrlRouter.open(context, element.linkUrl);
                    EventTracker.trackHomeItemClick(element.eventClickId, element, position + 1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The show event goes through the same tracker call as clicks and fires on every bind,
            // so a card scrolled back into view is reported again.
            EventTracker.trackHomeItemClick(element.eventShowId, element, position + 1);

            // Every branch sets both top radii and the background, because a recycled holder may
            // carry the previous position's corners. With a single element only this first branch
            // runs.
            if (position == 0) {
                holder.posterImage.setTopLeftRadius(DensityUtils.dp2px(context, 4));
                holder.posterImage.setTopRightRadius(0);
                holder.nameStarLayout.setBackgroundResource(R.drawable.host_bottom_left_corner_background);
            } else if (position == itemInfo.elementList.size() - 1) {
                holder.posterImage.setTopLeftRadius(0);
                holder.posterImage.setTopRightRadius(DensityUtils.dp2px(context, 4));
                holder.nameStarLayout.setBackgroundResource(R.drawable.host_bottom_right_corner_background);
            } else {
                holder.posterImage.setTopLeftRadius(0);
                holder.posterImage.setTopRightRadius(0);
                holder.nameStarLayout.setBackgroundResource(R.drawable.host_bottom_corner_background_0);
            }

            // Margins give 12 dp before the first card, 2 dp between cards and 10 dp after the
            // last; each branch rewrites all margins for recycled holders.
            if (position == 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(context, 12), 0, 0, 0);
                holder.itemView.setLayoutParams(layoutParams);
            } else if (position == itemInfo.elementList.size() - 1) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(context, 2), 0, DensityUtils.dp2px(context, 10), 0);
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(context, 2), 0, 0, 0);
                holder.itemView.setLayoutParams(layoutParams);
            }

            //item曝光数据埋点
            reportItemExposure(position, element.scmId);
        }

        public void bindRating(FilmViewHolder holder, HostHomeElementInfo element) {
            // Only a positive grade shows stars; zero or a negative grade falls back to the want
            // count.
            if (element.grade > 0) {
                holder.starView.setVisibility(View.VISIBLE);
                holder.filmWantView.setVisibility(View.GONE);
                holder.novelWantView.setVisibility(View.GONE);
                holder.starView.setRating(element.grade);
                holder.starView.setIndicator(true);
            } else {
                holder.starView.setVisibility(View.GONE);
                holder.filmWantView.setVisibility(View.VISIBLE);
                holder.novelWantView.setVisibility(View.GONE);
                String wantNum = formatPeopleNum(element.peopleNum);
                // A null count makes the want view visible but leaves its text unchanged.
                if (null != wantNum) {
                    holder.filmWantView.setText(context.getString(R.string.host_film_want_num, wantNum));
                }
            }
        }

        public void bindNovelInfo(FilmViewHolder holder, HostHomeElementInfo element) {
            // Novel cards always hide the rating and film want views and show the novel want view,
            // whatever the label or count.
            holder.filmWantView.setVisibility(View.GONE);
            holder.starView.setVisibility(View.GONE);
            holder.novelWantView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(element.label)) {
                holder.typeLabel.setVisibility(View.GONE);
            } else {
                holder.typeLabel.setVisibility(View.VISIBLE);
                // The span covers the whole label at 90% of the view's text size.
                SpannableString spannableString = new SpannableString(element.label);
                spannableString.setSpan(new RelativeSizeSpan(0.9f),
                        0, element.label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.typeLabel.setText(spannableString);
                holder.typeLabel.setBackgroundResource(R.drawable.host_bg_circle_right_red);
            }
            String wantNum = formatPeopleNum(element.peopleNum);
            if (null != wantNum) {
                holder.novelWantView.setText(context.getString(R.string.host_novel_want_num, wantNum));
            }
        }

        @Override
        public int getItemCount() {
            // Unlike the outer getItemCount, an empty list here simply yields zero cards.
            return (null != itemInfo && null != itemInfo.elementList ? itemInfo.elementList.size() : 0);
        }

        // Drops the decimal part; counts above four digits become tens of thousands with one decimal
        private String formatPeopleNum(String peopleNum) {
            // A null peopleNum gives null, and one without a '.' is used whole. 123456.0 gives
            // 123456, cut to 123, then 12.3 plus the suffix. 12399.0 gives 1.2, because the value
            // is truncated, not rounded.
            if (peopleNum == null) {
                return null;
            }
            int dotIndex = peopleNum.indexOf(".");
            String subStr = dotIndex < 0 ? peopleNum : peopleNum.substring(0, dotIndex);
            // Four digits or fewer, such as 9999, are returned as the integer part unchanged.
            if (subStr.length() > 4) {
                subStr = subStr.substring(0, subStr.length() - 3);
                // For 1234567, cutting three digits leaves 1234, whose last digit becomes the
                // decimal: 123.4 plus the suffix.
                String subLast = subStr.substring(subStr.length() - 1, subStr.length());
                subStr = subStr.substring(0, subStr.length() - 1)
                        .concat(".").concat(subLast)
                        .concat("\u4e07");
            }
            return subStr;
        }

        /**
         * Looks up the card's child views once at creation so binding does no repeated searches.
         */
        class FilmViewHolder extends RecyclerView.ViewHolder {
            RCImageView posterImage;
            TextView typeLabel;
            TextView novelWantView;
            TextView titleText;
            HomeFilmStarView starView;
            TextView filmWantView;
            LinearLayout nameStarLayout;

            public FilmViewHolder(View itemView) {
                super(itemView);
                posterImage = (RCImageView) itemView.findViewById(R.id.iv_film_bg);
                typeLabel = (TextView) itemView.findViewById(R.id.tv_film_type);
                novelWantView = (TextView) itemView.findViewById(R.id.tv_novel_want_num);
                titleText = (TextView) itemView.findViewById(R.id.tv_film_name);
                starView = (HomeFilmStarView) itemView.findViewById(R.id.star_home_film);
                filmWantView = (TextView) itemView.findViewById(R.id.tv_film_want_num);
                nameStarLayout = (LinearLayout) itemView.findViewById(R.id.ll_film_name_star);
            }

        }
    }

    /**
     * Builds the same 1-based event id as a card click and logs it with the element's scm id; runs
     * on every card bind.
     */
    private void reportItemExposure(int position, String scm) {
        StatHelper.trackEventExtra(EventIdBuilder.build(itemInfo.evnetNewId, position + 1),
                "", scm);
    }
}
