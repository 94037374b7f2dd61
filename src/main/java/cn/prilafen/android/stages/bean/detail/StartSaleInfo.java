package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;

/**
 * 起售：至少买 startSalesNum 件
 */
public class StartSaleInfo implements Serializable {
    public int startSalesNum;
    public String startSalesMessage;
    public String startSalesToastMessage;
}
