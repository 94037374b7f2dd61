package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 捆绑产品（1 推广产品、2 保险）及是否同意捆绑条款
 */
public class BindProductInfo implements Serializable {
    public int productType;
    public String bindProductCode;
    public int consentBundleClause;
}
