package cn.prilafen.cloan.utils;

import android.content.Context;

import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.util.ToastUtil;

/**
 * 接口错误提示：有错误文字才提示
 */
public class ErrorMessageUtil {

    public static void show(Context context, String message) {
        if (!CommonUtils.isEmpty(message)) {
            ToastUtil.show(context, message);
        }
    }
}
