/*
 * Turns keywords inside a string into coloured, non-underlined tappable regions of a TextView and
 * routes taps to listener callbacks. The one-keyword and three-keyword methods each build a
 * SpannableStringBuilder, add ClickableSpans at each keyword's first occurrence and set the text.
 * They then add colour spans, install LinkMovementMethod and set the text again. Offsets come from
 * findMatchStart and findMatchEnd, which store the latest match in instance fields that every call
 * overwrites.
 */
package cn.prilafen.android.lib.base.utils.span;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SpanHighlighter {

    /**
     * Callbacks for taps on the first, second and third keyword; setClickableSpan only ever calls
     * onFirstClick.
     */
    public interface SpanClickListener {
        void onFirstClick();
        void onSecondClick();
        void onThirdClick();
    }

    // 文本总长度
    private int textLength;
    // 关键词长度
    private int keywordLength;
    // 第一次出现关键词在文本的出现位置
    private int matchStart;
    // 第一次出现关键词在文本结束位置
    private int matchEnd;

    /**
     * @param textView 文本框
     * @param text 待高亮的文本
     * @param keyword 高亮的关键词
     * @param color 文本的颜色
     * @param click 回调
     */
    public void setClickableSpan(TextView textView, String text, String keyword, String color, final SpanClickListener click) {
        // Only the first occurrence of keyword is styled: for text "abcab" and keyword "ab", the
        // span covers offsets 0 to 2 and the second "ab" stays plain.
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(text);

        // Nothing is applied unless the TextView already shows non-empty text, a colour is given,
        // a listener is set and the keyword occurs in text. Note this checks the view's current
        // text, not the text argument.
        if (!TextUtils.isEmpty(textView.getText()) && !TextUtils.isEmpty(color) && click != null
                && findMatchStart(text, keyword) != -1) {
            // Each range boundary is recomputed by a fresh findMatchStart or findMatchEnd call,
            // and each call rescans text.
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    click.onFirstClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overriding without calling super keeps ClickableSpan from applying its
                    // default underline and link colour, so the visible colour comes only from the
                    // ForegroundColorSpan added below.
                    ds.setUnderlineText(false);
                }
            }, findMatchStart(text, keyword), findMatchEnd(text, keyword), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spanText);
            // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
            // such as one that has no leading '#' and is not a known colour name.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                    findMatchStart(text, keyword), findMatchEnd(text, keyword),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod routes touches to ClickableSpan.onClick; without it, taps on the
            // span do nothing.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Sets the builder again so the view shows the colour span added after the first
            // setText.
            textView.setText(spanText);
        }
    }

    /**
     * Unlike setClickableSpan, no occurrence check runs here, so each of firstStr, secondStr and
     * thridStr is expected to occur in text. Each gets a click span and a colour span on its first
     * occurrence only.
     */
    public void setMultiClickableSpans(TextView textView, String text, String firstStr,
                                  String secondStr, String thridStr, String color, final SpanClickListener click) {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(text);

        if (!TextUtils.isEmpty(textView.getText()) && !TextUtils.isEmpty(color) && click != null) {
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    click.onFirstClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, findMatchStart(text, firstStr), findMatchEnd(text, firstStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    // The second keyword's span reports to onSecondClick, and the third's to
                    // onThirdClick.
                    click.onSecondClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, findMatchStart(text, secondStr), findMatchEnd(text, secondStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    click.onThirdClick();
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, findMatchStart(text, thridStr), findMatchEnd(text, thridStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spanText);

            // All three keywords get the same colour.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                    findMatchStart(text, firstStr), findMatchEnd(text, firstStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                    findMatchStart(text, secondStr), findMatchEnd(text, secondStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                    findMatchStart(text, thridStr), findMatchEnd(text, thridStr), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spanText);
        }
    }

    /**
     * 找到开始位置
     * @param text 文本总内容
     * @param keyword 关键词
     * @return 出现的开始索引值
     */
    public int findMatchStart(String text, String keyword) {
        // TextUtils.isEmpty treats null as empty; on this early return the stored fields keep
        // their previous values.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return -1;
        }
        textLength = text.length();
        keywordLength = keyword.length();
        // Example: text "hello world" with keyword "world" gives 6; with no match, indexOf gives
        // -1.
        matchStart = text.indexOf(keyword);
        return matchStart;
    }

    /**
     * 找到结束位置
     * @param text 文本总内容
     * @param keyword 关键词
     * @return 出现的结束索引值
     */
    public int findMatchEnd(String text, String keyword) {
        // Calls findMatchStart again to refresh matchStart and keywordLength, then returns an
        // exclusive end: "world" in "hello world" ends at 6 + 5 = 11, the text length, as setSpan
        // expects.
        if (findMatchStart(text, keyword) != -1) {
            matchEnd = matchStart + keywordLength;
        }
        else {
            return -1;
        }
        return matchEnd;
    }

}
