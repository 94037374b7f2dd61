package cn.prilafen.android.lib.base.beans.user;

import java.io.Serializable;

/**
 * 登录返回
 */
public class LoginOutput implements Serializable {

    //下一页面代码
    public int nextPageCode;
    //登录状态
    public int loginStatus;
    //用户名
    public String userName;
    //Token
    public String token;
    //真实姓名
    public String realName;
    //昵称
    public String aliasName;
    //头像地址 url
    public String avatarUrl;
    //身份证号码
    public String idNumberAlias;
    //是否是新用户
    public String isNewComer;
    //是否成功设置支付密码
    public boolean hasSetPayPassword;
    //memberSign
    public String memberSign;
    //身份校验状态
    public int idCardFlag;
    //第三方账号绑定标记
    public int thirdBindFlags;
}
