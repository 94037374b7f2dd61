/*
 * Callback pair marking the start and the end of some work.
 */
package cn.prilafen.android.finmanager.ui.view

interface ViewListener {
    fun onStart()

    fun onFinish()
}
