/*
 * Holds a geographic lookup result: country, province and city identity, three lists of Location
 * entries, and the same status and timing fields that BaseResponse carries. The class does not
 * extend BaseResponse, so these fields are declared here directly. Every field is package-private
 * with public accessors and no checks, so same-package code may read or write fields directly.
 * Lists are stored and returned by reference, and toString prints every field, listing each
 * Location through its own toString.
 */
package cn.prilafen.android.hotel.lib.model.response;

import java.util.List;

public class HotelGeoResp {

    String country;
    String requestString;
    String cityCode;
    /**
     * The three Location lists share one element type but are independent of each other; each
     * stays null until its setter runs.
     */
    List<Location> govermentLocations;
    String provinceId;
    String resultMsg;
    List<Location> commericalLocations;
    String cityName;
    List<Location> landmarkLocations;
    String resultCode;
    /**
     * allExcuteTime defaults to 0 and success to false, so an instance built without setters
     * reports a failed call with no timing.
     */
    int allExcuteTime;
    boolean success;
    String guid;
    List<String> timeInfoList;
    String provinceName;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRequestString() {
        return requestString;
    }

    public void setRequestString(String requestString) {
        this.requestString = requestString;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response; the other
     * list getters behave the same way.
     */
    public List<Location> getGovermentLocations() {
        return govermentLocations;
    }

    public void setGovermentLocations(List<Location> govermentLocations) {
        this.govermentLocations = govermentLocations;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<Location> getCommericalLocations() {
        return commericalLocations;
    }

    public void setCommericalLocations(List<Location> commericalLocations) {
        this.commericalLocations = commericalLocations;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Location> getLandmarkLocations() {
        return landmarkLocations;
    }

    public void setLandmarkLocations(List<Location> landmarkLocations) {
        this.landmarkLocations = landmarkLocations;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public int getAllExcuteTime() {
        return allExcuteTime;
    }

    public void setAllExcuteTime(int allExcuteTime) {
        this.allExcuteTime = allExcuteTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<String> getTimeInfoList() {
        return timeInfoList;
    }

    public void setTimeInfoList(List<String> timeInfoList) {
        this.timeInfoList = timeInfoList;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Each list is printed through its own toString. With an ArrayList holding one Location named
     * A with id 3, the text reads govermentLocations=[Location{name='A', id=3}]. A list that was
     * never set prints as null.
     */
    @Override
    public String toString() {
        return "HotelGeoResp{" +
                "country='" + country + '\'' +
                ", requestString='" + requestString + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", govermentLocations=" + govermentLocations +
                ", provinceId='" + provinceId + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", commericalLocations=" + commericalLocations +
                ", cityName='" + cityName + '\'' +
                ", landmarkLocations=" + landmarkLocations +
                ", resultCode='" + resultCode + '\'' +
                ", allExcuteTime=" + allExcuteTime +
                ", success=" + success +
                ", guid='" + guid + '\'' +
                ", timeInfoList=" + timeInfoList +
                ", provinceName='" + provinceName + '\'' +
                '}';
    }

    /**
     * Location is a non-static, package-private inner class, so each instance belongs to an
     * enclosing HotelGeoResp and is created as resp.new Location().
     */
    class Location {

        String name;
        /**
         * id is an int defaulting to 0, so an unset id cannot be told apart from an id of 0.
         */
        int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Wraps the name in single quotes and prints null as the text null. This output is what
         * appears inside the outer toString lists.
         */
        @Override
        public String toString() {
            return "Location{" +
                    "name='" + name + '\'' +
                    ", id=" + id +
                    '}';
        }
    }
}
