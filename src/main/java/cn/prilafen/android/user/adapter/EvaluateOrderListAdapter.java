/*
 * Lists hotel orders for evaluation. Each row shows the hotel image, name, room type, check-in and
 * leave dates, and a continue button that opens EvaluateInputActivity for that order. The list is
 * built in the constructor from three EvaluateOrder entries that carry only hotelName, and no
 * method in the class changes it afterwards.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.activity.EvaluateInputActivity;
import cn.prilafen.android.user.evaluate.R2;
import cn.prilafen.android.user.model.EvaluateOrder;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class EvaluateOrderListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<EvaluateOrder> orders;

    public EvaluateOrderListAdapter(Context context) {
        this.context = context;
        // Apart from hotelName, every field of these entries stays at its default, and rows and
        // tap extras are built from those defaults.
        orders = new ArrayList<>();
        EvaluateOrder order1 = new EvaluateOrder();
        order1.hotelName = "夫子庙";
        orders.add(order1);
        EvaluateOrder order2 = new EvaluateOrder();
        order2.hotelName = "夫子庙";
        orders.add(order2);
        EvaluateOrder order3 = new EvaluateOrder();
        order3.hotelName = "夫子庙";
        orders.add(order3);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BaseViewHolder2 createHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R2.layout.user_layout_evaluate_result_orders, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    public void bindHolder(@NonNull BaseViewHolder2 holder, int position) {
        // RecyclerView passes positions below getItemCount, so this get stays within the list.
        final EvaluateOrder order = orders.get(position);
        Glide.with(context).load(order.thumbNailUrl).into((ImageView) holder.getView(R2.id.iv_hotel_icon));
        TextView tvHotelName = (TextView) holder.getView(R2.id.tv_hotel_name);
        TextView tvHotelRoomType = (TextView) holder.getView(R2.id.tv_hotel_room_type);
        TextView tvDateCheckIn = (TextView) holder.getView(R2.id.tv_date_check_in);
        TextView tvDateLeave = (TextView) holder.getView(R2.id.tv_date_leave);
        TextView tvContinueEva = (TextView) holder.getView(R2.id.tv_continue_eva);
        tvHotelName.setText(order.hotelName);
        tvHotelRoomType.setText(order.roomTypeName);
        // Each date is passed as the format argument of its string resource.
        tvDateCheckIn.setText(context.getString(R2.string.user_eva_check_in_time, order.arrivalDate));
        tvDateLeave.setText(context.getString(R2.string.user_eva_leave_time, order.departureDate));
        tvContinueEva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The extras map order fields to keys: orderNo as order_id, hotelId as category,
                // hotelName as title_name and roomTypeName as sub_category.
                Intent intent = new Intent(context, EvaluateInputActivity.class);
                intent.putExtra("order_id", order.orderNo);
                intent.putExtra("category", order.hotelId);
                intent.putExtra("title_name", order.hotelName);
                intent.putExtra("sub_category", order.roomTypeName);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, which is 3 as constructed.
        return orders != null ? orders.size() : 0;
    }
}
