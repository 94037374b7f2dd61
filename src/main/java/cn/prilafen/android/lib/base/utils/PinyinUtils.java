package cn.prilafen.android.lib.base.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音（大写、无声调、无空格），如 "北京" -> "BEIJING"
 */
public class PinyinUtils {

    private static Transliterator sTransliterator;

    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String latin;
        try {
            if (sTransliterator == null) {
                sTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            }
            latin = sTransliterator.transliterate(text);
        } catch (RuntimeException e) {
            latin = text;
        }
        return latin.replace(" ", "").toUpperCase(Locale.US);
    }
}
