/*
 * Runs the flight search request for a FlightListView and hides the progress dialog on both
 * outcomes. A successful response goes straight to setFlightList. One specific error code is shown
 * as an empty list by passing null. Any other error switches the view to its error page by code.
 * Every error also raises a toast with the server's message. getMemberStatus is a separate request
 * that passes null to the view when it fails.
 */
package cn.prilafen.android.trip.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.request.SearchFlight;
import cn.prilafen.android.trip.model.flight.response.SearchFlightResponse;
import cn.prilafen.android.trip.ui.FlightListView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

public class FlightListPresenter extends BasePresenter<FlightListView> {

    public FlightListPresenter(FlightListView mView) {
        super(mView);
    }

    public void requestFlightList(SearchFlight param){
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripFlightList,
                param, new NetCallback<SearchFlightResponse>() {
                    @Override
                    public void onSuccess(SearchFlightResponse response, boolean isCacheData) {
                        mView.getActivity().dismissProgressDialog();
                        mView.setFlightList(response);
                    }

                    @Override
                    public void onError(ApiError e) {
                        mView.getActivity().dismissProgressDialog();
                        // Null is the view's signal for an empty result here, so setFlightList
                        // must accept null; the toast below still shows the error message in this
                        // case.
                        if(e.getErrorCode() == 62020002){// 该错误码按空列表处理
                            mView.setFlightList(null);
                        }else {
                            mView.setErrorPage(e.getErrorCode());
                        }
                        Utils.showShortToast(mView.getActivity(), e.getErrorMsg());
                    }
                });
    }

    /**
     * Sends an empty body; a failure reaches updateMemberView as null rather than raising an error
     * page.
     */
    public void getMemberStatus() {
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.memberStatus,
                new Object(), new NetCallback<MemberStatus>() {

                    @Override
                    public void onSuccess(MemberStatus memberStatus, boolean isCacheData) {
                        mView.updateMemberView(memberStatus);
                    }

                    @Override
                    public void onError(ApiError e) {
                        mView.updateMemberView(null);
                    }
                });
    }

}
