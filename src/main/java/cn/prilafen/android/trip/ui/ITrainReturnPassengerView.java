package cn.prilafen.android.trip.ui;

import cn.prilafen.android.trip.model.train.request.ReturnTicket;
import cn.prilafen.android.trip.model.train.response.TrainReturnMoneyOutput;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;

/**
 * 退票选择乘客页
 */
public interface ITrainReturnPassengerView {

    TripBaseNativeActivity get();

    void setPassangerUI(ReturnTicket passenger);

    /**
     * 显示退款金额，确认后退票
     */
    void showConfirmWindow(TrainReturnMoneyOutput output);

    void returnTicketSuccess();
}
