package cn.prilafen.android.user.model.member;

import java.io.Serializable;

/**
 * A picture of the member club that opens its address.
 */
public class AdBean implements Serializable {
    public String imgUrl;
    public String linkUrl;
}
