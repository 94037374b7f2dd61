package cn.prilafen.android.billmanager.model.bean;

/**
 * Response type for bill detail. It declares no fields.
 */
public class BillDetailResponseBean {
}
