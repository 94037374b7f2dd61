/*
 * Runs the train ticket refund flow for a passenger screen: queryPassenger loads the ReturnTicket
 * data, queryMoney asks for the refund amount of a ReturnTicket, and returnTicket submits the
 * refund. Each call shows a progress dialog through mView.get() before its request and dismisses
 * it in both callbacks, then passes the result to an ITrainReturnPassengerView method. Each
 * failure is reported only as a toast of the error message followed directly by its code.
 */
package cn.prilafen.android.trip.presenter;

import cn.prilafen.android.lib.base.net.RequestCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.model.train.request.QueryTrainPessangerInput;
import cn.prilafen.android.trip.model.train.request.ReturnTicket;
import cn.prilafen.android.trip.model.train.response.TrainReturnMoneyOutput;
import cn.prilafen.android.trip.ui.ITrainReturnPassengerView;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

public class TrainReturnPassangerPresenter extends BasePresenter<ITrainReturnPassengerView> {
    public TrainReturnPassangerPresenter(ITrainReturnPassengerView view) {
        super(view);
    }

    public void queryPassenger(QueryTrainPessangerInput params) {
        mView.get().showProgressDialog();
        // mView.get() serves both as the request context and as the dialog host; the ReturnTicket
        // received on success is the same type later sent to queryMoney and returnTicket.
        RequestHelper.request(mView.get(), cn.prilafen.android.trip.config.ServiceApiConfig.tripQureyTrainPassager,
                params,
                new RequestCallback<ReturnTicket>() {
                    @Override
                    public void onSuccess(ReturnTicket passenger, boolean b) {
                        mView.get().dismissProgressDialog();
                        mView.setPassangerUI(passenger);
                    }

                    @Override
                    public void onError(ApiError errorInfo) {
                        mView.get().dismissProgressDialog();
                        // Message and code are joined with no separator, e.g. message "Failed" and
                        // code 1001 show as "Failed1001".
                        ToastHelper.show(errorInfo.getMessage()+""+errorInfo.getCode());
                    }
                });
    }


    public void queryMoney(ReturnTicket ticket) {
        mView.get().showProgressDialog();
        RequestHelper.request(mView.get(), cn.prilafen.android.trip.config.ServiceApiConfig.tripQueryTrainReturnMoney,
                ticket,
                new RequestCallback<TrainReturnMoneyOutput>() {
                    @Override
                    public void onSuccess(TrainReturnMoneyOutput output, boolean b) {
                        mView.get().dismissProgressDialog();
                        // The refund amount result goes only to showConfirmWindow; no refund is
                        // submitted at this step.
                        mView.showConfirmWindow(output);
                    }

                    @Override
                    public void onError(ApiError errorInfo) {
                        mView.get().dismissProgressDialog();
                        ToastHelper.show(errorInfo.getMessage()+""+errorInfo.getCode());
                    }
                });
    }

    public void returnTicket(ReturnTicket ticket) {
        mView.get().showProgressDialog();
        RequestHelper.request(mView.get(), cn.prilafen.android.trip.config.ServiceApiConfig.tripTrainReturnTicket,
                ticket,
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object output, boolean b) {
                        mView.get().dismissProgressDialog();
                        mView.returnTicketSuccess();
                    }

                    @Override
                    public void onError(ApiError errorInfo) {
                        mView.get().dismissProgressDialog();
                        ToastHelper.show(errorInfo.getMessage()+""+errorInfo.getCode());
                    }
                });
    }
}
