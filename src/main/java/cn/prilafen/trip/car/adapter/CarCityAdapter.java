/*
 * Feeds a RecyclerView city picker whose first row is the located city and whose remaining rows
 * come from the list given to the constructor or to refresh. Adapter position 0 is the location
 * row and list index i sits at position i + 1. onBindViewHolder, getItemCount and scrollToSection
 * all rely on that offset. Tapping any row puts the chosen CarCityInfo under "city_search_object"
 * in a RESULT_OK intent and finishes the host activity.
 */
package cn.prilafen.trip.car.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.bean.CarCityInfo;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CarCityAdapter extends RecyclerView.Adapter {

  private LinearLayoutManager mLayoutManager;
  private List<CarCityInfo> mData = new ArrayList<>();
  private Activity mActivity;
  private CarCityInfo mLocation;
  /**
   * View type for position 0 only; every other position takes the default type from super, which
   * is 0.
   */
  private final int TYPE_LOCATION = 10;

  public CarCityAdapter(Activity activity, List<CarCityInfo> data, CarCityInfo location) {
    mData = data;
    mActivity = activity;
    mLocation = location;
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_LOCATION;
    }
    return super.getItemViewType(position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(mActivity);
    RecyclerView.ViewHolder holder = null;
    View view;
    switch (viewType) {
      case TYPE_LOCATION:
        view = inflater.inflate(R.layout.car_search_city_location_layout, parent, false);
        holder = new GridHolder(view);
        break;
      default:
        view = inflater.inflate(R.layout.car_item_common_city, parent, false);
        holder = new CityHolder(view);
        break;
    }
    return holder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Reads the holder's current adapter position rather than the position parameter; data rows
    // map back to list index pos - 1.
    int pos = holder.getAdapterPosition();
    if (getItemViewType(pos) == TYPE_LOCATION) {
      // An empty located city name shows the fallback text instead of a blank row; mLocation
      // itself must be non-null at this point.
      if (TextUtils.isEmpty(mLocation.getCityName())) {
        ((GridHolder) holder).mLocation.setText("定位失败");
      } else {
        ((GridHolder) holder).mLocation.setText(mLocation.getCityName());
      }
      ((GridHolder) holder).mLocation.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          Intent intent = new Intent();
          intent.putExtra("city_search_object", mLocation);
          mActivity.setResult(Activity.RESULT_OK, intent);
          mActivity.finish();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    } else {
      // The header takes position 0, so position 1 binds mData.get(0) and the last position binds
      // the last list entry.
      final CarCityInfo station = mData.get(pos - 1);
      ((CityHolder) holder).mTvName.setText(station.getCityName());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @RequiresApi(api = 19)
        @Override public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          Intent intent = new Intent();
          intent.putExtra("city_search_object", station);
          mActivity.setResult(Activity.RESULT_OK, intent);
          mActivity.finish();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
  }

  public void refresh(List<CarCityInfo> data) {
    // A null list clears the current list in place and keeps its instance. Any other list, empty
    // ones included, replaces the reference without copying. When both are null, mData simply
    // stays null.
    if (data == null && mData != null) {
      mData.clear();
    } else {
      mData = data;
    }
    notifyDataSetChanged();
  }

  public void scrollToSection(String section) {
    // Returns early for a missing or empty list or section, so section.substring(0, 1) below
    // cannot throw.
    if (mData == null || mData.isEmpty() || TextUtils.isEmpty(section)) return;
    int count = mData.size();
    for (int i = 0; i < count; ++i) {
      // Matches on the first character only and is case-sensitive. For example, section "B"
      // matching the city at list index 3 scrolls to position 4, skipping the header. Nothing
      // scrolls until setLayoutManager has supplied a manager.
      if (TextUtils.equals(section.substring(0, 1), mData.get(i).getCitySpell().substring(0, 1))) {
        if (mLayoutManager != null) {
          mLayoutManager.scrollToPositionWithOffset(i + 1, 0);
          return;
        }
      }
    }
  }

  public void setLayoutManager(LinearLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
  }

  @Override public int getItemCount() {
    // An empty or null list hides the location row too; otherwise the count is the list size plus
    // that header, so 20 cities give 21 rows.
    if (mData == null || mData.isEmpty()) return 0;
    return mData.size() + 1;
  }

  class CityHolder extends RecyclerView.ViewHolder {

    private TextView mTvName;

    public CityHolder(View itemView) {
      super(itemView);
      mTvName = (TextView) itemView.findViewById(R.id.item_common_city_tv_name);
    }
  }

  class GridHolder extends RecyclerView.ViewHolder {

    private TextView mLocation;

    public GridHolder(View itemView) {
      super(itemView);
      mLocation = (TextView) itemView.findViewById(R.id.search_city_tv_location);
    }
  }

  private String mCurrentInfo;

  public void setCurrentInfo(String info) {
    mCurrentInfo = info;
  }

  public String getCurrentInfo() {
    return mCurrentInfo;
  }
}
