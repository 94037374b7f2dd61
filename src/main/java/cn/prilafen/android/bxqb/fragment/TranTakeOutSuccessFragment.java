package cn.prilafen.android.bxqb.fragment;

/**
 * 转出成功：同转入成功
 */
public class TranTakeOutSuccessFragment extends TranEarnSuccessFragment {
}
