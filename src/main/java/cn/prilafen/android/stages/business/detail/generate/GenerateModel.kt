/*
 * Base for share-poster builders: generate fills a view from data of type T and reports through a
 * bitmap listener, and getView returns that view.
 */
package cn.prilafen.android.stages.business.detail.generate

import android.content.Context
import android.view.View

/**
 * 分享图片model抽象类
 */
abstract class GenerateModel<T> (context: Context) {

    var context: Context? = null
        private set

    init {
        this.context = context
    }

    // 抽象方法
    abstract fun generate(t: T, listener: ViewBitmapRenderer.BitmapListener)

    /**
     * 获取分享图View
     */
    abstract fun getView(): View?
}
