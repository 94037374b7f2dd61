/*
 * Logging facade whose methods all have empty bodies, so every call does nothing.
 */
package com.alletor.apm.utils

object LogUtil {

    private const val TAG = "Statics"

    var unitTest = false

    fun d(msg: String) {
    }

    fun e(msg: String) {
    }

    fun printData(data: Any?) {
    }

    fun logMethod(msg: String, up: Int = 2) {
    }

}
