/*
 * Renders a city picker in a RecyclerView. Each entry of cities becomes either a single
 * common-city row or a row holding a nested three-column grid driven by a HotCityAdapter.
 * getItemViewType maps city type 4 to view type 11 and the common layout; every other type gets
 * the nested grid. In a grid row, a city whose name contains "热门" shows popularCities, and any
 * other city shows hotCities. Clicks from both kinds of row go to the listener set through
 * setOnCityClickListener. scrollToSection relies on setLayoutManager, and
 * setHotCities/filterHotCities act on the hot grid adapter that bindItem creates.
 */
package cn.prilafen.android.lib.base.city;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.lib.base.view.decoration.GridSpacingItemDecoration;
import cn.prilafen.android.resource.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter {
    public interface CityClickListener {
        void onCityClick(ChosenCity city);
    }

    private CityClickListener listener;
    private List<ChosenCity> cities;
    private List<ChosenCity> hotCities;
    private List<ChosenCity> popularCities;
    private Activity activity;
    private String keyword;
    /**
     * Both nested adapters stay null until bindItem first binds a grid row of the matching kind;
     * each later rebuild replaces the field.
     */
    private HotCityAdapter hotCityAdapter;
    private HotCityAdapter popularCityAdapter;

    public void setOnCityClickListener(CityClickListener listener) {
        this.listener = listener;
    }

    public CityListAdapter(Activity activity, List<ChosenCity> cities, List<ChosenCity> hotCities, List<ChosenCity> popularCities, String keyword) {
        this.activity = activity;
        this.cities = cities;
        this.hotCities = hotCities;
        this.popularCities = popularCities;
        this.keyword = keyword;
    }

    /**
     * Pushes the new list into the existing nested hot adapter, so a non-popular grid row must
     * already have been bound for hotCityAdapter to exist.
     */
    public void setHotCities(List<ChosenCity> hotCities) {
        this.hotCities = hotCities;
        hotCityAdapter.setCities(hotCities);
    }

    public ChosenCity getFirstHotCity() {
        // Returns null for both a null list and an empty list.
        return hotCities != null && hotCities.size() > 0 ? hotCities.get(0) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 4 gets view type 11; every other type falls through to the default from super,
        // which createItemHolder turns into a grid row.
        ChosenCity data = cities.get(position);
        switch (data.getType()) {
            case 4:
                return 11;
            default:
                return super.getItemViewType(position);
        }
    }

    public CityHolderBase createItemHolder(ViewGroup parent, int viewType) {
        CityHolderBase holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 11:
                view = inflater.inflate(R.layout.base_item_common_city, parent, false);
                holder = new CommonCityHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.base_item_hot_city_recyclerview, parent, false);
                holder = new HotCityRecyclerHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Touches only the hot grid, not the popular one, and does nothing until that grid has been
     * bound.
     */
    public void filterHotCities(String selectedString) {
        if (hotCityAdapter != null) {
            hotCityAdapter.updateSelectedText(selectedString);
        }
    }

    public void bindItem(CityHolderBase baseHolder, int position) {
        // Reads the holder's current adapter position rather than the position argument.
        int pos = baseHolder.getAdapterPosition();
        final ChosenCity city = cities.get(pos);
        if (baseHolder instanceof CommonCityHolder) {
            CommonCityHolder holder = (CommonCityHolder) baseHolder;
            holder.nameView.setText(city.getCityName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    listener.onCityClick(city);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (baseHolder instanceof HotCityRecyclerHolder) {
            // With a null city the holder keeps whatever nested adapter it already had.
            if (city == null) {
                return;
            }
            HotCityRecyclerHolder holder = (HotCityRecyclerHolder) baseHolder;
            RecyclerView.Adapter oldAdapter = holder.recyclerView.getAdapter();
            // A nested adapter is attached again whenever a recycled holder is bound to a row
            // other than the one its current adapter belongs to.
            {
                if ((city.getCityName()).contains("热门")) {
                    // Reattaches only when the recycled holder's grid does not already show this
                    // exact adapter. Otherwise a fresh adapter is built with the current list and
                    // keyword and stored in the field, so the field always refers to the grid
                    // attached most recently.
                    if (oldAdapter == null || oldAdapter != popularCityAdapter) {
                        popularCityAdapter = new HotCityAdapter(activity, popularCities, keyword, new HotCityAdapter.HotCityClickListener() {
                            @Override
                            public void onCityClick(ChosenCity city) {
                                listener.onCityClick(city);
                            }
                        });
                        holder.recyclerView.setAdapter(popularCityAdapter);
                    }
                } else if (oldAdapter == null || oldAdapter != hotCityAdapter) {
                    hotCityAdapter = new HotCityAdapter(activity, hotCities, keyword, new HotCityAdapter.HotCityClickListener() {
                        @Override
                        public void onCityClick(ChosenCity city) {
                            listener.onCityClick(city);
                        }
                    });
                    holder.recyclerView.setAdapter(hotCityAdapter);

                }
            }
        }
    }

    /**
     * Matches only the first character of section against each city's section string using
     * contains, then scrolls the first match to the top with zero offset. For example, "Beijing"
     * looks for the first city whose section contains "B". When layoutManager is null, the loop
     * finds nothing to scroll.
     */
    public void scrollToSection(String section) {
        if (cities == null || cities.isEmpty() || TextUtils.isEmpty(section)) {
            return;
        }
        int total = cities.size();
        for (int i = 0; i < total; i++) {
            if (cities.get(i).getSection().contains(section.substring(0, 1)) && layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * Must be the manager of the RecyclerView showing this adapter, or scrollToSection has no
     * effect.
     */
    private LinearLayoutManager layoutManager;

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and bindItem are never asked for a
        // position.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CityHolderBase) holder, position);
    }

    /**
     * 常用城市Holder
     */
    class CommonCityHolder extends CityHolderBase {
        private final TextView nameView;

        public CommonCityHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_common_city_tv_name);
        }
    }

    /**
     * 热门城市Holder
     */
    class HotCityRecyclerHolder extends CityHolderBase {
        private final RecyclerView recyclerView;

        public HotCityRecyclerHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_hot_city_recylerview);
            recyclerView.setHasFixedSize(true);
            // Uses a span count of 3, matching the 3 passed to GridSpacingItemDecoration. The
            // decoration is added once per holder here, so rebinding a recycled holder does not
            // stack spacing.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false));
            int margin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.base_grid_city_margin);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, margin));
        }
    }

    /**
     * Gives both row holders a common type, so onBindViewHolder can cast any holder this adapter
     * creates.
     */
    static class CityHolderBase extends RecyclerView.ViewHolder {
        public CityHolderBase(View itemView) {
            super(itemView);
        }
    }
}
