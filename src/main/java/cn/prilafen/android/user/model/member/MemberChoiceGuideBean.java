package cn.prilafen.android.user.model.member;

import java.io.Serializable;

/**
 * The guide button of the member picks (e.g. to open the membership).
 */
public class MemberChoiceGuideBean implements Serializable {
    public String content;
    public String linkUrl;
}
