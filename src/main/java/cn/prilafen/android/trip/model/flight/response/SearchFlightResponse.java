/*
 * Carries one flight search result: route and date strings, a list of Flight objects, StaticData
 * and a tourist type. Its clone gives each copy its own list of cloned Flight objects, so one
 * copy's flights can be edited without touching another's. StaticData stays a shared reference
 * between the copies.
 */
package cn.prilafen.android.trip.model.flight.response;

import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.StaticData;

import java.util.ArrayList;
import java.util.List;

public class SearchFlightResponse implements Cloneable {
    private String purchaseChannel;

    private String departCity;
    private String arriveCity;
    private String departDate;

    private List<Flight> flightList;
    private StaticData staticData;

    private int touristType;

    /**
     * flightList must be non-null here, because its size is read without a check. For example, a
     * list of three flights yields a new ArrayList holding three Flight.clone results in the same
     * order. If super.clone throws CloneNotSupportedException, the trace is printed and null is
     * returned.
     */
    public SearchFlightResponse clone() {
        SearchFlightResponse o = null;
        try {
            o = (SearchFlightResponse) super.clone();
            List<Flight> flightList2 = new ArrayList<>();
            for (int i = 0; i < flightList.size(); i++) {
                Flight flight = flightList.get(i).clone();
                flightList2.add(flight);
            }
            o.flightList = flightList2;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public String getDepartCity() {
        return departCity;
    }

    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public List<Flight> getFlightList() {
        return flightList;
    }

    public void setFlightList(List<Flight> flightList) {
        this.flightList = flightList;
    }

    public StaticData getStaticData() {
        return staticData;
    }

    public void setStaticData(StaticData staticData) {
        this.staticData = staticData;
    }

    public int getTouristType() {
        return touristType;
    }

    public void setTouristType(int touristType) {
        this.touristType = touristType;
    }

    @Override
    public String toString() {
        // purchaseChannel is left out of this text, while flightList and staticData print through
        // their own toString methods.
        return "SearchFlightResponse{" +
                "departCity='" + departCity + '\'' +
                ", arriveCity='" + arriveCity + '\'' +
                ", departDate='" + departDate + '\'' +
                ", flightList=" + flightList +
                ", staticData=" + staticData +
                ", touristType=" + touristType +
                '}';
    }
}
