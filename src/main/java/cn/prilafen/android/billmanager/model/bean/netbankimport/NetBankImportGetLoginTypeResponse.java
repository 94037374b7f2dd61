package cn.prilafen.android.billmanager.model.bean.netbankimport;

import java.io.Serializable;
import java.util.List;

/**
 * A bank's net-bank login ways (tabs of the login page) with the bank's name and short name.
 */
public class NetBankImportGetLoginTypeResponse implements Serializable {
    public String bankName;
    public String abbr;
    public List<LoginType> list;

    public static class LoginType implements Serializable {
        /**
         * USERNAME、CARDNO、IDCARD、PHONE 等
         */
        public String loginType;
        public String userNameDesc;
        public String userNameRegex;
        public String userNameTips;
        /**
         * 部分银行的第二个登录项
         */
        public String userNameDesc1;
        public String userNameRegex1;
        public String userNameTips1;
        public String passwordDesc;
        public String passwordRegex;
        public String passwordTips;
    }
}
