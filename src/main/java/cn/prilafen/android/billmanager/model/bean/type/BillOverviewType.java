package cn.prilafen.android.billmanager.model.bean.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单总览的一个类别标签：value 为查询时传的类别，name 为标签文字。同一 value 即同一类别。
 */
public class BillOverviewType implements Parcelable {
    public boolean isSelected;
    public int value;
    public String name;

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BillOverviewType && ((BillOverviewType) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public BillOverviewType() {
    }

    protected BillOverviewType(Parcel in) {
        isSelected = in.readByte() != 0;
        value = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(value);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillOverviewType> CREATOR = new Creator<BillOverviewType>() {
        @Override
        public BillOverviewType createFromParcel(Parcel in) {
            return new BillOverviewType(in);
        }

        @Override
        public BillOverviewType[] newArray(int size) {
            return new BillOverviewType[size];
        }
    };
}
