/*
 * Holds the details of a new bill: card, bank, holder, bill and repayment days, amounts kept as
 * strings, month counts, a type id and a name. It can pass between Android components as a
 * Parcelable: writeToParcel flattens it, and CREATOR rebuilds it through the protected Parcel
 * constructor.
 */
package cn.prilafen.android.billmanager.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateBillRequestBean implements Parcelable {

    public String cardNumber;
    public String bankNo;
    public String cardType;
    public String userName;
    public String billDay;
    public String limitAmount;
    public String currentRepayment;
    public String repaymentDay;
    public int totalMonth;
    public int currentMonth;
    public int billTypeId;
    public String billName;

    public CreateBillRequestBean(){
    }

    /**
     * Android requires this public static field to rebuild instances; createFromParcel hands off
     * to the Parcel constructor, and newArray returns an array of nulls of the requested length.
     */
    public static final Creator<CreateBillRequestBean> CREATOR = new Creator<CreateBillRequestBean>() {
        @Override
        public CreateBillRequestBean createFromParcel(Parcel p) {
            return new CreateBillRequestBean(p);
        }

        @Override
        public CreateBillRequestBean[] newArray(int size) {
            return new CreateBillRequestBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: eight strings, three ints, then one string.
     * Adding or reordering a field means changing both methods together. Otherwise every later
     * value is read from the wrong slot.
     */
    protected CreateBillRequestBean(Parcel p) {
        cardNumber = p.readString();
        bankNo = p.readString();
        cardType = p.readString();
        userName = p.readString();
        billDay = p.readString();
        limitAmount = p.readString();
        currentRepayment = p.readString();
        repaymentDay = p.readString();
        totalMonth = p.readInt();
        currentMonth = p.readInt();
        billTypeId = p.readInt();
        billName = p.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        // The flags argument is ignored; a null string field is written as null and comes back as
        // null.
        p.writeString(cardNumber);
        p.writeString(bankNo);
        p.writeString(cardType);
        p.writeString(userName);
        p.writeString(billDay);
        p.writeString(limitAmount);
        p.writeString(currentRepayment);
        p.writeString(repaymentDay);
        p.writeInt(totalMonth);
        p.writeInt(currentMonth);
        p.writeInt(billTypeId);
        p.writeString(billName);
    }
}
