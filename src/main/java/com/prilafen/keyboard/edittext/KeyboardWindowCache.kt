/*
 * Keeps one KeyboardWindow per context, so every field on the same activity shares a window.
 * Lookup compares weakly held contexts by equality, and cleanup rebuilds the map without cleared
 * or given contexts.
 */
package com.prilafen.keyboard.edittext

import android.app.Activity
import android.content.Context
import com.prilafen.keyboard.ui.KeyboardWindow
import java.lang.ref.WeakReference

/**
 * 这里用缓存的方式创建 [KeyboardWindow]，策略是：
 *      若方法某个EditText的context上已经有缓存，那么就返回这个那个KeyboardWindow；
 *      否则产生一个新的KeyboardWindow缓存下来并返回。
 *
 * [windows]为全局的属性，一个，用来记录不同的 Activity 上面的键盘缓存。
 */
object KeyboardWindowCache {
    /**
     * Read-only map; every change assigns a new map.
     */
    private var windows: Map<WeakReference<Context>, KeyboardWindow> = emptyMap()

    fun getKeyboardWindow(context: Context): KeyboardWindow {
        // 先从缓存中，找到这个context对应的KeyboardWindow
        windows.forEach {
            // A cleared reference yields null and never matches.
            if (it.key.get() == context) {
                return it.value
            }
        }
        // 若不存在，那么就获取新的KeyboardWindow，并从context参数获取Activity进行加载。
        val keyboardWindow = KeyboardWindow(context as Activity)
        // 创建一个新的缓存，key为当前的context，value为创建的keyboardWindow
        windows += WeakReference<Context>(context) to keyboardWindow
        return keyboardWindow
    }

    /**
     * 对保存缓存的 [windows] 的Map，检测这个弱引用持有的Context对象，若不存在了或为传入的context，则去除缓存（注意：是重新赋值，并非change）。
     */
    fun removeStaleWindows(context: Context?) {
        val currentWindows = mutableMapOf<WeakReference<Context>, KeyboardWindow>()
        windows.forEach {
            // A null context drops only cleared entries.
            if (it.key.get() != null && it.key.get() != context) {
                currentWindows += it.key to it.value
            }
        }
        windows = currentWindows
    }
}
