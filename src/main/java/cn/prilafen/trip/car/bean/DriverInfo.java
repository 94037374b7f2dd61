package cn.prilafen.trip.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安全助手页展示的司机信息：姓名、车牌、服务商
 */
public class DriverInfo implements Parcelable {
    public String name;
    public String carId;
    public String companyName;

    public DriverInfo(String name, String carId, String companyName) {
        this.name = name;
        this.carId = carId;
        this.companyName = companyName;
    }

    protected DriverInfo(Parcel in) {
        name = in.readString();
        carId = in.readString();
        companyName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(carId);
        dest.writeString(companyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel in) {
            return new DriverInfo(in);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };
}
