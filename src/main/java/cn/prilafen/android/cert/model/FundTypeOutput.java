package cn.prilafen.android.cert.model;

import java.util.List;

/**
 * 公积金账户类型
 */
public class FundTypeOutput {
    public List<FundCity> cityList;
}
