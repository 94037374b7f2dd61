/*
 * Saves a frequent passenger through the add or edit service, returns the saved passenger to the
 * calling screen as a JSON result extra, and finishes the activity. Both requests show a progress
 * dialog and hide it on either outcome; errors go to the view's handleError and leave the screen
 * open. The first entry of the returned list is what goes back. When that list is empty the
 * submitted request object is serialized instead, so the caller can receive either of two JSON
 * shapes under the same key. nameJoint changes the request object, so its result is only sent if
 * it runs before a post.
 */
package cn.prilafen.android.trip.presenter;

import android.app.Activity;
import android.content.Intent;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.flight.common.PassInfoDto;
import cn.prilafen.android.trip.model.flight.request.PassInfo;
import cn.prilafen.android.trip.ui.FlightPassengerEditView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import com.google.gson.Gson;

import java.util.List;

public class FlightPassengerEditPresenter extends BasePresenter<FlightPassengerEditView> {

    /**
     * One Gson instance serializes whichever object is put into the result Intent.
     */
    private Gson gson = new Gson();

    public FlightPassengerEditPresenter(FlightPassengerEditView mView) {
        super(mView);
    }

    /**
     * 新增乘机人
     */
    public void postAddRequest(final PassInfo param){
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripAddGeneralPass,
                param, new NetCallback<List<PassInfoDto>>() {

                    @Override
                    public void onSuccess(List<PassInfoDto> passInfoDto, boolean isCacheData) {
                        mView.getActivity().dismissProgressDialog();
                        // A newly added passenger is always marked checked, whereas the edit path
                        // applies the caller's isChecked; the fallback request object carries no
                        // checked flag.
                        PassInfoDto passInfoDto1 = passInfoDto.isEmpty() ? null : passInfoDto.get(0);
                        Intent resultData = new Intent();
                        if(passInfoDto1 != null) {
                            passInfoDto1.setChecked(true);
                            resultData.putExtra(ParamKeys.PASSENGER_INFO, gson.toJson(passInfoDto1));
                        } else{
                            resultData.putExtra(ParamKeys.PASSENGER_INFO, gson.toJson(param));
                        }
                        // The caller reads the passenger under ParamKeys.PASSENGER_INFO.
                        mView.getActivity().setResult(Activity.RESULT_OK, resultData);
                        mView.getActivity().finish();
                    }

                    @Override
                    public void onError(ApiError e) {
                        mView.getActivity().dismissProgressDialog();
                        mView.handleError(e);
                    }
                });
    }

    /**
     * 编辑乘机人
     */
    public void postEditRequest(final PassInfo param, final boolean isChecked){
        // isChecked is not sent to the server; it is only reapplied to the returned passenger
        // before it is passed back.
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripEditGeneralPass,
                param, new NetCallback<List<PassInfoDto>>() {

                    @Override
                    public void onSuccess(List<PassInfoDto> dtos, boolean isCacheData) {
                        mView.getActivity().dismissProgressDialog();
                        PassInfoDto passInfoDto = dtos.isEmpty() ? null : dtos.get(0);
                        Intent resultData = new Intent();
                        if(passInfoDto != null) {
                            passInfoDto.setChecked(isChecked);
                            resultData.putExtra(ParamKeys.PASSENGER_INFO, gson.toJson(passInfoDto));
                        } else{
                            resultData.putExtra(ParamKeys.PASSENGER_INFO, gson.toJson(param));
                        }
                        // RESULT_OK is set in both the returned-entry and fallback cases, and
                        // setResult must come before finish for the caller to receive the data.
                        mView.getActivity().setResult(Activity.RESULT_OK, resultData);
                        mView.getActivity().finish();
                    }

                    @Override
                    public void onError(ApiError e) {
                        mView.getActivity().dismissProgressDialog();
                        mView.handleError(e);
                    }
                });
    }

    /**
     * 证件类型为 "2" 时拼接英文名：姓/名
     */
    public void nameJoint(PassInfo param) {
        // Only type "2" builds the name as getXing + "/" + getMing, e.g. "AB" and "CD" give
        // "AB/CD"; other types leave englishName unchanged, and a null passport type makes equals
        // throw.
        if (param.getPassportType().equals("2")) {
            param.setEnglishName(param.getXing() + "/" + param.getMing());
        }
    }
}
