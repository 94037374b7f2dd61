/*
 * A plain value object for one function entry: a name, an icon URI, a URL and a subtitle. It
 * exposes the name, icon and subtitle through CommonTypeItemBean. The URL has no getter here and
 * is read from the public field.
 */
package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;

import cn.prilafen.android.billmanager.model.bean.CommonTypeItemBean;

public class FuctionModel implements CommonTypeItemBean, Serializable{
    public String name;
    public String iconUri;
    public String url;
    public String subTitle;

    /**
     * Leaves every field null. Callers fill the public fields directly.
     */
    public FuctionModel() {
    }

    public FuctionModel(String functionName, String iconUri) {
        this.name = functionName;
        this.iconUri = iconUri;
    }

    public FuctionModel(String name, String iconUri, String url) {
        this.name = name;
        this.iconUri = iconUri;
        this.url = url;
    }

    public FuctionModel(String name, String iconUri, String url, String subTitle) {
        this.name = name;
        this.iconUri = iconUri;
        this.url = url;
        this.subTitle = subTitle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIconRes() {
        // Returns the stored iconUri string, not a numeric resource id.
        return iconUri;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }
}
