package cn.prilafen.android.cash;

/**
 * The name some callers use for AppConfig2: the same static holder (AppConfig.payCallBack is
 * AppConfig2.payCallBack).
 */
public class AppConfig extends AppConfig2 {
}
