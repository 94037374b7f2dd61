package cn.prilafen.android.bxqb.fragment;

/**
 * 充值失败：同转入失败
 */
public class TranRechargeFailFragment extends TranEarnFailFragment {
}
