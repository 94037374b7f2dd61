package cn.prilafen.tqh.util;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 汉字转拼音（大写，无分隔），银行列表按它排序分组
 */
public class PinyinHelper {

    public static String toPinyin(String text) {
        return text == null ? "" : Pinyin.toPinyin(text, "");
    }
}
