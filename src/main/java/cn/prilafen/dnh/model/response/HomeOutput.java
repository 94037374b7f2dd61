package cn.prilafen.dnh.model.response;

import cn.prilafen.dnh.model.beans.BankCardInfo;

import java.util.List;

/**
 * 代你还首页：额度、认证、信用卡；gotQuota 0 未获取额度、1 已有额度、2 复核中、4 超过限额、5 获取失败
 */
public class HomeOutput {
    public int gotQuota;
    public String quotaBody;
    public String minAccount;
    public String verifyingTip;
    public int needCertifyCoin;
    public int hasPayPassword;
    public AuthStatusOutput authStatus;
    public List<BankCardInfo> creditCards;
}
