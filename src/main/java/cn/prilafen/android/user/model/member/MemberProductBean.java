package cn.prilafen.android.user.model.member;

import java.io.Serializable;

/**
 * A goods item of the member pages: the member price, the price it had, and where it leads; tips replaces the title where given.
 */
public class MemberProductBean implements Serializable {
    public String imgUrl;
    public String title;
    public String subTitle;
    public String tips;
    public String currencySign;
    public String originPrice;
    public String price;
    public String linkUrl;
}
