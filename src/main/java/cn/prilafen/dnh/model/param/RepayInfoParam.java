package cn.prilafen.dnh.model.param;

import android.os.Parcel;
import android.os.Parcelable;

public class RepayInfoParam implements Parcelable {
    public String bankName;
    public String bankCardNo;
    public String bankLogo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCardNo);
        dest.writeString(bankLogo);
    }

    public static final Creator<RepayInfoParam> CREATOR = new Creator<RepayInfoParam>() {
        @Override
        public RepayInfoParam createFromParcel(Parcel in) {
            RepayInfoParam param = new RepayInfoParam();
            param.bankName = in.readString();
            param.bankCardNo = in.readString();
            param.bankLogo = in.readString();
            return param;
        }

        @Override
        public RepayInfoParam[] newArray(int size) {
            return new RepayInfoParam[size];
        }
    };
}
