/*
 * Shows four sort tabs as radio buttons, each paired with an indicator view below it. Selecting a
 * tab shows only its indicator, bolds and blackens its text, grays the others, and passes a type
 * string to an optional listener. initViews must run before anything else, because it fills two
 * lists in matching order and the selection code depends on that order. createViewHolder hands
 * back this same instance rather than a new one.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.RadioButton
import cn.prilafen.android.financialmarketlib.AppResources
import cn.prilafen.android.financialmarketlib.common.widget.EnhanceRadioGroup
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder

/**
 * @desc: 借款类型
 * @package: cn.prilafen.android.financialmarketlib.view.adapter.viewholder
 */
class LoanTypesViewHolder(context: Context) : BaseViewHolder<String>(context) {
    /**
     * Nullable until initViews runs; the checked-change listener is attached to this group.
     */
    private var radioGroup: EnhanceRadioGroup? = null

    private var radioFirst: RadioButton? = null
    private var radioSecond: RadioButton? = null
    private var radioThird: RadioButton? = null
    private var radioFourth: RadioButton? = null

    private var indicatorFirst: View? = null
    private var indicatorSecond: View? = null
    private var indicatorThird: View? = null
    private var indicatorFourth: View? = null

    /**
     * Optional; when it is null, tab changes still restyle the tabs but report nothing.
     */
    private var listener: OnTypeChangeListener? = null

    /**
     * Filled in the same order as indicators, so index i in one list matches index i in the other.
     */
    private val radioButtons = ArrayList<RadioButton>()
    private val indicators = ArrayList<View>()
    /**
     * Type reported for rb_0; it holds the same value the fallback branch of getTypeForId returns.
     */
    private var defaultType: String = "loan_default"

    override fun getLayoutId(): Int {
        return AppResources.Layout.fm_vh_loan_types
    }

    override fun initViews() {
        radioGroup = findView(AppResources.Id.radioGroup) as EnhanceRadioGroup?

        radioFirst = findView(AppResources.Id.rb_0) as RadioButton?
        radioSecond = findView(AppResources.Id.rb_1) as RadioButton?
        radioThird = findView(AppResources.Id.rb_2) as RadioButton?
        radioFourth = findView(AppResources.Id.rb_3) as RadioButton?

        radioButtons.add(radioFirst!!)
        // Each !! throws if the layout lacks that button id, so a missing tab fails here rather
        // than later.
        radioButtons.add(radioSecond!!)
        radioButtons.add(radioThird!!)
        radioButtons.add(radioFourth!!)

        indicatorFirst = findView(AppResources.Id.indicator_0)
        indicatorSecond = findView(AppResources.Id.indicator_1)
        indicatorThird = findView(AppResources.Id.indicator_2)
        indicatorFourth = findView(AppResources.Id.indicator_3)

        // Indicators go in button order, so updateSelection pairs rb_0 with indicator_0, rb_1 with
        // indicator_1, and so on.
        indicators.add(indicatorFirst!!)
        indicators.add(indicatorSecond!!)
        indicators.add(indicatorThird!!)
        indicators.add(indicatorFourth!!)

        radioGroup!!.setOnCheckedChangeListener(object : EnhanceRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: EnhanceRadioGroup?, checkedId: Int) {
                // The listener hears the new type before the tabs are restyled; for example,
                // checking rb_2 reports "loan_cosume_time".
                listener?.onTypeChanged(getTypeForId(checkedId))
                updateSelection(checkedId)
            }
        })

        // Sets the first tab's starting look directly, without going through the group, so no type
        // is reported to the listener.
        updateSelection(AppResources.Id.rb_0)
    }

    fun setOnTypeChangeListener(onTypeChangeListener: OnTypeChangeListener) {
        this.listener = onTypeChangeListener
    }

    interface OnTypeChangeListener {
        fun onTypeChanged(type: String)
    }

    override fun bindData(model: String?, position: Int) {
        // Only the first tab's label comes from the bound string; the other three keep their
        // layout text.
        radioFirst?.text = model
    }

    /**
     * Turns a checked button id into its type string; any id other than the four tabs gives
     * "loan_default".
     */
    private fun getTypeForId(id: Int): String {
        return when (id) {
            AppResources.Id.rb_0 -> defaultType
            AppResources.Id.rb_1 -> "loan_money"
            AppResources.Id.rb_2 -> "loan_cosume_time"
            AppResources.Id.rb_3 -> "loan_interest_rate"
            else -> "loan_default"
        }
    }

    private fun setButtonStyle(button: RadioButton, isChecked: Boolean) {
        // Fake bold draws a thicker stroke on the button's own paint, so the text looks bold
        // without changing the typeface.
        button.paint.isFakeBoldText = isChecked
        if (isChecked) {
            button.setTextColor(context.resources.getColor(AppResources.Color2.black))
        } else {
            button.setTextColor(context.resources.getColor(AppResources.Color2.fm_black_gray))
        }
    }

    /**
     * 联动方法
     */
    private fun updateSelection(selId: Int) {
        (0..radioButtons.size - 1).forEach {
            // Each index is compared with the selected id, so exactly one indicator is visible
            // when selId is one of the four ids, and none when it is not.
            val radioButton = radioButtons[it]
            if (radioButton.id == selId) {
                indicators[it].visibility = View.VISIBLE
            } else {
                indicators[it].visibility = View.INVISIBLE
            }
            setButtonStyle(radioButton, radioButton.id == selId)
        }
    }

    override fun createViewHolder(): BaseViewHolder<String> {
        // The adapter gets this same instance back, so all its callers share one view and one
        // listener.
        return this
    }

}
