package cn.prilafen.android.common.finance.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The insurance offered with a loan: the product, the policyholder and the contracts to agree to.
 */
public class FinanceInsuranceQueryOutput implements Parcelable {

    public InsuranceInfo insuranceInfo;
    public Policyholder policyholder;
    public List<Contract> contractList;

    public FinanceInsuranceQueryOutput() {
    }

    protected FinanceInsuranceQueryOutput(Parcel in) {
        insuranceInfo = in.readParcelable(InsuranceInfo.class.getClassLoader());
        policyholder = in.readParcelable(Policyholder.class.getClassLoader());
        contractList = in.createTypedArrayList(Contract.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(insuranceInfo, flags);
        dest.writeParcelable(policyholder, flags);
        dest.writeTypedList(contractList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FinanceInsuranceQueryOutput> CREATOR = new Creator<FinanceInsuranceQueryOutput>() {
        @Override
        public FinanceInsuranceQueryOutput createFromParcel(Parcel in) {
            return new FinanceInsuranceQueryOutput(in);
        }

        @Override
        public FinanceInsuranceQueryOutput[] newArray(int size) {
            return new FinanceInsuranceQueryOutput[size];
        }
    };

    public static class InsuranceInfo implements Parcelable {
        public String title;
        public String name;
        /** months */
        public String period;
        public String periodTips;
        /** yuan */
        public String premium;
        public String tips;
        public DescInfo descInfo;

        public InsuranceInfo() {
        }

        protected InsuranceInfo(Parcel in) {
            title = in.readString();
            name = in.readString();
            period = in.readString();
            periodTips = in.readString();
            premium = in.readString();
            tips = in.readString();
            descInfo = in.readParcelable(DescInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(name);
            dest.writeString(period);
            dest.writeString(periodTips);
            dest.writeString(premium);
            dest.writeString(tips);
            dest.writeParcelable(descInfo, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<InsuranceInfo> CREATOR = new Creator<InsuranceInfo>() {
            @Override
            public InsuranceInfo createFromParcel(Parcel in) {
                return new InsuranceInfo(in);
            }

            @Override
            public InsuranceInfo[] newArray(int size) {
                return new InsuranceInfo[size];
            }
        };
    }

    /** The notice text, and the part of it to highlight. */
    public static class DescInfo implements Parcelable {
        public String desc;
        public String highLight;

        public DescInfo() {
        }

        protected DescInfo(Parcel in) {
            desc = in.readString();
            highLight = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(desc);
            dest.writeString(highLight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DescInfo> CREATOR = new Creator<DescInfo>() {
            @Override
            public DescInfo createFromParcel(Parcel in) {
                return new DescInfo(in);
            }

            @Override
            public DescInfo[] newArray(int size) {
                return new DescInfo[size];
            }
        };
    }

    public static class Policyholder implements Parcelable {
        public String name;

        public Policyholder() {
        }

        protected Policyholder(Parcel in) {
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Policyholder> CREATOR = new Creator<Policyholder>() {
            @Override
            public Policyholder createFromParcel(Parcel in) {
                return new Policyholder(in);
            }

            @Override
            public Policyholder[] newArray(int size) {
                return new Policyholder[size];
            }
        };
    }

    public static class Contract implements Parcelable {
        public String contractName;
        public Integer contractType;

        public Contract() {
        }

        protected Contract(Parcel in) {
            contractName = in.readString();
            contractType = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contractName);
            dest.writeValue(contractType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Contract> CREATOR = new Creator<Contract>() {
            @Override
            public Contract createFromParcel(Parcel in) {
                return new Contract(in);
            }

            @Override
            public Contract[] newArray(int size) {
                return new Contract[size];
            }
        };
    }
}
