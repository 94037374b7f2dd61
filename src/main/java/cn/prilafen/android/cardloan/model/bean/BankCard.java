package cn.prilafen.android.cardloan.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 还款银行卡
 */
public class BankCard implements Parcelable {

    public int bankCardId;
    public String bankName;
    public String bankCardNumber;
    public String bankLogo;
    /** 可用卡的提示 */
    public String tip;
    /** 不可用原因 */
    public String inValidDesc;

    public BankCard() {
    }

    public BankCard(String bankName, int bankCardId) {
        this.bankName = bankName;
        this.bankCardId = bankCardId;
    }

    protected BankCard(Parcel in) {
        bankCardId = in.readInt();
        bankName = in.readString();
        bankCardNumber = in.readString();
        bankLogo = in.readString();
        tip = in.readString();
        inValidDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bankCardId);
        dest.writeString(bankName);
        dest.writeString(bankCardNumber);
        dest.writeString(bankLogo);
        dest.writeString(tip);
        dest.writeString(inValidDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
