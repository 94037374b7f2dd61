package cn.prilafen.android.cash.bean;

/**
 * Reply of INVALID_CODE: status 0 not checked yet, 2 invalid (retMsg), other values checked.
 */
public class InvalidCodeOutput {
    public int status;
    public String retMsg;
}
