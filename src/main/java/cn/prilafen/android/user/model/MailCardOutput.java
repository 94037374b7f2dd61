package cn.prilafen.android.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Bank cards the account may verify itself with.
 */
public class MailCardOutput implements Serializable {
    public List<BankCardsBean> bankCards;

    public static class BankCardsBean implements Parcelable {
        public String bankCardNumber;
        public String bankName;
        public int bankCardId;

        public BankCardsBean() {
        }

        protected BankCardsBean(Parcel in) {
            bankCardNumber = in.readString();
            bankName = in.readString();
            bankCardId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankCardNumber);
            dest.writeString(bankName);
            dest.writeInt(bankCardId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BankCardsBean> CREATOR = new Creator<BankCardsBean>() {
            @Override
            public BankCardsBean createFromParcel(Parcel in) {
                return new BankCardsBean(in);
            }

            @Override
            public BankCardsBean[] newArray(int size) {
                return new BankCardsBean[size];
            }
        };
    }
}
