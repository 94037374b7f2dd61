package cn.prilafen.android.trip.model.flight.response;

import cn.prilafen.android.trip.model.flight.common.Flight;

/**
 * 航班详情
 */
public class FlightDetailResponse {

    private Flight flight;
    private String dataMapStr;
    private int touristType;

    public Flight getFlight() {
        return flight;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }

    public String getDataMapStr() {
        return dataMapStr;
    }

    public void setDataMapStr(String dataMapStr) {
        this.dataMapStr = dataMapStr;
    }

    public int getTouristType() {
        return touristType;
    }

    public void setTouristType(int touristType) {
        this.touristType = touristType;
    }
}
