package cn.prilafen.android.bxqb.netRequest.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易结果：status S 成功、P 处理中、其他失败
 */
public class TranOutput implements Parcelable {
    private String txnType;
    private String txnJournalSeq;
    private String productCode;
    private String status;
    private double txnAmount;

    public TranOutput() {
    }

    protected TranOutput(Parcel in) {
        txnType = in.readString();
        txnJournalSeq = in.readString();
        productCode = in.readString();
        status = in.readString();
        txnAmount = in.readDouble();
    }

    public String getTxnType() {
        return txnType;
    }

    public String getTxnJournalSeq() {
        return txnJournalSeq;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getStatus() {
        return status;
    }

    public double getTxnAmount() {
        return txnAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txnType);
        dest.writeString(txnJournalSeq);
        dest.writeString(productCode);
        dest.writeString(status);
        dest.writeDouble(txnAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TranOutput> CREATOR = new Creator<TranOutput>() {
        @Override
        public TranOutput createFromParcel(Parcel in) {
            return new TranOutput(in);
        }

        @Override
        public TranOutput[] newArray(int size) {
            return new TranOutput[size];
        }
    };
}
