package cn.prilafen.android.billmanager.model.bean.bld;

import android.os.Parcel;
import android.os.Parcelable;

public class BldPayResultResponseBean implements Parcelable {
    public String repayAmount;
    public int repayStatus;
    public String show;
    public boolean jumpOrNot;
    public String goUrl;
    
    public BldPayResultResponseBean() {
    }
    
    protected BldPayResultResponseBean(Parcel in) {
        repayAmount = in.readString();
        repayStatus = in.readInt();
        show = in.readString();
        jumpOrNot = in.readByte() != 0;
        goUrl = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repayAmount);
        dest.writeInt(repayStatus);
        dest.writeString(show);
        dest.writeByte((byte) (jumpOrNot ? 1 : 0));
        dest.writeString(goUrl);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<BldPayResultResponseBean> CREATOR = new Creator<BldPayResultResponseBean>() {
        @Override
        public BldPayResultResponseBean createFromParcel(Parcel in) {
            return new BldPayResultResponseBean(in);
        }
    
        @Override
        public BldPayResultResponseBean[] newArray(int size) {
            return new BldPayResultResponseBean[size];
        }
    };
}
