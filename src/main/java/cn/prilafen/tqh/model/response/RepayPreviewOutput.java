package cn.prilafen.tqh.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.tqh.model.beans.BankCardInfo;

/**
 * 还款预览：应还总额、订单说明与还款卡
 */
public class RepayPreviewOutput implements Parcelable {
    public String total;
    public String orderMsg;
    public BankCardInfo bankInfo;

    public RepayPreviewOutput() {
    }

    protected RepayPreviewOutput(Parcel in) {
        total = in.readString();
        orderMsg = in.readString();
        bankInfo = in.readParcelable(BankCardInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(orderMsg);
        dest.writeParcelable(bankInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RepayPreviewOutput> CREATOR = new Creator<RepayPreviewOutput>() {
        @Override
        public RepayPreviewOutput createFromParcel(Parcel in) {
            return new RepayPreviewOutput(in);
        }

        @Override
        public RepayPreviewOutput[] newArray(int size) {
            return new RepayPreviewOutput[size];
        }
    };
}
