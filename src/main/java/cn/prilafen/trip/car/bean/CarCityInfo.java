package cn.prilafen.trip.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开通打车服务的城市
 */
public class CarCityInfo implements Parcelable {
    private String cityCode;
    private String cityName;
    private String citySpell;
    private String lat;
    private String lng;

    public CarCityInfo(String cityCode, String cityName, String lat, String lng) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.lat = lat;
        this.lng = lng;
    }

    protected CarCityInfo(Parcel in) {
        cityCode = in.readString();
        cityName = in.readString();
        citySpell = in.readString();
        lat = in.readString();
        lng = in.readString();
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitySpell() {
        return citySpell;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(citySpell);
        dest.writeString(lat);
        dest.writeString(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarCityInfo> CREATOR = new Creator<CarCityInfo>() {
        @Override
        public CarCityInfo createFromParcel(Parcel in) {
            return new CarCityInfo(in);
        }

        @Override
        public CarCityInfo[] newArray(int size) {
            return new CarCityInfo[size];
        }
    };
}
