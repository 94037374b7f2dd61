/*
 * Empty bean type with no fields.
 */
package cn.prilafen.android.stages.bean.detail;

public class DetailDrawCouponBean {
}
