package cn.prilafen.trip.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询车辆信息的结果：按车型分组的服务商与预估价，以及最快到达时间
 */
public class CarTypeResponse {
    private List<ServiceBean> service;
    private MinDuration minDuration;

    public List<ServiceBean> getService() {
        return service;
    }

    public MinDuration getMinDuration() {
        return minDuration;
    }

    public static class MinDuration {
        private String minDuration;

        public String getMinDuration() {
            return minDuration;
        }
    }

    /**
     * 一种车型（如快车、专车、出租车）下的服务商
     */
    public static class ServiceBean {
        private String typeName;
        private ArrayList<ServiceProvidersBean> serviceProviders;

        public String getTypeName() {
            return typeName;
        }

        public ArrayList<ServiceProvidersBean> getServiceProviders() {
            return serviceProviders;
        }

        /**
         * 一个服务商的车型与预估价；typeCode 为 taxi 的是出租车
         */
        public static class ServiceProvidersBean implements Parcelable {
            private String providerId;
            private String typeName;
            private String typeCode;
            private String secondaryProviderName;
            private String estimatePrice;
            private String estimatePriceLab;
            private String estimateCouponPrice;
            public String cashBackAmount;
            private boolean selected;

            protected ServiceProvidersBean(Parcel in) {
                providerId = in.readString();
                typeName = in.readString();
                typeCode = in.readString();
                secondaryProviderName = in.readString();
                estimatePrice = in.readString();
                estimatePriceLab = in.readString();
                estimateCouponPrice = in.readString();
                cashBackAmount = in.readString();
                selected = in.readByte() != 0;
            }

            public String getProviderId() {
                return providerId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getSecondaryProviderName() {
                return secondaryProviderName;
            }

            public String getEstimatePrice() {
                return estimatePrice;
            }

            public String getEstimatePriceLab() {
                return estimatePriceLab;
            }

            public String getEstimateCouponPrice() {
                return estimateCouponPrice;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(providerId);
                dest.writeString(typeName);
                dest.writeString(typeCode);
                dest.writeString(secondaryProviderName);
                dest.writeString(estimatePrice);
                dest.writeString(estimatePriceLab);
                dest.writeString(estimateCouponPrice);
                dest.writeString(cashBackAmount);
                dest.writeByte((byte) (selected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ServiceProvidersBean> CREATOR = new Creator<ServiceProvidersBean>() {
                @Override
                public ServiceProvidersBean createFromParcel(Parcel in) {
                    return new ServiceProvidersBean(in);
                }

                @Override
                public ServiceProvidersBean[] newArray(int size) {
                    return new ServiceProvidersBean[size];
                }
            };
        }
    }
}
