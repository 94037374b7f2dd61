/*
 * Backs a ListView of train station labels, showing each TrainStationInfo's station_name in one
 * TextView. Rows are recycled through a holder stored in the view's tag. refreshData swaps in a
 * new list, without copying it, and redraws.
 */
package cn.prilafen.trip.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.TrainStationInfo;

import java.util.List;

public class CarStationAdapter extends BaseAdapter {

    private List<TrainStationInfo> infoList ;
    private LayoutInflater layoutInflater;
    private Context context;
    public CarStationAdapter(Context context,List<TrainStationInfo> infoList){
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so refreshData(null) leaves the list view with no rows.
        return null != infoList?infoList.size():0;
    }

    public void refreshData(List<TrainStationInfo> infoList){
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return null != infoList?infoList.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CarStationViewHolder holder = null;
        if(view==null){
            // Inflated with a null parent, so the row root's layout attributes are not resolved
            // against the list.
            view = this.layoutInflater.inflate(R.layout.car_home_staion_label_layout, null);

            holder  = new CarStationViewHolder(view);
            view.setTag(holder);
        }else{
            // A recycled row already carries the holder set in its tag when it was first inflated.
            holder = (CarStationViewHolder) view.getTag();
        }
        TrainStationInfo info = (TrainStationInfo) getItem(i);
        // Guards against getItem returning null, which happens only when no list is set.
        if(info != null){
            holder.tvStationName.setText(info.station_name);
        }
        return view;
    }


    public static class CarStationViewHolder{
        public TextView     tvStationName;

        public CarStationViewHolder(View view){
            tvStationName = (TextView) view.findViewById(R.id.tv_station_name);
        }
    }
}
