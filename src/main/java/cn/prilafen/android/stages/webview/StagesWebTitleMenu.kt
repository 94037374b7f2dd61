package cn.prilafen.android.stages.webview

import java.io.Serializable

/**
 * 商城网页的标题栏：hideTitle 不显示标题栏，menu/linkUrl 为右上角的文字按钮及其链接，hasShare 显示分享
 */
class StagesWebTitleMenu : Serializable {
    var hideTitle: Boolean = false
    var menu: String? = null
    var linkUrl: String? = null
    var hasShare: Boolean = false
}
