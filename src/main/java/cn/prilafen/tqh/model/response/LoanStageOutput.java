package cn.prilafen.tqh.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用款详情：status 为 2 时转账单分期，其他展示各期
 */
public class LoanStageOutput implements Parcelable {
    public int status;
    public String loanId;
    public String loanAmount;
    public String loanDate;
    public List<Stage> stages = new ArrayList<>();

    public LoanStageOutput() {
    }

    protected LoanStageOutput(Parcel in) {
        status = in.readInt();
        loanId = in.readString();
        loanAmount = in.readString();
        loanDate = in.readString();
        stages = in.createTypedArrayList(Stage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(loanId);
        dest.writeString(loanAmount);
        dest.writeString(loanDate);
        dest.writeTypedList(stages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoanStageOutput> CREATOR = new Creator<LoanStageOutput>() {
        @Override
        public LoanStageOutput createFromParcel(Parcel in) {
            return new LoanStageOutput(in);
        }

        @Override
        public LoanStageOutput[] newArray(int size) {
            return new LoanStageOutput[size];
        }
    };

    /**
     * 一期：期数、应还日、应还金额、状态说明
     */
    public static class Stage implements Parcelable {
        public String period;
        public String repayDate;
        public String amount;
        public String statusDesc;

        public Stage() {
        }

        protected Stage(Parcel in) {
            period = in.readString();
            repayDate = in.readString();
            amount = in.readString();
            statusDesc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(period);
            dest.writeString(repayDate);
            dest.writeString(amount);
            dest.writeString(statusDesc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Stage> CREATOR = new Creator<Stage>() {
            @Override
            public Stage createFromParcel(Parcel in) {
                return new Stage(in);
            }

            @Override
            public Stage[] newArray(int size) {
                return new Stage[size];
            }
        };
    }
}
