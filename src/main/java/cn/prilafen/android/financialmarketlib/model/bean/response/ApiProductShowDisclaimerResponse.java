package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 是否显示免责声明
 */
public class ApiProductShowDisclaimerResponse implements Serializable {
    public boolean showDisclaimer;
}
