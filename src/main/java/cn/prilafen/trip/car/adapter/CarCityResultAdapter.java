/*
 * Shows a flat RecyclerView list of matching cities, one text row per CarCityInfo, with no header
 * offset. Tapping a row returns that city as a Parcelable under "city_search_object" with
 * RESULT_OK and finishes the host activity.
 */
package cn.prilafen.trip.car.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.CarCityInfo;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class CarCityResultAdapter extends RecyclerView.Adapter<CarCityResultAdapter.CityHolder> {

  private List<CarCityInfo> cityList;
  private Activity activity;
  private String keyword;

  public CarCityResultAdapter(Activity activity, List<CarCityInfo> list, String key) {
    this.activity = activity;
    this.cityList = list;
    this.keyword = key;
  }

  public void refresh(List<CarCityInfo> data) {
    // A null argument clears the current list in place. Otherwise the adapter keeps the caller's
    // list itself rather than a copy.
    if (data == null) {
      cityList.clear();
    } else {
      cityList = data;
    }
    notifyDataSetChanged();
  }

  class CityHolder extends RecyclerView.ViewHolder {

    private final TextView tvName;

    public CityHolder(View v) {
      super(v);
      tvName = (TextView) v.findViewById(R.id.item_city_result_tv_name);
    }
  }

  @Override public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CityHolder holder = null;
    View view = LayoutInflater.from(activity).inflate(R.layout.car_item_city_result_layout, parent, false);
    holder = new CityHolder(view);
    return holder;
  }

  @Override public void onBindViewHolder(final CityHolder holder, final int position) {
    // The click listener captures this position, so a click reads cityList at the index the row
    // had when it was last bound.
    String name = cityList.get(position).getCityName();
    holder.tvName.setText(name);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent();
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("city_search_object", (Parcelable) cityList.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override public int getItemCount() {
    // Null and empty lists both report zero rows.
    if (cityList == null || cityList.isEmpty()) return 0;
    return cityList.size();
  }
}
