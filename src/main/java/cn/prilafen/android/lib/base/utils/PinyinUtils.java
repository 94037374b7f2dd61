package cn.prilafen.android.lib.base.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音（大写、无声调、无分隔），如 "北京" -> "BEIJING"；非汉字原样保留
 */
public class PinyinUtils {

    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Pinyin.toPinyin(text, "");
    }
}
