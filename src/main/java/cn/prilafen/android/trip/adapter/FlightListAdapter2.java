package cn.prilafen.android.trip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.flight.NativeFlightDetailActivity;
import cn.prilafen.android.trip.config.UserGuideBannerController;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.MinPriceDto;
import cn.prilafen.android.trip.model.flight.request.FlightDetail;
import cn.prilafen.android.trip.model.flight.request.SearchFlight;
import cn.prilafen.android.trip.model.flight.response.SearchFlightResponse;
import cn.prilafen.android.trip.repo.UserVipBannerStepUrlRepo;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

/**
 * 航班列表：有会员引导文案时第一行为会员引导 banner（UserGuideBannerController）；点航班打开该航班的舱位报价详情
 */
public class FlightListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BANNER = 1;
    private static final int TYPE_FLIGHT = 2;

    private final Activity mActivity;
    private final SearchFlight mSearchFlight;
    private SearchFlightResponse mData;

    public FlightListAdapter2(Activity activity, SearchFlightResponse data, SearchFlight searchFlight) {
        mActivity = activity;
        mData = data;
        mSearchFlight = searchFlight;
    }

    public void refresh(SearchFlightResponse data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 会员引导文案取到后刷新
     */
    public void refreshBanner() {
        notifyDataSetChanged();
    }

    private boolean hasBanner() {
        return !TextUtils.isEmpty(UserVipBannerStepUrlRepo.getBannerDesc());
    }

    @Override
    public int getItemViewType(int position) {
        return hasBanner() && position == 0 ? TYPE_BANNER : TYPE_FLIGHT;
    }

    @Override
    public int getItemCount() {
        int count = mData == null || mData.getFlightList() == null ? 0 : mData.getFlightList().size();
        return hasBanner() ? count + 1 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_BANNER) {
            return new BannerHolder(inflater.inflate(R.layout.trip_item_user_guide_banner, parent, false));
        }
        return new FlightHolder(inflater.inflate(R.layout.trip_item_flight_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            new UserGuideBannerController().updateBannerUI(mActivity, holder.itemView, 10);
            return;
        }
        final Flight flight = mData.getFlightList().get(hasBanner() ? position - 1 : position);
        FlightHolder h = (FlightHolder) holder;
        h.departTime.setText(flight.getDepartTime());
        h.arriveTime.setText(flight.getArriveTime());
        h.departAirport.setText(flight.getDepartAirportName());
        h.arriveAirport.setText(flight.getArriveAirportName());
        h.planeInfo.setText((flight.getAirCompanyName() == null ? "" : flight.getAirCompanyName()) + flight.getFlightNo());
        h.logo.setImageResource(Utils.getFlightLogoResource(flight.getAirCompany()));
        MinPriceDto minPrice = Utils.getFlightMinPriceDto(flight.getMinPriceList(), mSearchFlight.getCabinType());
        h.price.setText(minPrice == null ? "" : "¥" + Utils.formatPrice(minPrice.getMinPrice()));
        h.lowest.setVisibility(flight.isLowestPrice() ? View.VISIBLE : View.GONE);
        h.stop.setVisibility(flight.getStops() > 0 ? View.VISIBLE : View.GONE);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(flight);
            }
        });
    }

    private void toDetail(Flight flight) {
        FlightDetail detail = new FlightDetail();
        detail.setFlightNo(flight.getFlightNo());
        detail.setDepartCity(mSearchFlight.getDepartCity());
        detail.setDepartCityName(mSearchFlight.getDepartCityName());
        detail.setArriveCity(mSearchFlight.getArriveCity());
        detail.setArriveCityName(mSearchFlight.getArriveCityName());
        detail.setDepartDate(mSearchFlight.getDepartDate());
        detail.setCabinType(mSearchFlight.getCabinType());
        detail.setTouristType(mSearchFlight.getTouristType());
        Intent intent = new Intent(mActivity, NativeFlightDetailActivity.class);
        intent.putExtra(ParamKeys.FLIGHT_DETAIL, JsonUtils.toJson(detail));
        mActivity.startActivity(intent);
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(View itemView) {
            super(itemView);
        }
    }

    static class FlightHolder extends RecyclerView.ViewHolder {
        final TextView departTime;
        final TextView arriveTime;
        final TextView departAirport;
        final TextView arriveAirport;
        final TextView planeInfo;
        final TextView price;
        final TextView lowest;
        final TextView stop;
        final ImageView logo;

        FlightHolder(View itemView) {
            super(itemView);
            departTime = (TextView) itemView.findViewById(R.id.item_flightlist_tv_departTime);
            arriveTime = (TextView) itemView.findViewById(R.id.item_flightlist_tv_arriveTime);
            departAirport = (TextView) itemView.findViewById(R.id.item_flightlist_tv_departAirport);
            arriveAirport = (TextView) itemView.findViewById(R.id.item_flightlist_tv_arriveAirport);
            planeInfo = (TextView) itemView.findViewById(R.id.item_flightlist_tv_plane_info);
            price = (TextView) itemView.findViewById(R.id.item_flightlist_tv_price);
            lowest = (TextView) itemView.findViewById(R.id.item_flightlist_tv_lowest);
            stop = (TextView) itemView.findViewById(R.id.item_flightlist_tv_stop);
            logo = (ImageView) itemView.findViewById(R.id.item_flightlist_iv_logo);
        }
    }
}
