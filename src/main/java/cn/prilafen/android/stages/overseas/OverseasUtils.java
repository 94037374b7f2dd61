package cn.prilafen.android.stages.overseas;

/**
 * 海外购商品：overseasType 0 为国内，其余为海外（下单要实名）
 */
public class OverseasUtils {

    public static boolean isOverseas(int overseasType) {
        return overseasType > 0;
    }
}
