package cn.prilafen.android.trip.activity.origin.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.model.common.city.FlightCityEntity;

import java.util.List;

/**
 * 热门目的地的出发城市，选中的城市高亮
 */
public class HomeDepartCityAdapter extends CommonAdapter<FlightCityEntity> {

    public HomeDepartCityAdapter(Context context, int layoutId, List<FlightCityEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FlightCityEntity city, int position) {
        holder.setText(R.id.trip_item_home_departcity_tv_name, city.getCityName());
        ((TextView) holder.getView(R.id.trip_item_home_departcity_tv_name))
                .setTextColor(city.isSelected ? Color.parseColor("#222222") : Color.parseColor("#999999"));
        holder.setVisible(R.id.trip_item_home_departcity_indicator, city.isSelected);
    }
}
