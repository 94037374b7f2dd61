package cn.prilafen.android.user.model;

/**
 * 用户信息查询的回复：base 为用户的基本信息
 */
public class UserInfoBaseOutput {
    public UserInfoOutput base;
}
