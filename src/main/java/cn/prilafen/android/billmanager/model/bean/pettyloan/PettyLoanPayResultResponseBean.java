package cn.prilafen.android.billmanager.model.bean.pettyloan;

import android.os.Parcel;
import android.os.Parcelable;

public class PettyLoanPayResultResponseBean implements Parcelable {
    public String repayAmount;
    public int repayStatus;
    public int overdue;
    public int partRepay;
    public int hiddenSwitch;
    public String downloadUrl;
    public boolean jumpOrNot;
    public String goUrl;
    
    public PettyLoanPayResultResponseBean() {
    }
    
    protected PettyLoanPayResultResponseBean(Parcel in) {
        repayAmount = in.readString();
        repayStatus = in.readInt();
        overdue = in.readInt();
        partRepay = in.readInt();
        hiddenSwitch = in.readInt();
        downloadUrl = in.readString();
        jumpOrNot = in.readByte() != 0;
        goUrl = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repayAmount);
        dest.writeInt(repayStatus);
        dest.writeInt(overdue);
        dest.writeInt(partRepay);
        dest.writeInt(hiddenSwitch);
        dest.writeString(downloadUrl);
        dest.writeByte((byte) (jumpOrNot ? 1 : 0));
        dest.writeString(goUrl);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<PettyLoanPayResultResponseBean> CREATOR = new Creator<PettyLoanPayResultResponseBean>() {
        @Override
        public PettyLoanPayResultResponseBean createFromParcel(Parcel in) {
            return new PettyLoanPayResultResponseBean(in);
        }
    
        @Override
        public PettyLoanPayResultResponseBean[] newArray(int size) {
            return new PettyLoanPayResultResponseBean[size];
        }
    };
}
