package cn.prilafen.dnh.model.beans;

/**
 * 要求首页打开礼包页的事件
 */
public class GiftEvent {
}
