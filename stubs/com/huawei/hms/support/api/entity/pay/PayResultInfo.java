// Stand-in for the Huawei HMS SDK (not served): no HMS here; nobody is signed in and nothing is paid.
package com.huawei.hms.support.api.entity.pay;

/** The result of a payment; HMS never pays here, so none is filled. */
public class PayResultInfo {
}
