package cn.prilafen.android.billmanager.event;

/**
 * Posted when the bills changed (a card hidden or shown again): bill lists reload.
 */
public class RefreshEvent {
}
