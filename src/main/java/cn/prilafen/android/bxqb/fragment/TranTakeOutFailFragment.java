package cn.prilafen.android.bxqb.fragment;

/**
 * 转出失败：同转入失败
 */
public class TranTakeOutFailFragment extends TranEarnFailFragment {
}
