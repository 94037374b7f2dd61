/*
 * Describes one online lender by numeric id, name, code, icon string and optional subtitle, and
 * can travel between components as a Parcelable. getName, getIconRes and getSubTitle fulfil the
 * implemented interfaces. The static getNetloanIcon chooses an icon URI from a lender's display
 * name and does not touch any instance. Fields that a constructor does not receive stay null.
 */
package cn.prilafen.android.billmanager.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.prilafen.android.billmanager.BillManagerRes;
import cn.prilafen.android.billmanager.IconUriPrefix;

/**
 * 网贷 包含的 信息
 */

public class NetLoanInfo implements Parcelable, CommonTypeItemBean {
    private int id; // 网站 id
    private String name;
    private String code;
    private String iconRes;
    private String subTitle;

    /**
     * Matches the exact display name only; any other name, including a spelling variant, falls
     * back to the fish_logo drawable. A null name throws NullPointerException, because a switch on
     * a String calls hashCode.
     */
    public static String getNetloanIcon(String netLoanName) {
        String iconUrl;
        switch (netLoanName) {
            case "51零用钱":
                // Each case joins the shared prefix and the drawable's resource value into one URI
                // string.
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_51pocket;
                break;
            case "52校园":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_52school;
                break;
            case "59store":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_59store;
                break;
            case "宜人贷":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_yirenloan;
                break;
            case "99分期":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_99stages;
                break;
            case "你我贷":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_youmeloan;
                break;
            case "捷信":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_jiexing;
                break;
            case "拍拍贷":
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.bm_icon_netloan_pploan;
                break;
            default:
                iconUrl = IconUriPrefix.prefix + BillManagerRes.DrawableRes.fish_logo;
        }
        return iconUrl;
    }

    /**
     * The four-argument form leaves subTitle null.
     */
    public NetLoanInfo(int id, String name, String code, String iconRes) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.iconRes = iconRes;
    }

    public NetLoanInfo(int id, String name, String code, String iconRes, String subTitle) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.iconRes = iconRes;
        this.subTitle = subTitle;
    }

    /**
     * Reads id, name, code, iconRes and subTitle in the same order writeToParcel writes them;
     * changing one method without the other moves every later value into the wrong field.
     */
    protected NetLoanInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
        iconRes = in.readString();
        subTitle = in.readString();
    }

    /**
     * Sets only id and name, leaving code, iconRes and subTitle null.
     */
    public NetLoanInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getIconRes() {
        return iconRes;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; a null string field is written as null and read back as null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(iconRes);
        dest.writeString(subTitle);
    }


    /**
     * Android requires this public static field; createFromParcel hands off to the Parcel
     * constructor, and newArray returns nulls of the requested length.
     */
    public static final Creator<NetLoanInfo> CREATOR = new Creator<NetLoanInfo>() {
        @Override
        public NetLoanInfo createFromParcel(Parcel in) {
            return new NetLoanInfo(in);
        }

        @Override
        public NetLoanInfo[] newArray(int size) {
            return new NetLoanInfo[size];
        }
    };
}
