package cn.prilafen.android.trip.model.flight.common;

/**
 * 经停
 */
public class Stop {

    private String stopCity;

    public String getStopCity() {
        return stopCity;
    }

    public void setStopCity(String stopCity) {
        this.stopCity = stopCity;
    }
}
