/*
 * Shows the city picker list, where each entry is either a plain city row or a section holding a
 * nested three-column grid of history or hot cities. The row layout is chosen from the entry's
 * type, and a grid section picks its nested adapter from its title text. Tapping a plain row
 * passes that city and mCurrInfo to CityChooseUtils.setFlightResult. The history grid shares
 * historyList with the lazily built mHistoryAdapter, so the clear icon can edit the list in place
 * and refresh it. Clearing needs setOnHistoryClearListener to have been called, and
 * scrollToSection needs setLayoutManager.
 */
package cn.prilafen.android.trip.adapter.flightcity;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.util.CityChooseUtils;
import cn.prilafen.android.trip.view.decoration.GridItemDecoration;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class FlightCityAdapter extends RecyclerView.Adapter<FlightCityAdapter.BaseHolder> {

    private Activity mActivity;

    /**
     * Rows in display order; each entry's type picks its row layout, and its section string is
     * what scrollToSection matches against.
     */
    private List<FlightCity> data;
    private List<FlightCity> historyList; // 历史城市列表
    private List<FlightCity> hotList; // 热门城市列表
    private LinearLayoutManager mLayoutManager; // 进行定位元素
    /**
     * Built on the first bind of a non-hot section and reused for every later one; it holds the
     * same historyList reference, so the clear handler's in-place edits show up after
     * notifyDataSetChanged.
     */
    private HotCityAdapter mHistoryAdapter; // 历史城市Adapter
    private String mCurrInfo; // 选择城市时传递的当前信息

    public FlightCityAdapter(Activity activity, List<FlightCity> data, List<FlightCity> historyList, List<FlightCity> hotList, String currInfo) {
        this.mActivity = activity;
        this.data = data;
        this.historyList = historyList;
        this.hotList = hotList;
        this.mCurrInfo = currInfo;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 4 maps to 11 (plain row), type 2 to 12, and any other type falls to the base value
        // 0; onCreateViewHolder sends 12 and 0 alike to the grid holder, so a type 3 entry also
        // renders as a section grid.
        return data.get(position).getType() == 4 ? 11 :
                data.get(position).getType() == 2 ? 12 :
                        super.getItemViewType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case 11:
                View view = inflater.inflate(R.layout.item_common_city, parent, false);
                holder = new CommonHolder(view);
                break;
            case 12:
            default:
                view = inflater.inflate(R.layout.item_hot_city_recylerview, parent, false);
                holder = new GridViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The city is looked up by the holder's current adapter position rather than by the
        // position argument.
        final int p = holder.getAdapterPosition();
        final FlightCity city = data.get(p);

        if (holder instanceof CommonHolder) {
            CommonHolder commonHolder = (CommonHolder) holder;
            commonHolder.tvName.setText(city.getCityName());
            commonHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    CityChooseUtils.setFlightResult(mActivity, city, mCurrInfo);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (holder instanceof GridViewHolder && city != null) {
            // Grid sections are told apart only by title text: a title containing "热门" gets the
            // hot list, and any other title gets the history list.
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            gridViewHolder.sectionTitle.setText(city.getCityName());

            // The clear icon appears only on a section whose title contains "历史" and is hidden on
            // any other section.
            if (city.getCityName().contains("历史")) {
                ((GridViewHolder) holder).ivClear.setVisibility(View.VISIBLE);
            } else {
                ((GridViewHolder) holder).ivClear.setVisibility(View.GONE);
            }
            // The nested adapter is set on the first bind of a holder, and again whenever the
            // holder is bound for a different section than its current adapter shows.
            RecyclerView.Adapter nested = gridViewHolder.recyclerView.getAdapter();
            // Worked cases: a holder showing mHistoryAdapter and rebound for a "热门" title gives
            // true == true, so it is switched to a new hot adapter; a holder showing a hot adapter
            // and rebound for a history title gives false == false, so it is switched to history;
            // a matching pair gives true == false or false == true and keeps its adapter.
            if (nested == null || (nested == mHistoryAdapter) == city.getCityName().contains("热门")) {
                // 初始化历史城市和热门城市
                if (city.getCityName().contains("热门")) {
                    // Each switch to a hot section builds a fresh adapter; only the history
                    // adapter is kept in a field.
                    gridViewHolder.recyclerView.setAdapter(new HotCityAdapter(mActivity, hotList, mCurrInfo));
                } else {
                    if (mHistoryAdapter == null) {
                        mHistoryAdapter = new HotCityAdapter(mActivity, historyList, mCurrInfo);
                    }
                    gridViewHolder.recyclerView.setAdapter(mHistoryAdapter);
                }
            }
        }

    }

    /**
     * Scrolls so the first row whose section starts with the same first character as the argument
     * sits at the top; for example, "B" matches the first entry whose section begins with "B".
     * Null or empty data, or an empty argument, returns at once, and no match or no layout manager
     * leaves the list where it is.
     */
    public void scrollToSection(String section) {
        if (data == null || data.isEmpty() || TextUtils.isEmpty(section)) return;
        String key = section.substring(0, 1);
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(key, data.get(i).getSection().substring(0, 1)) && mLayoutManager != null) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Must be the manager attached to the RecyclerView that shows this adapter, and must be set
     * before scrollToSection is called.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    class CommonHolder extends BaseHolder {
        private final TextView tvName;

        public CommonHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_common_city_tv_name);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    class GridViewHolder extends BaseHolder {
        private final RelativeLayout rlSection;
        private final TextView sectionTitle;
        private final RecyclerView recyclerView;
        private final ImageView ivClear;

        public GridViewHolder(View itemView) {
            super(itemView);
            rlSection = (RelativeLayout) itemView.findViewById(R.id.rl_section);
            sectionTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
            ivClear = (ImageView) itemView.findViewById(R.id.section_iv_clear);

            // Clearing runs only when an OnHistoryClearListener is set; otherwise the click does
            // nothing.
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        boolean isLocationShow = true;
                        // 保留定位城市，清除其余历史城市
                        FlightCity location = null;
                        // Only the first type-1 city found survives. historyList is cleared in
                        // place rather than replaced, because mHistoryAdapter holds this same
                        // list.
                        for (FlightCity city : historyList) {
                            if (city.getType() == 1) {
                                location = city;
                                break;
                            }
                        }
                        historyList.clear();
                        if (location != null) {
                            historyList.add(location);
                        }
                        mHistoryAdapter.notifyDataSetChanged();
                        // With nothing left, the whole section header is hidden and the listener
                        // is told false; with a type-1 city kept, the section is retitled "定位" and
                        // the listener is told true.
                        if (historyList.size() == 0) {
                            rlSection.setVisibility(View.GONE);
                            isLocationShow = false;
                        } else {
                            sectionTitle.setText("定位");
                        }
                        // The listener is called before the stored history key is removed from
                        // preferences.
                        listener.onHistoryClear(isLocationShow);
                        ivClear.setVisibility(View.GONE);
                        // 清空历史城市缓存数据
                        PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME).remove(FlightConstants.FLIGHT_HISTORY_CITY);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            recyclerView = (RecyclerView) itemView.findViewById(R.id.item_hot_city_recylerview);
            recyclerView.setHasFixedSize(true);
            // Three columns; GridItemDecoration gets the same column count, so its spacing lines
            // up with the grid.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            int spaceSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_city_space);
            recyclerView.addItemDecoration(new GridItemDecoration(3, spaceSize));
        }
    }

    /**
     * Set through setOnHistoryClearListener; while it is null, the clear icon has no effect.
     */
    private OnHistoryClearListener listener;

    public void setOnHistoryClearListener(OnHistoryClearListener listener) {
        this.listener = listener;
    }

    /**
     * isLocationShow is false when clearing left the history section empty and hidden, and true
     * when a type-1 city remains.
     */
    public interface OnHistoryClearListener {
        void onHistoryClear(boolean isLocationShow);
    }
}
