package cn.prilafen.android.lib.base.common.util;

import cn.prilafen.android.lib.base.toast.ToastUtils;

public class Toaster {

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
