package cn.prilafen.android.user.model.member;

import java.io.Serializable;

/**
 * An icon of the member picks: its picture, its name and where it leads.
 */
public class MemberChoiceIconBean implements Serializable {
    public String imgUrl;
    public String content;
    public String linkUrl;
}
