package cn.prilafen.dnh.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class LoanRecord implements Parcelable, Serializable {
    public String month;
    public List<RepayPlanBill> bills;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<LoanRecord> CREATOR = new Creator<LoanRecord>() {
        @Override
        public LoanRecord createFromParcel(Parcel in) {
            return (LoanRecord) in.readSerializable();
        }

        @Override
        public LoanRecord[] newArray(int size) {
            return new LoanRecord[size];
        }
    };
}
