package cn.prilafen.cloan.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结果页的内容：type 1 借款申请，2 还款；status 1 成功，2（借款）/3（还款）处理中，其余失败
 */
public class ResultInfo implements Parcelable {

    public int type;
    public int status;
    public String month;
    public String loanId;
    public String promotionMsg;
    public String helpCenterUrl;
    public String title;
    public String repayAmount;
    public int payType;
    /** 还款页的 bizType：1 全部结清，2 待结清账单 */
    public int activityType;

    public ResultInfo(int type, int status, String month, String loanId, String promotionMsg,
                      String helpCenterUrl, String title, String repayAmount, int payType, int activityType) {
        this.type = type;
        this.status = status;
        this.month = month;
        this.loanId = loanId;
        this.promotionMsg = promotionMsg;
        this.helpCenterUrl = helpCenterUrl;
        this.title = title;
        this.repayAmount = repayAmount;
        this.payType = payType;
        this.activityType = activityType;
    }

    protected ResultInfo(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(month);
        dest.writeString(loanId);
        dest.writeString(promotionMsg);
        dest.writeString(helpCenterUrl);
        dest.writeString(title);
        dest.writeString(repayAmount);
        dest.writeInt(payType);
        dest.writeInt(activityType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel in) {
            return new ResultInfo(in);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };
}
