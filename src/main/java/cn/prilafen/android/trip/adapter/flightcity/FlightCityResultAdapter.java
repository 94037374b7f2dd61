/*
 * Lists flight city search results as rows showing the name, plus "中国 " followed by the city code.
 * Tapping a row passes that city and mCurrCityInfo to CityChooseUtils.setFlightResult, and refresh
 * swaps or empties the backing list before redrawing every row.
 */
package cn.prilafen.android.trip.adapter.flightcity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.util.CityChooseUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 航班城市选择结果
 */

public class FlightCityResultAdapter extends RecyclerView.Adapter<FlightCityResultAdapter.CityHolder> {

    private Activity activity;
    private List<FlightCity> cityList;
    private String mCurrCityInfo; // 选择城市时传递的当前信息

    public FlightCityResultAdapter(Activity activity, List<FlightCity> cityList, String currCityInfo) {
        this.activity = activity;
        this.cityList = cityList;
        this.mCurrCityInfo = currCityInfo;
    }

    /**
     * A null argument empties the current list in place, which also empties the caller's list if
     * it is the one passed to the constructor. Otherwise the given list is kept by reference, not
     * copied, so later outside changes show up on the next redraw.
     */
    public void refresh(List<FlightCity> list) {
        if (list == null)
            cityList.clear();
        else cityList = list;
        notifyDataSetChanged();
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_flight_city_result_layout, parent, false);
        CityHolder cityHolder = new CityHolder(v);
        return cityHolder;
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        final FlightCity city = cityList.get(position);
        holder.tvName.setText(city.getCityName());
        // For a city code of "SHA", the second line reads "中国 SHA".
        holder.tvCode.setText(String.format("中国 %s", city.getCityCode()));
        // A new listener is set on every bind, so a recycled row never keeps the previous city.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CityChooseUtils.setFlightResult(activity, city, mCurrCityInfo);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty both yield zero rows.
        return cityList == null || cityList.isEmpty() ? 0 : cityList.size();
    }

    class CityHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvCode;

        public CityHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_city_result_tv_name);
            tvCode = (TextView) itemView.findViewById(R.id.item_city_result_tv_cityCode);
        }
    }

}
