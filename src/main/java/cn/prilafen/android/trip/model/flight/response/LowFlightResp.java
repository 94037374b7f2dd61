/*
 * Carries one price-lookup response: top-level status and timing fields, plus a nested
 * LowFlightInfoBean that wraps a list of FlightPriceListBean entries, one per route and date. Data
 * is read top-down through the getters, from the outer object to the wrapper to each entry.
 * Nothing is computed, validated or shared between instances. Until a setter runs, object fields
 * are null, ints are 0 and success is false, so a caller cannot tell an unset field from a real
 * zero or false.
 */
package cn.prilafen.android.trip.model.flight.response;

import java.util.List;

public class LowFlightResp {

    /**
     * Plain int, so 0 is both the default and a possible received value; this class gives the code
     * no meaning.
     */
    private int errorCodeNum;
    private String shoppingId;
    private boolean success;
    private String requestString;
    private String resultCode;
    private String guid;
    /**
     * Null until set. Callers walking down to getFlightPriceList must check both this and the list
     * for null, since neither is filled in here.
     */
    private LowFlightInfoBean lowFlightInfo;
    /**
     * Integer count kept exactly as received; this class fixes no unit for it.
     */
    private int allExcuteTime;
    private String resultMsg;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getTimeInfoList.
     */
    private List<String> timeInfoList;

    public int getErrorCodeNum() {
        return errorCodeNum;
    }

    public void setErrorCodeNum(int errorCodeNum) {
        this.errorCodeNum = errorCodeNum;
    }

    public String getShoppingId() {
        return shoppingId;
    }

    public void setShoppingId(String shoppingId) {
        this.shoppingId = shoppingId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRequestString() {
        return requestString;
    }

    public void setRequestString(String requestString) {
        this.requestString = requestString;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public LowFlightInfoBean getLowFlightInfo() {
        return lowFlightInfo;
    }

    public void setLowFlightInfo(LowFlightInfoBean lowFlightInfo) {
        this.lowFlightInfo = lowFlightInfo;
    }

    public int getAllExcuteTime() {
        return allExcuteTime;
    }

    public void setAllExcuteTime(int allExcuteTime) {
        this.allExcuteTime = allExcuteTime;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String mResultMsg) {
        this.resultMsg = mResultMsg;
    }

    public List<String> getTimeInfoList() {
        return timeInfoList;
    }

    public void setTimeInfoList(List<String> timeInfoList) {
        this.timeInfoList = timeInfoList;
    }

    /**
     * Static nested wrapper that holds only the price list, so instances can be built without an
     * outer LowFlightResp.
     */
    public static class LowFlightInfoBean {
        private List<FlightPriceListBean> flightPriceList;

        public List<FlightPriceListBean> getFlightPriceList() {
            return flightPriceList;
        }

        public void setFlightPriceList(List<FlightPriceListBean> flightPriceList) {
            this.flightPriceList = flightPriceList;
        }

        /**
         * One priced route entry. City codes and display names are stored separately, and nothing
         * checks that a code matches its name.
         */
        public static class FlightPriceListBean {
            private String departCityName;
            private String departCity;
            /**
             * Prices here and in vipDiscountPrice are ints, so a fractional amount cannot be held,
             * and 0 cannot be told apart from an unset price.
             */
            private int minPrice;
            private String priceType;
            /**
             * Kept as raw text and never parsed, so its format is whatever the setter receives.
             */
            private String departDate;
            private int vipDiscountPrice;
            private String arriveCity;
            private String arriveCityName;

            public String getDepartCityName() {
                return departCityName;
            }

            public void setDepartCityName(String departCityName) {
                this.departCityName = departCityName;
            }

            public String getDepartCity() {
                return departCity;
            }

            public void setDepartCity(String departCity) {
                this.departCity = departCity;
            }

            public int getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(int minPrice) {
                this.minPrice = minPrice;
            }

            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public String getDepartDate() {
                return departDate;
            }

            public void setDepartDate(String departDate) {
                this.departDate = departDate;
            }

            public int getVipDiscountPrice() {
                return vipDiscountPrice;
            }

            public void setVipDiscountPrice(int vipDiscountPrice) {
                this.vipDiscountPrice = vipDiscountPrice;
            }

            public String getArriveCity() {
                return arriveCity;
            }

            public void setArriveCity(String arriveCity) {
                this.arriveCity = arriveCity;
            }

            public String getArriveCityName() {
                return arriveCityName;
            }

            public void setArriveCityName(String arriveCityName) {
                this.arriveCityName = arriveCityName;
            }
        }
    }
}
