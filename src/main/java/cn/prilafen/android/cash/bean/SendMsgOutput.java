package cn.prilafen.android.cash.bean;

/**
 * Reply of SEND_MSG_CODE.
 */
public class SendMsgOutput {
    public String tranSerialNo;
}
