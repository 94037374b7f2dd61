package cn.prilafen.android.billmanager.event;

/**
 * Posted when a credit-card repayment has been paid: the repay screens before the result close.
 */
public class RepaymentFinishEvent {
}
