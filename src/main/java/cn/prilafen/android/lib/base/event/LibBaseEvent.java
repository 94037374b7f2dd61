package cn.prilafen.android.lib.base.event;

/**
 * 基础库 EventBus 事件的基类
 */
public class LibBaseEvent {
}
