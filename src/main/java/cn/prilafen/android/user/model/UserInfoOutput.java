package cn.prilafen.android.user.model;

/**
 * 用户的基本信息（查询回复，也是修改资料的请求）
 */
public class UserInfoOutput {
    public String memberId;
    public String userName;
    public String nickName;
    public String realName;
    public String pinyin;
    public String avatarUrl;
    public String idNumber;
    public String idNumberAlias;
    public int idCardFlag;
    public String cardNum;
    public String expireTime;
    public boolean hasSetPassword;
    public int memberLevel;
    public int superMemberStatus;
    public String gender;
    public String birthday;
    public Integer eduCode;
    public String eduName;
    public int provinceCode;
    public String provinceName;
    public int cityCode;
    public String cityName;
    public int districtCode;
    public String districtName;
    public byte[] imageData;
    public int imageFormat;
}
