/*
 * Describes one train seat class and its price as strings, and moves it between Android components
 * through a Parcel. writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order, since Parcel reads strings by position. clone makes a shallow copy, which is enough
 * because every field is an immutable String. compareTo orders seats by their seat type code.
 */
package cn.prilafen.android.trip.model.train.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class SeatInfo implements Parcelable, Cloneable, Comparable {

    /**座位类型编码*/
    private String seatType;
    /**座位类型名称*/
    private String seatTypeName;
    /**供应商ID*/
    private String supplierId;
    /**资源ID*/
    private String resourceId;
    /**座位类型价格*/
    private String seatPrice;
    /**座位数量*/
    private String seatNum;
    /**座位类型价格（BigDecimal 形式）*/
    private String seatPriceBigdecimal;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side would shift every later value into the wrong field.
     */
    protected SeatInfo(Parcel parcel){
        seatType = parcel.readString();
        seatTypeName = parcel.readString();
        supplierId = parcel.readString();
        resourceId = parcel.readString();
        seatPrice = parcel.readString();
        seatNum = parcel.readString();
        seatPriceBigdecimal = parcel.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to size arrays of
     * them; it delegates to the protected constructor.
     */
    public static final Creator<SeatInfo> CREATOR = new Creator<SeatInfo>() {
        @Override
        public SeatInfo createFromParcel(Parcel source) {
            return new SeatInfo(source);
        }

        @Override
        public SeatInfo[] newArray(int size) {
            return new SeatInfo[size];
        }
    };

    /**
     * Returns null only if super.clone throws, after printing the trace. Being protected, it can
     * be called only from this package or from subclasses.
     */
    @Override
    protected SeatInfo clone() {
        try {
            return (SeatInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(String seatPrice) {
        this.seatPrice = seatPrice;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getSeatPriceBigdecimal() {
        return seatPriceBigdecimal;
    }

    public void setSeatPriceBigdecimal(String seatPriceBigdecimal) {
        this.seatPriceBigdecimal = seatPriceBigdecimal;
    }

    @Override
    public String toString() {
        return "SeatsInfo{" +
                "seatType='" + seatType + '\'' +
                ", seatTypeName='" + seatTypeName + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", seatPrice='" + seatPrice + '\'' +
                ", seatNum='" + seatNum + '\'' +
                ", seatPriceBigdecimal=" + seatPriceBigdecimal +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seatType);
        dest.writeString(seatTypeName);
        dest.writeString(supplierId);
        dest.writeString(resourceId);
        dest.writeString(seatPrice);
        dest.writeString(seatNum);
        dest.writeString(seatPriceBigdecimal);
    }

    /**
     * The argument is cast to SeatInfo, so passing any other type throws ClassCastException, and a
     * null seatType on this object throws NullPointerException. The order is plain String order,
     * not numeric: "10" sorts before "9" because '1' comes before '9'.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        String curSeatType = getSeatType();
        String anotherSeatType = ((SeatInfo) another).getSeatType();
        return curSeatType.compareTo(anotherSeatType);
    }
}
