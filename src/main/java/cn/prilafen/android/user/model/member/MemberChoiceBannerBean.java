package cn.prilafen.android.user.model.member;

import java.io.Serializable;

/**
 * A banner of the member picks.
 */
public class MemberChoiceBannerBean implements Serializable {
    public String imgUrl;
    public String linkUrl;
}
