package cn.prilafen.android.billmanager.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for a bank list reply: a card type code and a list of banks. toString prints both
 * fields, and banks show as default object strings because BankListBean does not override
 * toString.
 */
public class MoxieBankListResult {

    /**
     * card_type : D
     * bank_list : [{"abbr":"cmb","name":"招商银行","logo_uri":"..."},{"abbr":"pab","name":"平安银行","logo_uri":"..."}]
     */

    @SerializedName("card_type")
    public String cardType;
    @SerializedName("bank_list")
    public List<BankListBean> bankList;

    @Override
    public String toString() {
        return "MoxieBankListResult{" +
                "cardType='" + cardType + '\'' +
                ", bankList=" + bankList +
                '}';
    }

    /**
     * One bank entry; any field whose key is missing from the JSON stays null.
     */
    public static class BankListBean {
        /**
         * abbr : cmb
         * name : 招商银行
         * logo_uri : 图标地址
         */

        @SerializedName("abbr")
        public String abbr;
        @SerializedName("name")
        public String name;
        @SerializedName("logo_uri")
        public String logoUri;
    }

}
