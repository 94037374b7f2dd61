package cn.prilafen.host.home.adapter;

import android.graphics.Bitmap;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;

/**
 * 首页顶部通栏大图：标题栏取其上部切图作背景，文字颜色取投放的 desc
 */
public class HomeFullTopAdapter {

    private static Bitmap topBitmap;
    private static LibTransformDetail topInfo;

    public static Bitmap getTopBitmap() {
        return topBitmap;
    }

    public static LibTransformDetail getTopInfo() {
        return topInfo;
    }
}
