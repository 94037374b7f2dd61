package cn.prilafen.android.cert.model;

/**
 * 公积金账户类型
 */
public class FundCity {
    public String areaCode;
    public String label;
    public String labelDesc;
    public boolean isSelect;
}
