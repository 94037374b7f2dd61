package cn.prilafen.android.lib.base.common.utils;

import android.content.Context;
import android.view.View;

import cn.prilafen.android.lib.base.common.util.DensityUtils;

public class KeyboardUtil {

    public static void hideSoftInput(Context context, View view) {
        DensityUtils.hideSoftInput(context, view);
    }
}
