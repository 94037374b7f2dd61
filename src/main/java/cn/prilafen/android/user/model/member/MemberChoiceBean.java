package cn.prilafen.android.user.model.member;

import java.io.Serializable;
import java.util.List;

/**
 * The member picks of a channel, floor by floor.
 */
public class MemberChoiceBean implements Serializable {
    public List<MemberChoiceBannerBean> bannerList;
    public List<MemberChoiceIconBean> iconList;
    public MemberChoiceGuideBean guide;
    public AdBean clubAd;
    public List<MemberProductBean> oneNAdList;
    public List<MemberProductBean> multiAdList;
    public List<MemberProductBean> productList;
    public MemberChoiceGuideBean bottomGuide;
}
