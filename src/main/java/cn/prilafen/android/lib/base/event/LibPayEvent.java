package cn.prilafen.android.lib.base.event;

/**
 * 支付密码校验流程内部的事件：eventType 1 结束并返回 payResult，2 切换到 pageCode 页，
 * 3 找回支付密码，4 校验 password
 */
public class LibPayEvent extends LibBaseEvent {

    public int eventType;
    public int payResult;
    public int pageCode;
    public String password;

    public LibPayEvent(int eventType, int payResult, int pageCode) {
        this.eventType = eventType;
        this.payResult = payResult;
        this.pageCode = pageCode;
    }
}
