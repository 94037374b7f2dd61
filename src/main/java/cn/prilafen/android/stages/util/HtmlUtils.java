package cn.prilafen.android.stages.util;

import android.text.Html;
import android.text.Spanned;

public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
