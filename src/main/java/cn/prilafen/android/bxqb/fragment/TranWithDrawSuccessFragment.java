package cn.prilafen.android.bxqb.fragment;

/**
 * 提现成功：同转入成功
 */
public class TranWithDrawSuccessFragment extends TranEarnSuccessFragment {
}
