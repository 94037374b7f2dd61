package cn.prilafen.android.common.finance.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The short insurance summary shown in the confirm dialog when the user closes the insurance
 * info dialog: a title, a tip and the parts of the tip to highlight.
 */
public class FinanceInsuranceSummaryInfo implements Parcelable {

    public String title;
    public String tips;
    public List<String> highLightTips;

    public FinanceInsuranceSummaryInfo() {
    }

    protected FinanceInsuranceSummaryInfo(Parcel in) {
        title = in.readString();
        tips = in.readString();
        highLightTips = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(tips);
        dest.writeStringList(highLightTips);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FinanceInsuranceSummaryInfo> CREATOR = new Creator<FinanceInsuranceSummaryInfo>() {
        @Override
        public FinanceInsuranceSummaryInfo createFromParcel(Parcel in) {
            return new FinanceInsuranceSummaryInfo(in);
        }

        @Override
        public FinanceInsuranceSummaryInfo[] newArray(int size) {
            return new FinanceInsuranceSummaryInfo[size];
        }
    };
}
