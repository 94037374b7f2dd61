package cn.prilafen.android.billmanager.event;

/**
 * Posted when a bank card has been added: the pay dialogs reload their cards.
 */
public class CardAddedEvent {
}
