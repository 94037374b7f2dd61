/*
 * Fills one grid cell per city with its name, an icon shown only for types 1 and 12, and a
 * selected state copied from the city. Tapping an already selected city closes the activity, while
 * tapping any other marks the cell selected and passes the city with mCurrInfo to
 * CityChooseUtils.setFlightResult. FlightCityAdapter uses this adapter for both its hot and
 * history grids.
 */
package cn.prilafen.android.trip.adapter.flightcity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.util.CityChooseUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.HotCityHolder> {

    private Activity activity;
    private List<FlightCity> dataList;
    private String mCurrInfo;

    public HotCityAdapter(Activity activity, List<FlightCity> dataList, String currInfo) {
        this.dataList = dataList;
        this.activity = activity;
        this.mCurrInfo = currInfo;
    }

    @Override
    public HotCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_hot_city, parent, false);
        return new HotCityHolder(v);
    }

    @Override
    public void onBindViewHolder(final HotCityHolder holder, int position) {
        final FlightCity city = dataList.get(position);
        // 定位和历史城市显示图标
        switch (city.getType()) {
            case 1:
            case 12:
                holder.icLogo.setVisibility(View.VISIBLE);
                break;
            default:
                holder.icLogo.setVisibility(View.GONE);
                break;
        }
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Selection is read from the city object, not the view, so tapping a cell whose
                // view was marked selected earlier, but whose city is not, still goes on to choose
                // it.
                if (city.isSelected())
                    activity.finish();
                else {
                    // Only the view is marked selected; the city's own selected flag is left
                    // unchanged.
                    holder.llRoot.setSelected(true);
                    CityChooseUtils.setFlightResult(activity, city, mCurrInfo);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Restores the selected look from the city on every bind, so a recycled cell drops a
        // selection left by an earlier tap.
        holder.llRoot.setSelected(city.isSelected());
        holder.tvName.setText(city.getCityName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return dataList != null ? dataList.size() : 0;
    }

    class HotCityHolder extends RecyclerView.ViewHolder {
        private final View llRoot;
        private final ImageView icLogo;
        private final TextView tvName;

        public HotCityHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.item_hot_city_ll_root);
            icLogo = (ImageView) itemView.findViewById(R.id.item_hot_city_iv_location);
            tvName = (TextView) itemView.findViewById(R.id.item_hot_city_tv_name);
        }
    }
}
