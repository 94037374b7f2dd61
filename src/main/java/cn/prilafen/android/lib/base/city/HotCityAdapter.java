/*
 * Fills a grid of tappable city chips and remembers the holder whose chip shows the location icon,
 * so updateSelectedText can relabel it later. Cities of type 1 or 12 show the icon and become
 * selectedHolder; binding any other type onto that same holder clears the reference. Tapping a
 * city already marked selected finishes the hosting Activity. Otherwise the tap updates the chip's
 * selected state and forwards the city to the listener.
 */
package cn.prilafen.android.lib.base.city;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.resource.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotCityAdapter extends RecyclerView.Adapter {
    public interface HotCityClickListener {
        void onCityClick(ChosenCity city);
    }

    private List<ChosenCity> cities;
    private HotCityClickListener listener;
    private Activity activity;
    private String keyword;
    /**
     * Holds the last bound holder whose city type is 1 or 12, so with several such cities the one
     * bound last wins.
     */
    private HotCityHolder selectedHolder;

    /**
     * The old reference is dropped because every holder is about to be rebound against the new
     * list.
     */
    public void setCities(List<ChosenCity> cities) {
        this.cities = cities;
        selectedHolder = null;
        notifyDataSetChanged();
    }

    public HotCityAdapter(Activity activity, List<ChosenCity> cities, String keyword, HotCityClickListener listener) {
        this.cities = cities;
        this.activity = activity;
        this.keyword = keyword;
        this.listener = listener;
    }

    public HotCityHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View itemView = inflater.inflate(R.layout.base_item_hot_city, parent, false);
        HotCityHolder holder = new HotCityHolder(itemView);
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Changes only the view text, not the ChosenCity, so the next bindItem on that holder restores
     * the city name. Without a location chip it does nothing.
     */
    public void updateSelectedText(String selectedString) {
        if (selectedHolder != null) {
            selectedHolder.nameView.setText(selectedString);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HotCityHolder) holder, position);
    }

    public void bindItem(final HotCityHolder holder, int position) {
        final ChosenCity city = cities.get(position);
        switch (city.getType()) {
            case 1:
            case 12:
                holder.locationIcon.setVisibility(View.VISIBLE);
                selectedHolder = holder;
                break;
            default:
                holder.locationIcon.setVisibility(View.GONE);
                // The holder was recycled for a city without the icon, so it must stop being the
                // relabel target.
                if (selectedHolder == holder) {
                    selectedHolder = null;
                }
                break;
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A city already selected closes the Activity without calling the listener.
                if (city.isSelected()) {
                    activity.finish();
                } else {
                    // 获取定位除外
                    if (city.getCityName().equals("获取定位")) {
                        holder.rootView.setSelected(false);
                    } else {
                        holder.rootView.setSelected(true);
                    }
                    listener.onCityClick(city);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Bind-time state comes from the model, so a selection set by a tap lasts only until this
        // holder is bound again.
        holder.rootView.setSelected(city.isSelected());
        holder.nameView.setText(city.getCityName());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero chips.
        return cities != null ? cities.size() : 0;
    }

    class HotCityHolder extends RecyclerView.ViewHolder {

        private final ImageView locationIcon;
        private final TextView nameView;
        private final View rootView;

        public HotCityHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_hot_city_ll_root);
            locationIcon = (ImageView) itemView.findViewById(R.id.item_hot_city_iv_location);
            nameView = (TextView) itemView.findViewById(R.id.item_hot_city_tv_name);
        }
    }
}
