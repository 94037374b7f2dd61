package cn.prilafen.android.lib.base.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容：标题、描述、图片、链接，分享方式 shareType 与渠道 shareScene，小程序参数，
 * 长图分享的底图与二维码位置，打点事件。imgData 为已生成的分享图。
 */
public class BFShareInfo implements Parcelable {

    public String shareTitle;
    public String shareDescription;
    public String shareImageUrl;
    public String shareWebUrl;
    public int shareType;
    public int shareScene;
    public String shareEventId;
    public String shareEventName;
    public String shareAppID;
    public String shareAppPath;
    public String baseImageUrl;
    public String callback;
    public int maskStyle;
    public int qrCodeSize;
    public int qrCodeX;
    public int qrCodeY;
    public boolean qrCodeIsHyaline;
    public String qrCodeLogo;
    public int qrCodeLogoSize;
    public int qrCodeLogoX;
    public int qrCodeLogoY;
    public int qrCodeLogoRadius;
    public transient Bitmap imgData;

    public BFShareInfo() {
    }

    protected BFShareInfo(Parcel in) {
        shareTitle = in.readString();
        shareDescription = in.readString();
        shareImageUrl = in.readString();
        shareWebUrl = in.readString();
        shareType = in.readInt();
        shareScene = in.readInt();
        shareEventId = in.readString();
        shareEventName = in.readString();
        shareAppID = in.readString();
        shareAppPath = in.readString();
        baseImageUrl = in.readString();
        callback = in.readString();
        maskStyle = in.readInt();
        qrCodeSize = in.readInt();
        qrCodeX = in.readInt();
        qrCodeY = in.readInt();
        qrCodeIsHyaline = in.readByte() != 0;
        qrCodeLogo = in.readString();
        qrCodeLogoSize = in.readInt();
        qrCodeLogoX = in.readInt();
        qrCodeLogoY = in.readInt();
        qrCodeLogoRadius = in.readInt();
        imgData = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareTitle);
        dest.writeString(shareDescription);
        dest.writeString(shareImageUrl);
        dest.writeString(shareWebUrl);
        dest.writeInt(shareType);
        dest.writeInt(shareScene);
        dest.writeString(shareEventId);
        dest.writeString(shareEventName);
        dest.writeString(shareAppID);
        dest.writeString(shareAppPath);
        dest.writeString(baseImageUrl);
        dest.writeString(callback);
        dest.writeInt(maskStyle);
        dest.writeInt(qrCodeSize);
        dest.writeInt(qrCodeX);
        dest.writeInt(qrCodeY);
        dest.writeByte((byte) (qrCodeIsHyaline ? 1 : 0));
        dest.writeString(qrCodeLogo);
        dest.writeInt(qrCodeLogoSize);
        dest.writeInt(qrCodeLogoX);
        dest.writeInt(qrCodeLogoY);
        dest.writeInt(qrCodeLogoRadius);
        dest.writeParcelable(imgData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BFShareInfo> CREATOR = new Creator<BFShareInfo>() {
        @Override
        public BFShareInfo createFromParcel(Parcel in) {
            return new BFShareInfo(in);
        }

        @Override
        public BFShareInfo[] newArray(int size) {
            return new BFShareInfo[size];
        }
    };
}
