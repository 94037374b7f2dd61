package cn.prilafen.android.financialmarketlib.common;

/**
 * 没有 presenter 的贷超页面
 */
public abstract class SimpleBaseActivity extends FmBaseActivity {
}
