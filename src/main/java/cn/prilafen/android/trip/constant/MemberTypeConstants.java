package cn.prilafen.android.trip.constant;

/**
 * 黑金会员类型，与会员页的 flag 相同：0、1 去权益页，2 去认证页
 */
public class MemberTypeConstants {
    /**
     * 非会员
     */
    public static final int MEMBER_TYPE_NOT_MEMBER = 0;
    /**
     * 会员，已认证
     */
    public static final int MEMBER_TYPE_AUTHENTED = 1;
    /**
     * 会员，未实名认证（去认证页）
     */
    public static final int MEMBER_TYPE_UNCERTIFIED = 2;
}
