package cn.prilafen.android.trip.activity.origin.train.preorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.common.CertificateType;
import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.trip.ui.TrainReserveView;

import java.util.List;

/**
 * 火车票预订页的乘客区：列出已选的乘客，可删除；乘客变化后通知页面重算价格与优惠券
 */
public class TrainReservePassengerController {

    private static final TrainReservePassengerController sController = new TrainReservePassengerController();

    private TrainReserveView mView;
    private ViewGroup mContainer;

    public static TrainReservePassengerController getController() {
        return sController;
    }

    /**
     * @param root 乘客区（train_reserve_layout_passenger）
     */
    public void init(TrainReserveView view, View root) {
        mView = view;
        mContainer = (ViewGroup) root.findViewById(R.id.passenger_container);
        update();
    }

    /**
     * 页面销毁时放开它的视图，单例不再持有该页面
     */
    public void release(TrainReserveView view) {
        if (mView == view) {
            mView = null;
            mContainer = null;
        }
    }

    /**
     * 按页面当前的乘客重新显示
     */
    public void update() {
        if (mView == null || mContainer == null) {
            return;
        }
        mContainer.removeAllViews();
        final List<Passenger> passengers = mView.getPassengerList();
        for (final Passenger passenger : passengers) {
            View item = LayoutInflater.from(mContainer.getContext()).inflate(R.layout.item_passenger, mContainer, false);
            ((TextView) item.findViewById(R.id.item_passenger_tv_name))
                    .setText(passenger.getPassportType() == 2 ? passenger.getEnglishName() : passenger.getName());
            ((TextView) item.findViewById(R.id.item_passenger_tv_id))
                    .setText(CertificateType.certificates(passenger.getPassportType()) + " " + passenger.getPassportNumber());
            item.findViewById(R.id.item_passenger_tv_tag).setVisibility(View.GONE);
            item.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passengers.remove(passenger);
                    update();
                }
            });
            mContainer.addView(item);
        }
        mView.passengerChange();
    }
}
