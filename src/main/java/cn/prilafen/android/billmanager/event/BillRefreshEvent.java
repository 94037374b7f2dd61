package cn.prilafen.android.billmanager.event;

/**
 * Asks the bill list for the bills it last loaded.
 */
public class BillRefreshEvent {
}
