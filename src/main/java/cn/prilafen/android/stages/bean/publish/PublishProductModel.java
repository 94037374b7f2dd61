package cn.prilafen.android.stages.bean.publish;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 买家秀发布页的商品：订单号、sku 与商品标题 / 规格 / 图（发布页以 Parcelable 读取 product_model）
 */
public class PublishProductModel implements Parcelable {
    public String orderId;
    public String skuId;
    public String productTitle;
    public String productDesc;
    public String productIcon;

    public PublishProductModel() {
    }

    public PublishProductModel(String orderId, String skuId, String productTitle, String productDesc, String productIcon) {
        this.orderId = orderId;
        this.skuId = skuId;
        this.productTitle = productTitle;
        this.productDesc = productDesc;
        this.productIcon = productIcon;
    }

    protected PublishProductModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(skuId);
        dest.writeString(productTitle);
        dest.writeString(productDesc);
        dest.writeString(productIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishProductModel> CREATOR = new Creator<PublishProductModel>() {
        @Override
        public PublishProductModel createFromParcel(Parcel in) {
            return new PublishProductModel(in);
        }

        @Override
        public PublishProductModel[] newArray(int size) {
            return new PublishProductModel[size];
        }
    };
}
