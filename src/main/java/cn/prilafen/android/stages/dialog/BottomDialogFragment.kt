package cn.prilafen.android.stages.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * 从底部弹出的对话框：子类给出布局（getLayoutId），在 initViews 里通过 rootView 取视图
 */
abstract class BottomDialogFragment : DialogFragment() {

    protected var rootView: View? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    /**
     * 子类缓存的视图在视图销毁时清掉
     */
    open fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = inflater.inflate(getLayoutId(), container, false)
        initViews()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawableResource(android.R.color.white)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        clearViewCache()
        super.onDestroyView()
    }
}
