package cn.prilafen.cloan.model.beans;

import java.io.Serializable;

/**
 * 一期还款
 */
public class InstallInfo implements Serializable {

    public String period;
    public String amount;
    public String capital;
    public String interest;
    public String periodAmountMsg;
}
