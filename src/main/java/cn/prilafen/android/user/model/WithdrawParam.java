package cn.prilafen.android.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Handed between pages as a Parcelable extra (the pages read it with getParcelableExtra).
 */
public class WithdrawParam implements Parcelable {
    public String amount;
    public String ticketId;
    public String business;

    public WithdrawParam() {
    }

    protected WithdrawParam(Parcel in) {
        amount = in.readString();
        ticketId = in.readString();
        business = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(ticketId);
        dest.writeString(business);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawParam> CREATOR = new Creator<WithdrawParam>() {
        @Override
        public WithdrawParam createFromParcel(Parcel in) {
            return new WithdrawParam(in);
        }

        @Override
        public WithdrawParam[] newArray(int size) {
            return new WithdrawParam[size];
        }
    };
}
