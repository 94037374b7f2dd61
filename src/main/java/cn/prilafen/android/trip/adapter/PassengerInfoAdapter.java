package cn.prilafen.android.trip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.CertificateType;
import cn.prilafen.android.trip.model.flight.response.FlightOrderDetailResponse;

import java.util.List;

/**
 * 机票订单详情的乘机人
 */
public class PassengerInfoAdapter extends RecyclerView.Adapter<PassengerInfoAdapter.Holder> {

    private final List<FlightOrderDetailResponse.TourisListBean> mPassengers;

    public PassengerInfoAdapter(List<FlightOrderDetailResponse.TourisListBean> passengers) {
        mPassengers = passengers;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_passenger_info, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FlightOrderDetailResponse.TourisListBean passenger = mPassengers.get(position);
        holder.name.setText(passenger.getName() + (passenger.getType() == 0 ? " 成人" : " 儿童"));
        holder.passport.setText(CertificateType.certificates(passenger.getPassportType()) + " " + passenger.getPassportNumber());
        holder.ticket.setText(passenger.getTicketNo() == null ? "" : "票号 " + passenger.getTicketNo());
    }

    @Override
    public int getItemCount() {
        return mPassengers == null ? 0 : mPassengers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView passport;
        final TextView ticket;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.trip_item_passenger_info_tv_name);
            passport = (TextView) itemView.findViewById(R.id.trip_item_passenger_info_tv_passport);
            ticket = (TextView) itemView.findViewById(R.id.trip_item_passenger_info_tv_ticket);
        }
    }
}
