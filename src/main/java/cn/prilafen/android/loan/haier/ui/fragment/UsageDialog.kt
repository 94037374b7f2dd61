/*
 * Shows a bottom-aligned, full-width dialog that lists Usage items and lets the user pick one.
 * show() builds the dialog through newInstance, which stores the preselected Usage and the list in
 * the fragment arguments. onCreate reads them back into checkedUsage and usages, and initViews
 * wires them into a RecyclerView built from a UsageAdapter followed by a SpaceAdapter. The chosen
 * Usage is not returned to the caller but posted on the default EventBus. Closing with the button
 * posts nothing.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View

import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.Usage
import cn.prilafen.android.loan.haier.ui.adapter.SpaceAdapter
import cn.prilafen.android.loan.haier.ui.adapter.UsageAdapter

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

import org.greenrobot.eventbus.EventBus

/**
 * 资金用途对话框
 */
class UsageDialog : FcbBaseDialog(), View.OnClickListener {

    /**
     * Null when nothing was preselected; its value becomes the adapter's initial checked id.
     */
    private var checkedUsage: Usage? = null

    private val usages = mutableListOf<Usage>()

    override fun isBottomAligned(): Boolean {
        return true
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getWindowAnimStyle(): Int {
        return R.style.FcbBottomDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        checkedUsage = arguments?.getParcelable(PARAM_CHECKED_PURPOSE)

        // Cleared before refilling so the list holds only the arguments' items; a missing or empty
        // list leaves it empty.
        usages.clear()
        val list = arguments?.getParcelableArrayList<Usage>(PARAM_USAGE_LIST)
        if (list != null && list.isNotEmpty()) {
            usages.addAll(list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.haier_dialog_usage
    }

    /**
     * Strictly more than 8, so 9 items count as long and 8 do not.
     */
    private fun isLongList(): Boolean {
        return usages.size > 8
    }

    override fun initViews() {
        super.initViews()


        val iv_close = contentView.findViewById<View>(R.id.iv_close)!!
        iv_close.setOnClickListener(this)

        val rvPurpose = contentView.findViewById<View>(R.id.rv_purpose) as RecyclerView
        val layoutParams = rvPurpose.layoutParams
        // 列表超过8项时固定高度为400dp
        if (isLongList()) {
            val metrics = context?.resources?.displayMetrics
            // Converts 400dp to pixels with the display density, for example 800 px at density
            // 2.0; short lists keep the layout's own height.
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, metrics).toInt()
            rvPurpose.layoutParams = layoutParams
        }

        context?.let { ctx ->
            val layoutManager = VirtualLayoutManager(ctx)
            rvPurpose.layoutManager = layoutManager

            val delegateAdapter = DelegateAdapter(layoutManager, false)
            val adapter = UsageAdapter(ctx, checkedUsage?.value)
            // The adapter and this dialog share the same usages list.
            adapter.setItems(usages)
            adapter.setListener(object : BaseListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: Any?) {
                    val usage = item as Usage
                    adapter.setCheckedId(usage.value)

                    // Delayed 300 ms so the new check mark is visible before the dialog closes;
                    // the event is posted after dismiss within the same run.
                    rvPurpose.postDelayed(object : Runnable {
                        override fun run() {
                            dismissDialog()
                            EventBus.getDefault().post(item)
                        }
                    }, 300)
                }
            })
            delegateAdapter.addAdapter(adapter)

            // 底部空白区域
            val footAdapter = SpaceAdapter(ctx)
            // Added after UsageAdapter, so the blank area is laid out below the items.
            delegateAdapter.addAdapter(footAdapter)

            rvPurpose.adapter = delegateAdapter
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id

        // Clicks on the close button for which ClickGuard.contains(v) is true are ignored.
        if (id != null && id == R.id.iv_close && !ClickGuard.contains(v)) {
            // 关闭按钮点击事件回调
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val PARAM_CHECKED_PURPOSE = "param_checked_usage"

        private val PARAM_USAGE_LIST = "param_usage_list"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, usage: Usage?, usageList: List<Usage>) {
            // Allows state loss, so the dialog can be added even after the host's state is saved,
            // at the risk of the transaction being lost on restore.
            fragmentManager.beginTransaction()
                    .add(UsageDialog.newInstance(usage, usageList), "PurposeDialog")
                    .commitAllowingStateLoss()
        }

        @JvmStatic
        private fun newInstance(checked: Usage?, usageList: List<Usage>): UsageDialog {
            val dialog = UsageDialog()
            val args = Bundle()
            args.putParcelable(PARAM_CHECKED_PURPOSE, checked)
            // Copied into an ArrayList because putParcelableArrayList takes only that type.
            args.putParcelableArrayList(PARAM_USAGE_LIST, ArrayList(usageList))
            dialog.arguments = args
            return dialog
        }
    }

}
