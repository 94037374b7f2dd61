package cn.prilafen.dnh.model.beans;

/**
 * 要求首页发起认证（获取额度）的事件
 */
public class GetQuotaEvent {
}
