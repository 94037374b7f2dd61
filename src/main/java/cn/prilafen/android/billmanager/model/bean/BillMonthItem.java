package cn.prilafen.android.billmanager.model.bean;

/**
 * 账单详情中的月账单
 */

public class BillMonthItem {
}
