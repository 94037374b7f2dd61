package cn.prilafen.android.bxqb.fragment;

/**
 * 充值成功：同转入成功
 */
public class TranRechargeSuccessFragment extends TranEarnSuccessFragment {
}
