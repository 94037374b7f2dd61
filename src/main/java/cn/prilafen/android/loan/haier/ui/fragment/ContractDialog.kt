/*
 * Shows a list of ContractInfo entries in a bottom dialog and passes the tapped entry either to a
 * ContractSelectListener or to EventBus. show() builds the instance through createInstance, which
 * copies the list into the fragment arguments and keeps the listener in a plain field. onCreate
 * then reads the arguments back into contracts, and initViews hands that list to a
 * ContractAdapter. A SpaceAdapter follows it inside one DelegateAdapter.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import cn.prilafen.android.common.finance.ui.adapter.BaseListAdapter
import cn.prilafen.android.common.finance.ui.dialog.FcbBaseDialog
import cn.prilafen.android.loan.haier.HaierResources as HR
import cn.prilafen.android.loan.haier.model.bean.ContractInfo
import cn.prilafen.android.loan.haier.ui.adapter.ContractAdapter
import cn.prilafen.android.loan.haier.ui.adapter.SpaceAdapter

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class ContractDialog : FcbBaseDialog() {
    /**
     * Rebuilt from the arguments on each onCreate; ContractAdapter gets this same list object in
     * initViews.
     */
    private val contracts = arrayListOf<ContractInfo>()
    /**
     * Kept only in memory, not in the arguments, so an instance the system recreates from saved
     * state has none and takes the EventBus path on item clicks.
     */
    private var listener: ContractSelectListener? = null

    companion object {
        fun show(fragmentManager: FragmentManager, contractList: List<ContractInfo>, listener: ContractSelectListener?) {
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved; in that case the dialog may not come back on restore.
            fragmentManager.beginTransaction()
                    .add(createInstance(contractList, listener), "ContractDialog")
                    .commitAllowingStateLoss()
        }

        private fun createInstance(contracts: List<ContractInfo>, listener: ContractSelectListener?): ContractDialog {
            return ContractDialog().apply {
                setContractSelectListener(listener)
                // putParcelableArrayList needs an ArrayList, so the caller's List is copied into a
                // new one first.
                this@apply.arguments = Bundle().apply {
                    putParcelableArrayList("param_contract_list", arrayListOf<ContractInfo>().apply {
                        addAll(contracts)
                    })
                }
            }
        }

    }

    fun setContractSelectListener(listener: ContractSelectListener?) {
        this.listener = listener
    }

    override fun isBottomAligned(): Boolean {
        return true
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getWindowAnimStyle(): Int {
        return HR.Style.FcbBottomDialogAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared first so contracts holds exactly the argument list; a missing or empty list
        // leaves it empty.
        contracts.clear()
        val contractList = arguments?.getParcelableArrayList<ContractInfo>("param_contract_list")
        if (contractList != null && !contractList.isEmpty()) {
            contracts.addAll(contractList)
        }
    }

    override fun getLayoutId(): Int {
        return HR.Layout.haier_dialog_contract
    }

    override fun initViews() {
        super.initViews()
        // The !! throws if haier_dialog_contract lacks either view id. If context is null, the
        // list is never set up.
        contentView.findViewById<ImageView>(HR.Id.iv_close)!!.setOnClickListener(this)
        contentView.findViewById<RecyclerView>(HR.Id.rv_contract)!!.let {
            context?.let { ctx ->
                val layoutManager = VirtualLayoutManager(ctx)
                it.layoutManager = layoutManager
                val adapter = DelegateAdapter(layoutManager, false)
                val contractAdapter = ContractAdapter(ctx).apply {
                    setListener(object : BaseListAdapter.OnItemClickListener {
                        override fun onItemClick(position: Int, item: Any?) {
                            // With a listener, the dialog does not dismiss itself; the listener
                            // gets the dialog and decides. Without one, it dismisses and posts the
                            // item, skipping null items.
                            if (this@ContractDialog.listener != null) {
                                this@ContractDialog.listener?.onContractSelected(this@ContractDialog, item as ContractInfo?)
                            } else {
                                dismiss()
                                item?.let {
                                    EventBus.getDefault().post(item)
                                }
                            }
                        }
                    })
                }
                contractAdapter.setItems(contracts)
                // Order matters: the contract rows come first and the SpaceAdapter's content is
                // placed after them.
                adapter.addAdapter(contractAdapter)
                adapter.addAdapter(SpaceAdapter(ctx))
                it.adapter = adapter
            }
        }
    }

    override fun onClick(v: View?) {
        // The enter and exit calls bracket the handling; only the close icon is acted on.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val id = v?.id
        if (id == HR.Id.iv_close) {
            dismiss()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    interface ContractSelectListener {
        fun onContractSelected(dialog: ContractDialog, contract: ContractInfo?)
    }
}
