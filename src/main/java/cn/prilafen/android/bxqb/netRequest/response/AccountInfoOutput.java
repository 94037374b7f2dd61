package cn.prilafen.android.bxqb.netRequest.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 钱包账户：总额、余额、红包余额、智慧存本金与收益、产品列表；在钱包各页之间以 account_info 传递
 */
public class AccountInfoOutput implements Parcelable {
    private double totalBalance;
    private double balance;
    private double redEnvelopeBalance;
    private double totalPrincipal;
    private double yesterdayTotalProfit;
    private double allTotalProfit;
    private String tip;
    private boolean whetherRecharge;
    private String whetherRechargeTips;
    private List<ProductListBean> productList;

    public AccountInfoOutput() {
    }

    protected AccountInfoOutput(Parcel in) {
        totalBalance = in.readDouble();
        balance = in.readDouble();
        redEnvelopeBalance = in.readDouble();
        totalPrincipal = in.readDouble();
        yesterdayTotalProfit = in.readDouble();
        allTotalProfit = in.readDouble();
        tip = in.readString();
        whetherRecharge = in.readByte() != 0;
        whetherRechargeTips = in.readString();
        productList = in.createTypedArrayList(ProductListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalBalance);
        dest.writeDouble(balance);
        dest.writeDouble(redEnvelopeBalance);
        dest.writeDouble(totalPrincipal);
        dest.writeDouble(yesterdayTotalProfit);
        dest.writeDouble(allTotalProfit);
        dest.writeString(tip);
        dest.writeByte((byte) (whetherRecharge ? 1 : 0));
        dest.writeString(whetherRechargeTips);
        dest.writeTypedList(productList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountInfoOutput> CREATOR = new Creator<AccountInfoOutput>() {
        @Override
        public AccountInfoOutput createFromParcel(Parcel in) {
            return new AccountInfoOutput(in);
        }

        @Override
        public AccountInfoOutput[] newArray(int size) {
            return new AccountInfoOutput[size];
        }
    };

    public double getTotalBalance() {
        return totalBalance;
    }

    public double getBalance() {
        return balance;
    }

    public double getRedEnvelopeBalance() {
        return redEnvelopeBalance;
    }

    public double getTotalPrincipal() {
        return totalPrincipal;
    }

    public double getYesterdayTotalProfit() {
        return yesterdayTotalProfit;
    }

    public double getAllTotalProfit() {
        return allTotalProfit;
    }

    public String getTip() {
        return tip;
    }

    public boolean isWhetherRecharge() {
        return whetherRecharge;
    }

    public String getWhetherRechargeTips() {
        return whetherRechargeTips;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * 智慧存产品；限额为 -1 表示不限
     */
    public static class ProductListBean implements Parcelable {
        private String productCode;
        private String productName;
        private String productRate;
        private String picturesUrl;
        private String jumpUrl;
        private String tips;
        private double holdTotalAmt;
        private double maxLimitAmt;
        private double minLimitAmt;
        private double totalPrincipal;
        private double yesterdayProfit;
        private double totalProfit;
        private boolean sellOut;
        private boolean select;

        public ProductListBean() {
        }

        protected ProductListBean(Parcel in) {
            productCode = in.readString();
            productName = in.readString();
            productRate = in.readString();
            picturesUrl = in.readString();
            jumpUrl = in.readString();
            tips = in.readString();
            holdTotalAmt = in.readDouble();
            maxLimitAmt = in.readDouble();
            minLimitAmt = in.readDouble();
            totalPrincipal = in.readDouble();
            yesterdayProfit = in.readDouble();
            totalProfit = in.readDouble();
            sellOut = in.readByte() != 0;
            select = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productCode);
            dest.writeString(productName);
            dest.writeString(productRate);
            dest.writeString(picturesUrl);
            dest.writeString(jumpUrl);
            dest.writeString(tips);
            dest.writeDouble(holdTotalAmt);
            dest.writeDouble(maxLimitAmt);
            dest.writeDouble(minLimitAmt);
            dest.writeDouble(totalPrincipal);
            dest.writeDouble(yesterdayProfit);
            dest.writeDouble(totalProfit);
            dest.writeByte((byte) (sellOut ? 1 : 0));
            dest.writeByte((byte) (select ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
            @Override
            public ProductListBean createFromParcel(Parcel in) {
                return new ProductListBean(in);
            }

            @Override
            public ProductListBean[] newArray(int size) {
                return new ProductListBean[size];
            }
        };

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductRate() {
            return productRate;
        }

        public String getPicturesUrl() {
            return picturesUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTips() {
            return tips;
        }

        public double getHoldTotalAmt() {
            return holdTotalAmt;
        }

        public double getMaxLimitAmt() {
            return maxLimitAmt;
        }

        public double getMinLimitAmt() {
            return minLimitAmt;
        }

        public double getTotalPrincipal() {
            return totalPrincipal;
        }

        public double getYesterdayProfit() {
            return yesterdayProfit;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public boolean isSellOut() {
            return sellOut;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
