/*
 * Loads a train order's detail, cancels the order and fetches a train's stop list, each through
 * RequestHelper with its own ServiceApiConfig endpoint, and passes each result to the matching
 * method of the order detail view. Every failure goes to the view's dealWithErrorCode.
 */
package cn.prilafen.android.trip.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.train.request.TrainStopList;
import cn.prilafen.android.trip.model.train.response.TrainOrderDetailResponse;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.trip.ui.TrainOrderDetailView;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import java.util.HashMap;

public class TrainOrderDetailPresenter extends BasePresenter<TrainOrderDetailView> {

	public TrainOrderDetailPresenter(TrainOrderDetailView view) {
		super(view);
	}

	/**
	 * Shows the progress dialog before the request and dismisses it on both success and error
	 * before handing the result or error to the view.
	 */
	public void queryOrderDetail(final HashMap<String,String> request) {
		mView.getActivity().showProgressDialog();
		RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripTrainOrderDetail,
				request, new NetCallback<TrainOrderDetailResponse>() {
					@Override
					public void onSuccess(TrainOrderDetailResponse response, boolean fromCache) {
						mView.getActivity().dismissProgressDialog();
						mView.setOrderDetailUI(response);
					}

					@Override
					public void onError(NetError error) {
						mView.getActivity().dismissProgressDialog();
						mView.dealWithErrorCode(error);
					}
				});
	}

	/**
	 * The response body is ignored; a success only tells the view to switch to its cancelled-order
	 * state.
	 */
	public void cancel(final HashMap<String,Object> request) {
		mView.getActivity().showProgressDialog();
		RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripTrainCancelOrder,
				request, new NetCallback<Object>() {
					@Override
					public void onSuccess(Object response, boolean fromCache) {
						mView.getActivity().dismissProgressDialog();
						mView.cancelOrderUI();
					}

					@Override
					public void onError(NetError error) {
						mView.getActivity().dismissProgressDialog();
						mView.dealWithErrorCode(error);
					}
				});
	}

	/**
	 * Opens the stops dialog with the response on success; unlike the two calls above, it does not
	 * show a progress dialog before the request.
	 */
	public void requestStopList(final TrainStopList request){
		RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripTrainStopList,
				request, new NetCallback<TrainStopListResponse>() {
					@Override
					public void onSuccess(TrainStopListResponse response, boolean fromCache) {
						mView.getActivity().dismissProgressDialog();
						mView.showStopsDialog(response);
					}

					@Override
					public void onError(NetError error) {
						mView.getActivity().dismissProgressDialog();
						mView.dealWithErrorCode(error);
					}
				});
	}
}
