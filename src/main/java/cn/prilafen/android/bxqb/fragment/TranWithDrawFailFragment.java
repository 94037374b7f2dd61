package cn.prilafen.android.bxqb.fragment;

/**
 * 提现失败：同转入失败
 */
public class TranWithDrawFailFragment extends TranEarnFailFragment {
}
