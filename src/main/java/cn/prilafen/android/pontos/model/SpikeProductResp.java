/*
 * Models a flash-sale listing response and carries it between Android components. Gson fills each
 * class from JSON by matching JSON keys to field names, and each class has an objectFromData
 * helper that does this parsing. The data forms a tree: the top-level object holds a tip, a
 * more-link and two lists, one of rounds and one of resource entries, and each round holds its own
 * product list. Every level implements Parcelable by hand: writeToParcel and the protected Parcel
 * constructor must handle the same fields in the same order with matching types, or every later
 * field reads garbage.
 */
package cn.prilafen.android.pontos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the response tree; Gson creates it with the no-arg constructor and then sets private
 * fields directly, so the field names, not the accessor names, decide which JSON keys are read.
 */
@NBSInstrumented
public class SpikeProductResp implements Parcelable {

    /** 当前秒杀已结束 */
    public static final int SEC_OVER = 1;

    /** 秒杀正在进行时 */
    public static final int SEC_ING = 2;

    /** 未开始的秒杀场次 */
    public static final int SEC_FUTURE = 3;

    /**
     * Public and without accessors; it is filled only by Gson or by direct assignment, and
     * writeToParcel does not write it, so a copy rebuilt from a Parcel has it null.
     */
    public List<RoundListBean.ProductListBean> putResourceList;

    private String tip;

    private String moreUrl;

    private List<RoundListBean> roundList;

    /**
     * The field name is the JSON key Gson reads, so renaming it stops the list from being parsed
     * even though callers reach it through getResourceKeyList and setResourceKeyList.
     */
    private List<ResourceKeyListBean> HAOHUO_MiaoSha;

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    /**
     * Builds a fresh Gson for each call and parses the whole string into a new SpikeProductResp,
     * including the nested round, product and resource lists, through the instrumentation wrapper
     * rather than calling gson.fromJson directly.
     */
    public static SpikeProductResp objectFromData(String str) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson,  str,  SpikeProductResp.class);
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<RoundListBean> getRoundList() {
        return roundList;
    }

    public void setRoundList(List<RoundListBean> roundList) {
        this.roundList = roundList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * response.
     */
    public List<ResourceKeyListBean> getResourceKeyList() {
        return HAOHUO_MiaoSha;
    }

    public void setResourceKeyList(List<ResourceKeyListBean> HAOHUO_MiaoSha) {
        this.HAOHUO_MiaoSha = HAOHUO_MiaoSha;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tip, moreUrl, roundList, then the resource list, and the Parcel
        // constructor reads in exactly this order, so a new field must go at the same position in
        // both.
        dest.writeString(this.tip);
        dest.writeString(this.moreUrl);
        // writeList writes each element through writeValue, which for a Parcelable records its
        // class name and then calls that element's own writeToParcel, so each RoundListBean in
        // turn writes its product list.
        dest.writeList(this.roundList);
        dest.writeList(this.HAOHUO_MiaoSha);
    }

    public SpikeProductResp() {
    }

    /**
     * Used only by CREATOR to rebuild an object from a Parcel that writeToParcel filled.
     */
    protected SpikeProductResp(Parcel in) {
        this.tip = in.readString();
        this.moreUrl = in.readString();
        // readList adds into an existing list, so a new list is needed first; a null list written
        // on the other side is recorded as a count of -1, so it comes back here as an empty list
        // rather than null.
        this.roundList = new ArrayList<RoundListBean>();
        // The class loader passed here is used to find and create each RoundListBean by the class
        // name writeList recorded.
        in.readList(this.roundList, RoundListBean.class.getClassLoader());
        this.HAOHUO_MiaoSha = new ArrayList<ResourceKeyListBean>();
        in.readList(this.HAOHUO_MiaoSha, ResourceKeyListBean.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name CREATOR when unparceling; createFromParcel hands
     * off to the Parcel constructor and newArray makes typed arrays of the requested size.
     */
    public static final Parcelable.Creator<SpikeProductResp> CREATOR = new Parcelable.Creator<SpikeProductResp>() {
        @Override
        public SpikeProductResp createFromParcel(Parcel source) {
            return new SpikeProductResp(source);
        }

        @Override
        public SpikeProductResp[] newArray(int size) {
            return new SpikeProductResp[size];
        }
    };

    /**
     * One entry of the resource list, parsed from the JSON array under the HAOHUO_MiaoSha key; its
     * values are stored as the server sends them, with the start and end times kept as strings and
     * not parsed here.
     */
    @NBSInstrumented
    public static class ResourceKeyListBean implements Parcelable {

        private int active;
        private String endTime;
        private String imgUrl;
        private String linkUrl;
        private int pictureType;
        private int sortOrder;
        private String startTime;
        /**
         * Public and set only by Gson or direct assignment; writeToParcel does not include it, so
         * it is null after a Parcel round trip.
         */
        public String scm;

        public static ResourceKeyListBean objectFromData(String str) {
            Gson gson = new Gson();
            return NBSGsonInstrumentation.fromJson(gson,  str,  ResourceKeyListBean.class);
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getPictureType() {
            return pictureType;
        }

        public void setPictureType(int pictureType) {
            this.pictureType = pictureType;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven values are written in this order: active, endTime, imgUrl, linkUrl,
            // pictureType, sortOrder, startTime; the constructor below must read them back in the
            // same sequence with the same int or string calls.
            dest.writeInt(this.active);
            dest.writeString(this.endTime);
            dest.writeString(this.imgUrl);
            dest.writeString(this.linkUrl);
            dest.writeInt(this.pictureType);
            dest.writeInt(this.sortOrder);
            dest.writeString(this.startTime);
        }

        public ResourceKeyListBean() {
        }

        /**
         * Reads the seven values in the order writeToParcel wrote them; swapping two reads of the
         * same type would still run but would put the wrong values in the fields.
         */
        protected ResourceKeyListBean(Parcel in) {
            this.active = in.readInt();
            this.endTime = in.readString();
            this.imgUrl = in.readString();
            this.linkUrl = in.readString();
            this.pictureType = in.readInt();
            this.sortOrder = in.readInt();
            this.startTime = in.readString();
        }

        /**
         * Looked up by name when a ResourceKeyListBean is read back from a Parcel, including by
         * the readList call in the outer class.
         */
        public static final Parcelable.Creator<ResourceKeyListBean> CREATOR = new Parcelable.Creator<ResourceKeyListBean>() {
            @Override
            public ResourceKeyListBean createFromParcel(Parcel source) {
                return new ResourceKeyListBean(source);
            }

            @Override
            public ResourceKeyListBean[] newArray(int size) {
                return new ResourceKeyListBean[size];
            }
        };
    }

    /**
     * One flash-sale round with its own product list; rounds are nested inside the response and
     * products inside each round, and each level parcels its children through writeList and
     * readList.
     */
    @NBSInstrumented
    public static class RoundListBean implements Parcelable {

        private int id;
        private String roundTitle;
        private String roundSubtitle;
        /**
         * Holds the raw state number from the JSON; nothing in this class checks it against the
         * SEC_OVER, SEC_ING or SEC_FUTURE constants or limits its range.
         */
        private int roundState;
        private String startTime;
        private String endTime;
        private List<ProductListBean> productList;
        /**
         * Public and not written to the Parcel, so it comes back null after unparceling.
         */
        public String scm;

        public static RoundListBean objectFromData(String str) {
            Gson gson = new Gson();
            return NBSGsonInstrumentation.fromJson(gson,  str,  RoundListBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoundTitle() {
            return roundTitle;
        }

        public void setRoundTitle(String roundTitle) {
            this.roundTitle = roundTitle;
        }

        public String getRoundSubtitle() {
            return roundSubtitle;
        }

        public void setRoundSubtitle(String roundSubtitle) {
            this.roundSubtitle = roundSubtitle;
        }

        public int getRoundState() {
            return roundState;
        }

        public void setRoundState(int roundState) {
            this.roundState = roundState;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, the two titles, roundState and both times before the product list; the
            // constructor mirrors this order, so the list must stay last in both.
            dest.writeInt(this.id);
            dest.writeString(this.roundTitle);
            dest.writeString(this.roundSubtitle);
            dest.writeInt(this.roundState);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            // Each ProductListBean is written through its own writeToParcel, so the product order
            // and fields follow that class's layout.
            dest.writeList(this.productList);
        }

        public RoundListBean() {
        }

        protected RoundListBean(Parcel in) {
            this.id = in.readInt();
            this.roundTitle = in.readString();
            this.roundSubtitle = in.readString();
            this.roundState = in.readInt();
            this.startTime = in.readString();
            this.endTime = in.readString();
            // A fresh list is required because readList appends; with the class loader of
            // ProductListBean the recorded class names can be resolved, and a list written as null
            // comes back empty.
            this.productList = new ArrayList<ProductListBean>();
            in.readList(this.productList, ProductListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<RoundListBean> CREATOR = new Parcelable.Creator<RoundListBean>() {
            @Override
            public RoundListBean createFromParcel(Parcel source) {
                return new RoundListBean(source);
            }

            @Override
            public RoundListBean[] newArray(int size) {
                return new RoundListBean[size];
            }
        };

        /**
         * One product in a round; besides the JSON-mapped private fields it has several public
         * fields, and only the private fields are written by writeToParcel.
         */
        @NBSInstrumented
        public static class ProductListBean implements Parcelable {

            private String productId;
            private String cornerSignText;
            private String imgUrl;
            private String productName;
            private String productAliasName;
            private String productSubtitle;
            private String secKillPrice;
            private String suggestPrice;
            private int stockStateId;
            private int productStockNum;
            /**
             * 抢购量
             */
            private int rushSaleCount;
            /**
             * 展示销量
             */
            private int displaySalesCount;
            private int status;
            private int supplierSaleStatus;
            /**
             * 已售百分比
             */
            private int soldPercent;
            /**
             * 订阅状态
             */
            private boolean subStatus;
            /**
             * 订阅人数
             */
            private int subNum;
            private String cashBackAmount;
            /**
             * The initializer runs in the no-arg constructor that Gson uses, so the flag stays
             * false when the JSON has no isPut key; it is not parceled, so it is also false after
             * unparceling.
             */
            public boolean isPut = false;
            public String labelType;
            private int isEmpty;
            private int bizFlag;
            public String operationalText;
            public String recommendImageUrl;
            public String linkUrl;
            private String jumpUrl;
            private String discountStr;
            private int discountStyle;
            private int scRoundId;
            public String scm;
            public String suggestPriceStr;
            public String secKillPriceStr;

            public int getScRoundId() {
                return scRoundId;
            }

            public void setScRoundId(int scRoundId) {
                this.scRoundId = scRoundId;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getDiscountStr() {
                return discountStr;
            }

            public void setDiscountStr(String discountStr) {
                this.discountStr = discountStr;
            }

            public int getDiscountStyle() {
                return discountStyle;
            }

            public void setDiscountStyle(int discountStyle) {
                this.discountStyle = discountStyle;
            }

            /**
             * Parses one product object on its own, with the same field-name matching as the other
             * objectFromData helpers.
             */
            public static ProductListBean objectFromData(String str) {
                Gson gson = new Gson();
                return NBSGsonInstrumentation.fromJson(gson,  str,  ProductListBean.class);
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getCornerSignText() {
                return cornerSignText;
            }

            public void setCornerSignText(String cornerSignText) {
                this.cornerSignText = cornerSignText;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductAliasName() {
                return productAliasName;
            }

            public void setProductAliasName(String productAliasName) {
                this.productAliasName = productAliasName;
            }

            public String getProductSubtitle() {
                return productSubtitle;
            }

            public void setProductSubtitle(String productSubtitle) {
                this.productSubtitle = productSubtitle;
            }

            public String getSecKillPrice() {
                return secKillPrice;
            }

            public void setSecKillPrice(String secKillPrice) {
                this.secKillPrice = secKillPrice;
            }

            public String getSuggestPrice() {
                return suggestPrice;
            }

            public void setSuggestPrice(String suggestPrice) {
                this.suggestPrice = suggestPrice;
            }

            public int getStockStateId() {
                return stockStateId;
            }

            public void setStockStateId(int stockStateId) {
                this.stockStateId = stockStateId;
            }

            public int getProductStockNum() {
                return productStockNum;
            }

            public void setProductStockNum(int productStockNum) {
                this.productStockNum = productStockNum;
            }

            public int getRushSaleCount() {
                return rushSaleCount;
            }

            public void setRushSaleCount(int rushSaleCount) {
                this.rushSaleCount = rushSaleCount;
            }

            public int getDisplaySalesCount() {
                return displaySalesCount;
            }

            public void setDisplaySalesCount(int displaySalesCount) {
                this.displaySalesCount = displaySalesCount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSupplierSaleStatus() {
                return supplierSaleStatus;
            }

            public void setSupplierSaleStatus(int supplierSaleStatus) {
                this.supplierSaleStatus = supplierSaleStatus;
            }

            public int getSoldPercent() {
                return soldPercent;
            }

            public void setSoldPercent(int soldPercent) {
                this.soldPercent = soldPercent;
            }

            public boolean isSubStatus() {
                return subStatus;
            }

            public void setSubStatus(boolean subStatus) {
                this.subStatus = subStatus;
            }

            public int getSubNum() {
                return subNum;
            }

            public void setSubNum(int subNum) {
                this.subNum = subNum;
            }

            public String getCashBackAmount() {
                return cashBackAmount;
            }

            public void setCashBackAmount(String cashBackAmount) {
                this.cashBackAmount = cashBackAmount;
            }

            /**
             * The result is worked out from stockStateId alone: it is false when the id is 33, 39
             * or 40 and true for any other value. For example, 39 gives false and 34 gives true,
             * and a product whose JSON has no stockStateId gets 0, which gives true.
             */
            public boolean getIsEmpty() {
                return stockStateId != 33 && stockStateId != 39 && stockStateId != 40;
            }

            public void setIsEmpty(int isEmpty) {
                this.isEmpty = isEmpty;
            }

            public int getBizFlag() {
                return bizFlag;
            }

            public void setBizFlag(int bizFlag) {
                this.bizFlag = bizFlag;
            }

            public ProductListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.productId);
                dest.writeString(this.cornerSignText);
                dest.writeString(this.imgUrl);
                dest.writeString(this.productName);
                dest.writeString(this.productAliasName);
                dest.writeString(this.productSubtitle);
                dest.writeString(this.secKillPrice);
                dest.writeString(this.suggestPrice);
                dest.writeInt(this.stockStateId);
                dest.writeInt(this.productStockNum);
                dest.writeInt(this.rushSaleCount);
                dest.writeInt(this.displaySalesCount);
                dest.writeInt(this.status);
                dest.writeInt(this.supplierSaleStatus);
                dest.writeInt(this.soldPercent);
                // Parcel has no boolean write here, so the flag travels as one byte, 1 for true
                // and 0 for false.
                dest.writeByte(this.subStatus ? (byte) 1 : (byte) 0);
                dest.writeInt(this.subNum);
                dest.writeString(this.cashBackAmount);
                // The stored isEmpty number is carried through the Parcel unchanged; getIsEmpty
                // does not read it.
                dest.writeInt(this.isEmpty);
                dest.writeInt(this.bizFlag);
                dest.writeString(this.jumpUrl);
                dest.writeString(this.discountStr);
                dest.writeInt(this.discountStyle);
                dest.writeInt(this.scRoundId);
            }

            /**
             * Reads the 24 values in the exact order writeToParcel wrote them; a field added to
             * one method must be added at the same position in the other.
             */
            protected ProductListBean(Parcel in) {
                this.productId = in.readString();
                this.cornerSignText = in.readString();
                this.imgUrl = in.readString();
                this.productName = in.readString();
                this.productAliasName = in.readString();
                this.productSubtitle = in.readString();
                this.secKillPrice = in.readString();
                this.suggestPrice = in.readString();
                this.stockStateId = in.readInt();
                this.productStockNum = in.readInt();
                this.rushSaleCount = in.readInt();
                this.displaySalesCount = in.readInt();
                this.status = in.readInt();
                this.supplierSaleStatus = in.readInt();
                this.soldPercent = in.readInt();
                // Any nonzero byte is read as true, so the 1 written for true round-trips
                // correctly.
                this.subStatus = in.readByte() != 0;
                this.subNum = in.readInt();
                this.cashBackAmount = in.readString();
                this.isEmpty = in.readInt();
                this.bizFlag = in.readInt();
                this.jumpUrl = in.readString();
                this.discountStr = in.readString();
                this.discountStyle = in.readInt();
                this.scRoundId = in.readInt();
            }

            /**
             * Creator resolves to Parcelable.Creator because this class implements Parcelable; the
             * field must still be named CREATOR for Android to find it when RoundListBean reads
             * its product list.
             */
            public static final Creator<ProductListBean> CREATOR = new Creator<ProductListBean>() {
                @Override
                public ProductListBean createFromParcel(Parcel source) {
                    return new ProductListBean(source);
                }

                @Override
                public ProductListBean[] newArray(int size) {
                    return new ProductListBean[size];
                }
            };
        }
    }

}
