package cn.prilafen.dnh.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页的银行卡：卡号、银行、卡编号、图标、卡面背景与底部提示；isSample 1 为未绑卡时的示例卡
 */
public class BankCardInfo implements Parcelable {
    public String bankCardNumber;
    public String bankName;
    public int bankCardId;
    public String bankLogo;
    public boolean isCredit;
    public int isSample;
    public String backgroudPicture;
    public String bottomTip;

    public BankCardInfo() {
    }

    public BankCardInfo(String bankCardNumber, String bankName, int bankCardId, String bankLogo, boolean isCredit) {
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
        this.bankCardId = bankCardId;
        this.bankLogo = bankLogo;
        this.isCredit = isCredit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCardNumber);
        dest.writeString(bankName);
        dest.writeInt(bankCardId);
        dest.writeString(bankLogo);
        dest.writeInt(isCredit ? 1 : 0);
        dest.writeInt(isSample);
        dest.writeString(backgroudPicture);
        dest.writeString(bottomTip);
    }

    public static final Creator<BankCardInfo> CREATOR = new Creator<BankCardInfo>() {
        @Override
        public BankCardInfo createFromParcel(Parcel in) {
            BankCardInfo info = new BankCardInfo(in.readString(), in.readString(), in.readInt(), in.readString(),
                    in.readInt() == 1);
            info.isSample = in.readInt();
            info.backgroudPicture = in.readString();
            info.bottomTip = in.readString();
            return info;
        }

        @Override
        public BankCardInfo[] newArray(int size) {
            return new BankCardInfo[size];
        }
    };
}
