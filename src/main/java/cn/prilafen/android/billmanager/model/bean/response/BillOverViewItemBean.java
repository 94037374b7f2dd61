package cn.prilafen.android.billmanager.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单总览的一条账单：billClass 为账单类别（2 信用卡，3 支付宝，4 公积金，5 网贷，6-9 分期/贷款产品），
 * billClassMsg 与 currentRepayment 为本期应还的说明与金额。
 */
public class BillOverViewItemBean implements Parcelable {
    public int billClass;
    public long billId;
    public String billIcon;
    public String bankName;
    public String bankNo;
    public String cardNumber;
    public String userName;
    public String substractDaysMessage;
    public String billClassMsg;
    public String currentRepayment;

    /**
     * 卡号后四位
     */
    public String getCardNoStr() {
        if (cardNumber == null || cardNumber.length() == 0) {
            return "——";
        }
        return cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
    }

    public BillOverViewItemBean() {
    }

    protected BillOverViewItemBean(Parcel in) {
        billClass = in.readInt();
        billId = in.readLong();
        billIcon = in.readString();
        bankName = in.readString();
        bankNo = in.readString();
        cardNumber = in.readString();
        userName = in.readString();
        substractDaysMessage = in.readString();
        billClassMsg = in.readString();
        currentRepayment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(billClass);
        dest.writeLong(billId);
        dest.writeString(billIcon);
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(cardNumber);
        dest.writeString(userName);
        dest.writeString(substractDaysMessage);
        dest.writeString(billClassMsg);
        dest.writeString(currentRepayment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillOverViewItemBean> CREATOR = new Creator<BillOverViewItemBean>() {
        @Override
        public BillOverViewItemBean createFromParcel(Parcel in) {
            return new BillOverViewItemBean(in);
        }

        @Override
        public BillOverViewItemBean[] newArray(int size) {
            return new BillOverViewItemBean[size];
        }
    };
}
