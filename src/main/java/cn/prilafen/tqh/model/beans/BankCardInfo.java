package cn.prilafen.tqh.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 还款银行卡
 */
public class BankCardInfo implements Parcelable {
    /** 银行名与尾号，为空表示没有卡 */
    public String bankNameDetail;
    public String bankIcon;

    public BankCardInfo() {
    }

    protected BankCardInfo(Parcel in) {
        bankNameDetail = in.readString();
        bankIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankNameDetail);
        dest.writeString(bankIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            return new BankCardInfo(in);
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };
}
