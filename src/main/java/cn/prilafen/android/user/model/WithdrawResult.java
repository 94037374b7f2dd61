package cn.prilafen.android.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Handed between pages as a Parcelable extra (the pages read it with getParcelableExtra).
 */
public class WithdrawResult implements Parcelable {
    public String amount;
    public String time;
    public String cardName;

    public WithdrawResult() {
    }

    protected WithdrawResult(Parcel in) {
        amount = in.readString();
        time = in.readString();
        cardName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(time);
        dest.writeString(cardName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawResult> CREATOR = new Creator<WithdrawResult>() {
        @Override
        public WithdrawResult createFromParcel(Parcel in) {
            return new WithdrawResult(in);
        }

        @Override
        public WithdrawResult[] newArray(int size) {
            return new WithdrawResult[size];
        }
    };
}
