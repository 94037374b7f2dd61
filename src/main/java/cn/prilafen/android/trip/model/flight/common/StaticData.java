package cn.prilafen.android.trip.model.flight.common;

import java.util.List;

/**
 * 航班查询结果附带的航司与机场字典
 */
public class StaticData {

    private List<Company> companyList;
    private List<Airport> airportList;

    public List<Company> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<Company> companyList) {
        this.companyList = companyList;
    }

    public List<Airport> getAirportList() {
        return airportList;
    }

    public void setAirportList(List<Airport> airportList) {
        this.airportList = airportList;
    }
}
