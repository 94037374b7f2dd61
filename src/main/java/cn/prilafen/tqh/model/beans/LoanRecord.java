package cn.prilafen.tqh.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一笔用款记录；点击时作为事件发出，用款记录页据 loanId 查详情
 */
public class LoanRecord implements Parcelable {
    public String loanId;
    public String loanAmount;
    public String loanDate;
    public String statusDesc;

    public LoanRecord() {
    }

    protected LoanRecord(Parcel in) {
        loanId = in.readString();
        loanAmount = in.readString();
        loanDate = in.readString();
        statusDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loanId);
        dest.writeString(loanAmount);
        dest.writeString(loanDate);
        dest.writeString(statusDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoanRecord> CREATOR = new Creator<LoanRecord>() {
        @Override
        public LoanRecord createFromParcel(Parcel in) {
            return new LoanRecord(in);
        }

        @Override
        public LoanRecord[] newArray(int size) {
            return new LoanRecord[size];
        }
    };
}
