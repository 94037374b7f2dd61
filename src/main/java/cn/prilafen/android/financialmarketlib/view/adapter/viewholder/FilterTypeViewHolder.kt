/*
 * Renders up to three filter tabs and opens a drop-down of a filter's options when a tab is
 * tapped, then reports the chosen options through OnFilterChangeListener. initViews must run
 * first: it collects the three labels and three tab layouts into parallel lists indexed 0–2 and
 * routes their clicks to onClick. bindData copies the responses into filterResponses, which
 * onClick, showOptionDialog and buildSelectedItems all read and change by index. A tab's selected
 * state marks its open drop-down; clearSelection resets every tab and label, and the dialog's
 * dismiss listener calls it.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.statistics.StatisticsTracker
import cn.prilafen.android.financialmarketlib.common.widget.dialog.FilterDropDownDialog
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder
import cn.prilafen.android.financialmarketlib.model.bean.FilterItem
import cn.prilafen.android.financialmarketlib.model.bean.FilterResponse

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class FilterTypeViewHolder(context:Context) : BaseViewHolder<ArrayList<FilterResponse>>(context), View.OnClickListener {

    private var tvFilterFirst: TextView? = null
    private var tvFilterSecond: TextView? = null
    private var tvFilterThird: TextView? = null
    private var rlFilterFirst: RelativeLayout? = null
    private var rlFilterSecond: RelativeLayout? = null
    private var rlFilterThird: RelativeLayout? = null
    private var listener: OnFilterChangeListener? = null
    /**
     * Obtained once in initViews; every tab reuses this one dialog and rebinds its options and
     * listeners each time it opens.
     */
    private var dropDownDialog: FilterDropDownDialog? = null
    /**
     * The list is new on each bind, but addAll keeps the caller's FilterResponse objects, so
     * option flags changed here also change the caller's data.
     */
    private var filterResponses = ArrayList<FilterResponse>()
    /**
     * Labels and tab layouts in tab order; index i in both lists belongs to filterResponses[i].
     */
    private val filterTexts = ArrayList<TextView>()
    private val filterLayouts = ArrayList<RelativeLayout>()

    override fun getLayoutId(): Int = AppResources.Layout.fm_vh_filter

    override fun initViews() {
        dropDownDialog = FilterDropDownDialog.getInstance()
        tvFilterFirst = findView(AppResources.Id.tv_0) as TextView?
        tvFilterSecond = findView(AppResources.Id.tv_1) as TextView?
        tvFilterThird = findView(AppResources.Id.tv_2) as TextView?
        filterTexts.add(tvFilterFirst!!)
        filterTexts.add(tvFilterSecond!!)
        filterTexts.add(tvFilterThird!!)
        rlFilterFirst = findView(AppResources.Id.rl_0) as RelativeLayout?
        rlFilterSecond = findView(AppResources.Id.rl_1) as RelativeLayout?
        rlFilterThird = findView(AppResources.Id.rl_2) as RelativeLayout?
        filterLayouts.add(rlFilterFirst!!)
        filterLayouts.add(rlFilterSecond!!)
        filterLayouts.add(rlFilterThird!!)
        rlFilterFirst?.setOnClickListener(this)
        rlFilterSecond?.setOnClickListener(this)
        rlFilterThird?.setOnClickListener(this)
    }

    /**
     * Each tab label shows the name of its filter's selected option, or the filter's own name when
     * none is selected. If several options are flagged, the last one wins because the loop keeps
     * overwriting. Example: options [A(0), B(1)] label the tab B; [A(0), B(0)] label it with the
     * filter name. Null data throws at the !! below.
     */
    override fun bindData(data: ArrayList<FilterResponse>?, position: Int) {
        filterResponses.clear()
        filterResponses.addAll(data!!)

        var tvCount = 0

        for (filterResponse in filterResponses) {
            var hasSelectedItem = false
            for (filterItem in filterResponse.options) {
                if (filterItem.isSelected == 1) {
                    filterTexts[tvCount].text = filterItem.name
                    hasSelectedItem = true
                }
            }
            if (!hasSelectedItem) {
                filterTexts[tvCount].text = filterResponse.name
            }

            // Stops once every response has a label or the label views run out.
            if (++tvCount >= filterResponses.size || tvCount >= filterTexts.size) {
                return
            }
        }

    }

    /**
     * Each tab toggles. Tapping an open tab dismisses the dialog and unselects it; tapping a
     * closed one opens the drop-down for its filter. The size check skips tabs with no bound
     * filter, so with two responses a tap on the third tab does nothing.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            AppResources.Id.rl_0 -> {
                if (rlFilterFirst!!.isSelected) {
                    dropDownDialog?.dismiss()
                    rlFilterFirst!!.isSelected = false
                } else if (filterResponses.size >= 1) {
                    // Cleared first so that only the tapped tab ends up bold and selected.
                    clearSelection()
                    showOptionDialog(filterResponses[0], 0)
                    rlFilterFirst!!.isSelected = true
                }
            }
            AppResources.Id.rl_1 -> {
                if (rlFilterSecond!!.isSelected) {
                    dropDownDialog?.dismiss()
                    rlFilterSecond!!.isSelected = false
                } else if (filterResponses.size >= 2) {
                    clearSelection()
                    showOptionDialog(filterResponses[1], 1)
                    rlFilterSecond!!.isSelected = true
                }
            }
            AppResources.Id.rl_2 -> {
                if (rlFilterThird!!.isSelected) {
                    dropDownDialog?.dismiss()
                    rlFilterThird!!.isSelected = false
                } else if (filterResponses.size >= 3) {
                    clearSelection()
                    showOptionDialog(filterResponses[2], 2)
                    rlFilterThird!!.isSelected = true
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Returns this same instance instead of building a new holder, unlike the other holders here.
     */
    override fun createViewHolder(): BaseViewHolder<ArrayList<FilterResponse>> = this

    /**
     * Bolds the tab label even when the filter has no options. Only when options exist does it log
     * a tracking event and load the option names into the dialog. The current index passed is -1
     * if no option is selected, or the last flagged one. It then shows the dialog under this row
     * and installs listeners bound to this tab's index.
     */
    private fun showOptionDialog(filterResponse: FilterResponse, index: Int) {
        filterTexts[index].typeface = Typeface.DEFAULT_BOLD
        if (filterResponse.options != null) {
            StatisticsTracker.track("filter_" + filterResponses[index].code)

            var current = -1
            val options = ArrayList<String>()
            for ((i, filterItem) in filterResponse.options.withIndex()) {
                options.add(filterItem.name)

                if (filterItem.isSelected == 1) {
                    current = i
                }
            }
            dropDownDialog?.setOptions(options, current)

            // If the dialog is already showing for another tab, only its options change; it is not
            // shown again.
            if (!dropDownDialog!!.isShowing) {
                dropDownDialog?.showAsDropDown(rootView)

            }

            rootView.requestLayout()
            rootView.invalidate()

            // The listener is replaced on each open, so a pick always applies to the tab opened
            // last. It makes the picked option the only selected one in that filter and sends the
            // selection of every filter, not just this one. Tab labels are refreshed only by
            // bindData.
            dropDownDialog?.setOnOptionSelectedListener(object : FilterDropDownDialog.OnOptionSelectedListener {
                override fun onOptionSelected(which: Int) {
                    StatisticsTracker.track("filter_" + filterResponses[index].code + " " + filterResponses[index].options[which].code)

                    for (filterItem in filterResponses[index].options) {
                        filterItem.isSelected = 0
                    }

                    filterResponses[index].options[which].isSelected = 1
                    listener?.onFilterChanged(buildSelectedItems())
                }
            })

            // Any dismissal resets every tab's selected state and bold label.
            dropDownDialog?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    this@FilterTypeViewHolder.clearSelection()
                }
            })
        }

    }

    /**
     * Resets all three tabs to unselected and all labels to the normal typeface.
     */
    private fun clearSelection() {
        for (relativeLayout in filterLayouts) {
            relativeLayout.isSelected = false
        }

        for (textView in filterTexts) {
            textView.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Produces one FilterItem per selected option, pairing the filter's code with the option's
     * code. Example: filter X with option a selected and filter Y with nothing selected give
     * [X/a]. A filter with two flagged options contributes two items.
     */
    private fun buildSelectedItems(): ArrayList<FilterItem> {
        val items = ArrayList<FilterItem>()

        for (filterResponse in filterResponses) {
            for (filterItem in filterResponse.options) {
                if (filterItem.isSelected == 1) {
                    val item = FilterItem()
                    item.filterConfigCode = filterResponse.code
                    item.filterConfigOptionCode = filterItem.code
                    items.add(item)
                }
            }
        }

        return items
    }

    fun setOnFilterChangeListener(listener: OnFilterChangeListener) {
        this.listener = listener
    }

    /**
     * Receives the full current selection after each option pick.
     */
    interface OnFilterChangeListener {
        fun onFilterChanged(items: ArrayList<FilterItem>)
    }
}
