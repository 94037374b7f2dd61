package cn.prilafen.android.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card of the account. cardType 1 is a deposit card, 2 a credit card; cardBizCode names the
 * card's uses (e.g. "WITHHOLDING" for the auto-repay card, "QUICKPASS"); colorType is the level
 * of the card's background.
 */
public class BankCardItem implements Parcelable {
    public int bankCardId;
    public String bankCardNumber;
    public String bankName;
    public String bankLogo;
    public String backgroudPicture;
    public int cardType;
    public int colorType;
    public String cardBizCode;
    public double transactionLimit;
    public double dayLimit;
    public String name;
    public String idNumber;
    public String phoneNumber;

    public BankCardItem() {
    }

    protected BankCardItem(Parcel in) {
        bankCardId = in.readInt();
        bankCardNumber = in.readString();
        bankName = in.readString();
        bankLogo = in.readString();
        backgroudPicture = in.readString();
        cardType = in.readInt();
        colorType = in.readInt();
        cardBizCode = in.readString();
        transactionLimit = in.readDouble();
        dayLimit = in.readDouble();
        name = in.readString();
        idNumber = in.readString();
        phoneNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bankCardId);
        dest.writeString(bankCardNumber);
        dest.writeString(bankName);
        dest.writeString(bankLogo);
        dest.writeString(backgroudPicture);
        dest.writeInt(cardType);
        dest.writeInt(colorType);
        dest.writeString(cardBizCode);
        dest.writeDouble(transactionLimit);
        dest.writeDouble(dayLimit);
        dest.writeString(name);
        dest.writeString(idNumber);
        dest.writeString(phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BankCardItem> CREATOR = new Creator<BankCardItem>() {
        @Override
        public BankCardItem createFromParcel(Parcel in) {
            return new BankCardItem(in);
        }

        @Override
        public BankCardItem[] newArray(int size) {
            return new BankCardItem[size];
        }
    };
}
