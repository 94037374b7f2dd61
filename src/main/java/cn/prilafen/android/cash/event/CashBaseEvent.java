package cn.prilafen.android.cash.event;

/**
 * Base of the cashier's EventBus events; the cashier screens subscribe to this type.
 */
public class CashBaseEvent {
}
