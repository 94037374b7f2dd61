package cn.prilafen.android.trip.model.flight.response;

import cn.prilafen.android.trip.model.flight.common.Flight;

/**
 * 验价结果
 */
public class CheckFlightResponse {

    private Flight flight;

    public Flight getFlight() {
        return flight;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }
}
