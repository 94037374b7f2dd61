package cn.prilafen.dnh.model.beans;

/**
 * 还款完成后经 EventBus 发出，收到的页面重新加载额度、账单
 */
public class RepayRecordEvent {
}
