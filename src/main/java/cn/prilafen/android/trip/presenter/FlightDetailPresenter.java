/*
 * Loads one flight's detail through the trip flight-detail service and hands it to a
 * FlightDetailView, showing a progress dialog while the request runs. Before the view sees a
 * successful response, transformData rewrites the flight in place. prepareFlightInfo builds
 * airline and airport code-to-name maps from the static data carried in that same response. The
 * lookup helpers then read those maps to fill the display names. The maps live in fields, so each
 * successful response replaces them, and lookups work only after prepareFlightInfo has run.
 * getMemberStatus is a separate request whose failure reaches the view as null.
 */
package cn.prilafen.android.trip.presenter;

import android.text.TextUtils;

import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.common.Airport;
import cn.prilafen.android.trip.model.flight.common.Company;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.StaticData;
import cn.prilafen.android.trip.model.flight.request.FlightDetail;
import cn.prilafen.android.trip.model.flight.response.FlightDetailResponse;
import cn.prilafen.android.trip.ui.FlightDetailView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.request.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightDetailPresenter extends BasePresenter<FlightDetailView> {

    /**
     * Code-to-name lookups rebuilt from each response's static data; they stay null until the
     * first successful detail response, and the lookup helpers call get on them without a null
     * check.
     */
    private Map<String, String> companyMap, airportMap;

    public FlightDetailPresenter(FlightDetailView mView) {
        super(mView);
    }

    public void requestFlightDetail(FlightDetail param) {
        mView.getActivity().showProgressDialog();
        RequestHelper.requestWithCacheFlag(mView.getActivity(), ServiceApiConfig.tripFlightDetail,
                param, new NetCallback<FlightDetailResponse>() {
                    @Override
                    public void onSuccess(FlightDetailResponse response, boolean isCacheData) {
                        mView.getActivity().dismissProgressDialog();
                        // The response is enriched before setUI so the view receives names rather
                        // than codes; transformData mutates the Flight inside this same response
                        // object instead of building a new one.
                        transformData(response);
                        mView.setUI(response);
                    }

                    @Override
                    public void onError(ApiError e) {
                        mView.getActivity().dismissProgressDialog();
                        // On error the view switches to its error page and a toast also shows the
                        // server's message; setUI is not called.
                        mView.setErrorPage(e);

                        Utils.showShortToast(mView.getActivity(), e.getErrorMsg());

                    }
                });
    }


    /**
     * Sends an empty request body; on failure the view receives null, so updateMemberView has to
     * accept null as "no status".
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

    private void transformData(FlightDetailResponse result) {

        // Must come first: the lookups below read the maps this call fills.
        prepareFlightInfo(result);
        Flight flight = result.getFlight();

        // The short airport name, or the raw code when unknown, is followed directly by the
        // terminal with no separator; e.g. a mapped name "N" with terminal "T2" becomes "NT2", and
        // an empty terminal adds nothing.
        String departAirportName = getAirportByCode(flight.getDepartAirport())
                + (TextUtils.isEmpty(flight.getDepartTerminal()) ? "" : flight.getDepartTerminal());
        String arriveAirportName = getAirportByCode(flight.getArriveAirport())
                + (TextUtils.isEmpty(flight.getArriveTerminal()) ? "" : flight.getArriveTerminal());
        // Unknown airline codes fall back to the code itself, so the name field is never left
        // blank when a code exists.
        String airCompanyName = getCompanyByCode(flight.getAirCompany());

        flight.setDepartAirportName(departAirportName);
        flight.setArriveAirportName(arriveAirportName);
        flight.setAirCompanyName(airCompanyName);

    }

    private void prepareFlightInfo(FlightDetailResponse result) {

        if (result != null) {
            // Fresh maps are built for every response, so codes from an earlier flight don't
            // linger; the flight and its static data are read without null checks.
            StaticData staticData = result.getFlight().getStaticData();
            List<Company> companyList = staticData.getCompanyList();
            companyMap = new HashMap<>();

            // If a code appears twice in the list, the later entry's name wins because put
            // overwrites.
            for (int i = 0; i < companyList.size(); i++) {
                Company company = companyList.get(i);
                companyMap.put(company.getCode(), company.getName());
            }

            List<Airport> airportList = staticData.getAirportList();
            airportMap = new HashMap<>();
            for (int i = 0; i < airportList.size(); i++) {
                Airport airport = airportList.get(i);
                airportMap.put(airport.getCode(), airport.getName());

            }
        }
    }

    /**
     * A null or empty code is returned as is, and an unknown code, or one mapped to an empty name,
     * falls back to the code itself.
     */
    private String getCompanyByCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            String str = companyMap.get(code);
            return TextUtils.isEmpty(str) ? code : str;
        } else {
            return code;
        }
    }

    /**
     * Same fallback rules as getCompanyByCode, but a found name is also shortened by stripping the
     * airport suffixes.
     */
    private String getAirportByCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            String str = airportMap.get(code);
            // The longer suffix is removed first; removing the shorter one first would leave the
            // leading part of the longer suffix on the name.
            if (!TextUtils.isEmpty(str))
                return str.replace("国际机场", "").replace("机场", "");
            else
                return code;
        } else {
            return code;
        }

    }
}
