package cn.prilafen.android.cert.model;

/**
 * 会员信息：base 为基本信息
 */
public class UserInfoBaseOutput {
    public Base base;

    public static class Base {
        public int memberLevel;
        public int idType;
    }
}
