package cn.prilafen.android.cert.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运营商补充验证页的参数：任务、序号、要哪几种验证及图片验证码（Base64）
 */
public class CertPhoneRepeatViewModel implements Parcelable {
    public String taskId;
    public int seqId;
    public boolean isImageType;
    public boolean isSmsType;
    public boolean isQueryType;
    public String imageCode;

    public CertPhoneRepeatViewModel(String taskId, int seqId, boolean isImageType, boolean isSmsType,
                                    boolean isQueryType, String imageCode) {
        this.taskId = taskId;
        this.seqId = seqId;
        this.isImageType = isImageType;
        this.isSmsType = isSmsType;
        this.isQueryType = isQueryType;
        this.imageCode = imageCode;
    }

    protected CertPhoneRepeatViewModel(Parcel in) {
        this(in.readString(), in.readInt(), in.readInt() == 1, in.readInt() == 1, in.readInt() == 1, in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeInt(seqId);
        dest.writeInt(isImageType ? 1 : 0);
        dest.writeInt(isSmsType ? 1 : 0);
        dest.writeInt(isQueryType ? 1 : 0);
        dest.writeString(imageCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CertPhoneRepeatViewModel> CREATOR = new Creator<CertPhoneRepeatViewModel>() {
        @Override
        public CertPhoneRepeatViewModel createFromParcel(Parcel in) {
            return new CertPhoneRepeatViewModel(in);
        }

        @Override
        public CertPhoneRepeatViewModel[] newArray(int size) {
            return new CertPhoneRepeatViewModel[size];
        }
    };
}
