package cn.prilafen.android.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card the user may verify with, as the verify pages show it.
 */
public class BankCardVerifyViewModel implements Parcelable {
    public String cardNumber;
    public String bankName;
    public int bankCardId;
    public String bankId;
    public boolean isDebit;
    public boolean isCredit;

    public BankCardVerifyViewModel(String cardNumber, String bankName, int bankCardId) {
        this(cardNumber, bankName, bankCardId, false, false);
    }

    public BankCardVerifyViewModel(String cardNumber, String bankName, int bankCardId, boolean isDebit, boolean isCredit) {
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.bankCardId = bankCardId;
        this.bankId = String.valueOf(bankCardId);
        this.isDebit = isDebit;
        this.isCredit = isCredit;
    }

    protected BankCardVerifyViewModel(Parcel in) {
        cardNumber = in.readString();
        bankName = in.readString();
        bankCardId = in.readInt();
        bankId = in.readString();
        isDebit = in.readByte() != 0;
        isCredit = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(bankName);
        dest.writeInt(bankCardId);
        dest.writeString(bankId);
        dest.writeByte((byte) (isDebit ? 1 : 0));
        dest.writeByte((byte) (isCredit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCardVerifyViewModel> CREATOR = new Creator<BankCardVerifyViewModel>() {
        @Override
        public BankCardVerifyViewModel createFromParcel(Parcel in) {
            return new BankCardVerifyViewModel(in);
        }

        @Override
        public BankCardVerifyViewModel[] newArray(int size) {
            return new BankCardVerifyViewModel[size];
        }
    };
}
