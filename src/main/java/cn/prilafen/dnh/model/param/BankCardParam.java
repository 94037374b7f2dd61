package cn.prilafen.dnh.model.param;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class BankCardParam implements Parcelable, Serializable {
    public long cardId;
    public int cardType;
    public double amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BankCardParam> CREATOR = new Creator<BankCardParam>() {
        @Override
        public BankCardParam createFromParcel(Parcel in) {
            return (BankCardParam) in.readSerializable();
        }

        @Override
        public BankCardParam[] newArray(int size) {
            return new BankCardParam[size];
        }
    };
}
