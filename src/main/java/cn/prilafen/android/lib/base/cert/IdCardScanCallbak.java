package cn.prilafen.android.lib.base.cert;

/**
 * 身份证扫描回调（通过路由 extra 交给扫描页）
 */
public interface IdCardScanCallbak {
}
