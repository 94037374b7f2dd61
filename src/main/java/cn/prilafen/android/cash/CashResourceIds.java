package cn.prilafen.android.cash;

/**
 * Resources of the cashier named by CashResourceIds (R of the app).
 */
public final class CashResourceIds {

    public static final class layout {
        public static final int cash_activity_web_view = R.layout.cash_activity_web_view;
    }

    public static final class Dimen {
        public static final int ts_15 = R.dimen.ts_15;
    }
}
