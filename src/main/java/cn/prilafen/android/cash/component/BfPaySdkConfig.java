package cn.prilafen.android.cash.component;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.android.cash.AppConfig;

/**
 * The cashier's start extra ("pay_sdk_parameter"): the parameter travels in the intent, while the
 * callback, which cannot be parcelled, is handed to the cashier screens through
 * AppConfig.payCallBack, where they read it.
 */
public class BfPaySdkConfig implements Parcelable {

    public PaySdkParameter parameter;

    public BfPaySdkConfig(PaySdkParameter parameter, PayCallBack callBack) {
        this.parameter = parameter;
        AppConfig.payCallBack = callBack;
    }

    protected BfPaySdkConfig(Parcel in) {
        parameter = (PaySdkParameter) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(parameter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BfPaySdkConfig> CREATOR = new Creator<BfPaySdkConfig>() {
        @Override
        public BfPaySdkConfig createFromParcel(Parcel in) {
            return new BfPaySdkConfig(in);
        }

        @Override
        public BfPaySdkConfig[] newArray(int size) {
            return new BfPaySdkConfig[size];
        }
    };
}
