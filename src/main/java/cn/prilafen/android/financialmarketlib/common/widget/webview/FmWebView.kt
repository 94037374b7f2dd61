/*
 * Subclasses WebView with the three standard view constructors and adds only getTAG, which returns
 * the fixed tag "FMWEBVIEW".
 */
package cn.prilafen.android.financialmarketlib.common.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class FmWebView : WebView {
    private val TAG = "FMWEBVIEW"

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun getTAG(): String {
        return this.TAG
    }
}
