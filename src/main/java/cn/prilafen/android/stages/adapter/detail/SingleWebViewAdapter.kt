/*
 * Shows a single web page or HTML fragment as one vlayout row in a web view. setUrl stores the
 * content, marks it for loading and refreshes; getItemCount then reports one row. bindHolder
 * applies the height mode chosen by setStyle. Only on the first bind after a new url does it
 * configure the web view, load the content and install a client that drives a Lottie loading
 * animation. The needsLoad flag keeps later rebinds, such as those triggered by setStyle, from
 * reloading the page.
 */
package cn.prilafen.android.stages.adapter.detail

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.lib.base.webview.BFWebView
import cn.prilafen.android.stages.StagesResources
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

class SingleWebViewAdapter(private val context: Context) : DelegateAdapter.Adapter<SingleWebViewAdapter.WebViewHolder>() {
    /**
     * Either a page address or raw HTML; until it is set, the adapter has no rows.
     */
    private var url: String? = null
    /**
     * Set by setUrl and cleared by bindHolder when loading starts.
     */
    @Volatile
    private var needsLoad: Boolean = false
    /**
     * True gives the row a fixed 400dp height; false lets it wrap its content.
     */
    @Volatile
    private var style: Boolean = false

    override fun onBindViewHolder(holder: WebViewHolder, i: Int) {
        bindHolder(holder, i)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return createLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): WebViewHolder {
        return createHolder(parent, i)
    }

    /**
     * Unchanged values are ignored, so no redundant refresh is triggered.
     */
    fun setStyle(style: Boolean) {
        if (style == this.style) {
            return
        }
        this.style = style
        notifyDataSetChanged()
    }

    /**
     * All rows share the companion's viewType, which is mutable and defaults to 202.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    fun setUrl(url: String) {
        this.url = url
        this.needsLoad = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty string still yields one row, but bindHolder skips loading it.
        return if (url == null) 0 else 1
    }

    fun createLayoutHelper(): SingleLayoutHelper {
        return SingleLayoutHelper()
    }

    fun createHolder(parent: ViewGroup, i: Int): WebViewHolder {
        val itemView = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_view_home_single_webview, parent, false)
        return WebViewHolder(itemView)
    }

    fun bindHolder(holder: WebViewHolder, i: Int) {
        // Fixed mode edits the existing layout params in place. Wrap mode replaces them with new
        // match-parent width and wrap-content height params.
        if (style) {
            val params = holder.getRootLayout().getLayoutParams()
            params.height = DensityUtils.dpToPx(context, 400f)
            holder.getRootLayout().setLayoutParams(params)

        } else {
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            holder.getRootLayout().setLayoutParams(params)
        }
        // The content is loaded only once after each new url
        if (!TextUtils.isEmpty(url) && needsLoad) {
            // Cleared before loading so that a rebind during the load does not start it again.
            needsLoad = false
            val settings: WebSettings = holder.getWebView().getSettings()
            settings.setLoadWithOverviewMode(true)
            settings.setJavaScriptEnabled(true)
            settings.setUseWideViewPort(true)
            settings.setDomStorageEnabled(true)
            settings.setAllowFileAccess(true)
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)

            // Mixed-content mode exists from API 21 and safe browsing from API 26, so each is set
            // only on devices that have it.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            }
            if (Build.VERSION.SDK_INT >= 26) {
                settings.setSafeBrowsingEnabled(true)
            }

            // A value containing ".html" is a page address, anything else is HTML markup
            if (url!!.contains(".html")) {
                holder.getWebView().loadUrl(url!!)
            } else {
                // Markup is loaded as UTF-8 text/html, with no base URL and no history URL.
                holder.getWebView().loadDataWithBaseURL(null, url!!, "text/html", "utf-8", null)
            }
            holder.getWebView().setWebViewClient(object : NBSWebViewClient() {
                // The loading animation loops from page start until onPageFinished hides it.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    holder.getLoadingView().visibility = View.VISIBLE
                    holder.getLoadingView().loop(true)
                    holder.getLoadingView().playAnimation()
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    holder.getLoadingView().visibility = View.GONE
                    super.onPageFinished(view, url)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Removes the page's default body margin once it has loaded;
                        // evaluateJavascript needs API 19 (KitKat).
                        holder.getWebView().evaluateJavascript("javascript:document.getElementsByTagName('body')[0].style.margin= '0px'", null);
                    }
                }
            })
        }
    }

    inner class WebViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val webView: BFWebView = itemView.findViewById<BFWebView>(StagesResources.Id.bf_root)!!
        private val loadingView: LottieAnimationView = itemView.findViewById<LottieAnimationView>(StagesResources.Id.iv_loading)!!
        private val rootLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(StagesResources.Id.cl_web_root)!!

        fun getWebView(): BFWebView {
            return webView
        }

        fun getLoadingView(): LottieAnimationView {
            return loadingView
        }

        fun getRootLayout(): ConstraintLayout {
            return rootLayout
        }
    }

    companion object {
        /**
         * JvmField exposes viewType to Java callers as a plain static field. Changing it changes
         * the type reported for every row of every instance.
         */
        @JvmField
        var viewType: Int = 202
    }
}
