package cn.prilafen.android.lib.base.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付密码校验页展示的订单与支付方式信息（extra pay_info，页面以 getParcelableExtra 读取）
 */
public class LibPayInfo implements Parcelable {

    public int bizCode;
    public int checkType;
    public int pageType;
    public int showStyle;
    public String payMoney;
    public String businessName;
    public String payIconUrl;
    public String paymentName;
    public String paymentType;
    public String bindingCardNo;

    public LibPayInfo() {
    }

    protected LibPayInfo(Parcel in) {
        bizCode = in.readInt();
        checkType = in.readInt();
        pageType = in.readInt();
        showStyle = in.readInt();
        payMoney = in.readString();
        businessName = in.readString();
        payIconUrl = in.readString();
        paymentName = in.readString();
        paymentType = in.readString();
        bindingCardNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bizCode);
        dest.writeInt(checkType);
        dest.writeInt(pageType);
        dest.writeInt(showStyle);
        dest.writeString(payMoney);
        dest.writeString(businessName);
        dest.writeString(payIconUrl);
        dest.writeString(paymentName);
        dest.writeString(paymentType);
        dest.writeString(bindingCardNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LibPayInfo> CREATOR = new Creator<LibPayInfo>() {
        @Override
        public LibPayInfo createFromParcel(Parcel in) {
            return new LibPayInfo(in);
        }

        @Override
        public LibPayInfo[] newArray(int size) {
            return new LibPayInfo[size];
        }
    };
}
