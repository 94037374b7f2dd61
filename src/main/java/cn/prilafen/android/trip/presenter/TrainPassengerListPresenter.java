/*
 * Fetches the user's saved passengers, removes those whose passport type is 3 or 5, and gives the
 * rest to the passenger list view; the progress dialog is shown for the duration of the request
 * and failures go to the view's handleError.
 */
package cn.prilafen.android.trip.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.train.common.Passenger;
import cn.prilafen.android.trip.ui.TrainPassengerListView;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrainPassengerListPresenter extends BasePresenter<TrainPassengerListView> {

	public TrainPassengerListPresenter(TrainPassengerListView view) {
		super(view);
	}

	public void requestPassengers(Map request) {
		mView.getActivity().showProgressDialog();
		RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripQueryPassengers,
				request, new NetCallback<List<Passenger>>() {
					@Override
					public void onSuccess(List<Passenger> passengers, boolean fromCache) {
						mView.getActivity().dismissProgressDialog();
						// passport types 3 and 5 are not offered for train tickets
						for (Iterator<Passenger> iterator = passengers.iterator(); iterator.hasNext();) {
							Passenger passenger = iterator.next();
							if (passenger.getPassportType() == 3 | passenger.getPassportType() == 5) {
								iterator.remove();
							}
						}
						// The view receives only the passengers that survived the passport-type
						// check, possibly an empty list.
						mView.setPassengers(passengers);
					}

					@Override
					public void onError(NetError error) {
						mView.getActivity().dismissProgressDialog();
						mView.handleError(error);
					}
				});
	}
}
