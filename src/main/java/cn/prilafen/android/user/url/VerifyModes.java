/*
 * Holds label texts for verification modes; index 0 is blank so that modes 1 to 6 can be used
 * directly as indexes.
 */
package cn.prilafen.android.user.url;

public class VerifyModes {

    public static final String[] labels = {
            "",
            "面容验证+支付密码验证",
            "面容验证+已绑定银行卡验证",
            "已绑定银行卡验证+支付密码验证",
            "原手机号验证+面容验证",
            "原手机号验证+已绑定银行卡验证",
            "原手机号验证+支付密码验证"
    };
}
