/*
 * Loads the user's saved passengers for the passenger list screen, showing a progress dialog until
 * the query returns. Before handing the list to setPassengers it removes, in place, every
 * passenger whose passport type is 3 or 5, so those entries never reach the view. Errors hide the
 * dialog and go to handleError.
 */
package cn.prilafen.android.trip.presenter;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.trip.ui.FlightPassengerListView;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import java.util.Iterator;
import java.util.List;

public class FlightPassengerListPresenter extends BasePresenter<FlightPassengerListView> {

    public FlightPassengerListPresenter(FlightPassengerListView mView) {
        super(mView);
    }

    public void requestPassengers() {
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripQueryGeneralPass,
                new Object(), new NetCallback<List<PassInfoDto>>() {
                    @Override
                    public void onSuccess(List<PassInfoDto> passInfoDto, boolean isCacheData) {
                        mView.getActivity().dismissProgressDialog();
                        // Removal goes through the iterator because deleting from the list inside
                        // a for-each loop would throw ConcurrentModificationException; e.g.
                        // passport types [1, 3, 5, 2] leave [1, 2].
                        Iterator<PassInfoDto> ite = passInfoDto.iterator();
                        while(ite.hasNext()){
                            PassInfoDto dto = ite.next();
                            boolean isHK_MO = dto.getPassportType() == 3 ? true : false;
                            boolean isTW = dto.getPassportType() == 5 ? true : false;

                            // The non-short-circuit | works on two booleans already computed, so
                            // it gives the same result as ||.
                            if (isHK_MO | isTW) {
                                ite.remove();
                            }
                        }
                        mView.setPassengers(passInfoDto);
                    }

                    @Override
                    public void onError(ApiError e) {
                        mView.getActivity().dismissProgressDialog();
                        mView.handleError(e);
                    }
                });
    }
}
