package cn.prilafen.android.stages.util;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 金额格式：两位小数（DECIMAL_FORMAT/decimalFormat 去掉多余的 0，MONEY_FORMAT 保留两位），FORMAT 取整数
 */
public class MoneyFormatUtil {

    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");
    public static final DecimalFormat decimalFormat = DECIMAL_FORMAT;
    public static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00");
    public static final DecimalFormat FORMAT = new DecimalFormat("#");

    /**
     * 每项后面都跟一个分隔符（调用方去掉最后一个）
     */
    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                builder.append(item).append(separator);
            }
        }
        return builder.toString();
    }
}
