package cn.prilafen.dnh.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * 借款用的银行卡：展示名（银行名和掩码卡号）与卡编号
 */
public class BankCard implements Parcelable, Serializable {
    public String cardName;
    public long cardId;

    public BankCard() {
    }

    public BankCard(String cardName, long cardId) {
        this.cardName = cardName;
        this.cardId = cardId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return (BankCard) in.readSerializable();
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
