package cn.prilafen.dnh.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项认证：code 认证项编号、step 顺序、grade 1 补充认证（其余基础认证）、authState 1 已认证、3 认证失败
 */
public class StatusListBean implements Parcelable {
    public int code;
    public int step;
    public int grade;
    public int authState;
    public String name;
    public String message;
    public String logoURL;

    public StatusListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(step);
        dest.writeInt(grade);
        dest.writeInt(authState);
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(logoURL);
    }

    public static final Creator<StatusListBean> CREATOR = new Creator<StatusListBean>() {
        @Override
        public StatusListBean createFromParcel(Parcel in) {
            StatusListBean bean = new StatusListBean();
            bean.code = in.readInt();
            bean.step = in.readInt();
            bean.grade = in.readInt();
            bean.authState = in.readInt();
            bean.name = in.readString();
            bean.message = in.readString();
            bean.logoURL = in.readString();
            return bean;
        }

        @Override
        public StatusListBean[] newArray(int size) {
            return new StatusListBean[size];
        }
    };
}
