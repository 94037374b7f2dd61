// Stand-in for the AMap location SDK (not served): the client holds what the caller sets and gives no fix.
package com.amap.api.location;

import android.location.Location;

/** A fix as the location SDK reports it; errorCode 0 means located. A test may fill one and hand it to a listener. */
public class AMapLocation extends Location {
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String address = "";
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
