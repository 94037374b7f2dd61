/*
 * Shows flight city results as a flat list in which each row gives the city name and "中国 "
 * followed by the city code. Taps are reported to the listener passed to the constructor.
 * setCities swaps the list and redraws every row.
 */
package cn.prilafen.android.lib.base.city;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.resource.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 机票城市选择列表Adapter
 */

public class FlightCityAdapter extends RecyclerView.Adapter {

    public interface FlightCityClickListener {
        void onCityClick(ChosenCity city);
    }

    private List<ChosenCity> cities;
    private Activity activity;
    private FlightCityClickListener listener;
    private String keyword;

    public FlightCityAdapter(Activity activity, List<ChosenCity> cities, String keyword, FlightCityClickListener listener) {
        this.activity = activity;
        this.cities = cities;
        this.keyword = keyword;
        this.listener = listener;
    }

    /**
     * A null argument empties the list already held, which is the caller's earlier list object,
     * instead of storing null. The adapter then shows zero rows.
     */
    public void setCities(List<ChosenCity> cities) {
        if (cities == null) {
            this.cities.clear();
        } else {
            this.cities = cities;
        }
        notifyDataSetChanged();
    }

    public FlightCityHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.base_item_flight_city_result_layout, parent, false);
        FlightCityHolder cityHolder = new FlightCityHolder(view);
        return cityHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItem(FlightCityHolder holder, int position) {
        final ChosenCity city = cities.get(position);
        holder.nameView.setText(city.getCityName());
        // A city code of "SHA" displays as "中国 SHA".
        holder.cityCodeView.setText(String.format("中国 %s", city.getCityCode()));
        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so a tap reports the city currently bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                listener.onCityClick(city);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FlightCityHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list as well as an empty one.
        return cities != null && !cities.isEmpty() ? cities.size() : 0;
    }

    class FlightCityHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView cityCodeView;

        public FlightCityHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_city_result_tv_name);
            cityCodeView = (TextView) itemView.findViewById(R.id.item_city_result_tv_cityCode);
        }
    }
}
