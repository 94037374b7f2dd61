package cn.prilafen.android.bxqb.netRequest.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开户短信：开户时带回的短信与查询编号、影像编号；开户页重建时随状态保存
 */
public class ObtainSmsCodeOutput implements Parcelable {
    public String smsId;
    public String queryId;
    public String fileNo;

    public ObtainSmsCodeOutput() {
    }

    protected ObtainSmsCodeOutput(Parcel in) {
        smsId = in.readString();
        queryId = in.readString();
        fileNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smsId);
        dest.writeString(queryId);
        dest.writeString(fileNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObtainSmsCodeOutput> CREATOR = new Creator<ObtainSmsCodeOutput>() {
        @Override
        public ObtainSmsCodeOutput createFromParcel(Parcel in) {
            return new ObtainSmsCodeOutput(in);
        }

        @Override
        public ObtainSmsCodeOutput[] newArray(int size) {
            return new ObtainSmsCodeOutput[size];
        }
    };
}
