package cn.prilafen.tqh.model.beans;

/**
 * EventBus 事件，无数据
 */
public class AddBankCardEvent {
}
