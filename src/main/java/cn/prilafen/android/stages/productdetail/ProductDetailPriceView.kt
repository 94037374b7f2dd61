/*
 * Renders the price area of a product detail screen in one of several modes chosen by an integer
 * category. One layout holding five alternative ConstraintLayout groups is inflated once in init.
 * bindData first calls applyLayoutState to show the group for the category and hide the rest, then
 * fills only that group's views from a StagesDetailOutput. Every child lookup goes through
 * findCachedView, which memoizes findViewById results by id. The seckill modes 4 and 6 hand timing
 * to a StagesDetailCountDownView, and only mode 6 passes the caller's listener on, so only it
 * hears when the countdown ends.
 */
package cn.prilafen.android.stages.productdetail

import android.content.Context
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.prilafen.android.lib.base.common.util.DensityUtils
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.bean.detail.StagesDetailOutput
import cn.prilafen.android.stages.util.DensityUtil
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.SelectionEvents
import cn.prilafen.android.stages.util.TextViewUtil
import cn.prilafen.android.stages.view.PriceViewStyle

class ProductDetailPriceView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    companion object

    /**
     * Maps a view id to the child found for it; created lazily on the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View>? = null

    var callback: SelectionEvents.CountDownListener? = null

    init {
        LayoutInflater.from(context).inflate(StagesResources.Layout.stages_product_detail_price_layout, this)
    }

    /**
     * Categories 1, 2, 3, 4 and 6 are filled here. With 5, applyLayoutState hides every group and
     * nothing is filled. With any other value, neither when matches, so the earlier visibility and
     * texts stay. A later call with another category reuses the same child views, so views a
     * branch does not set keep their last values.
     */
    fun bindData(category: Int, data: StagesDetailOutput, callback: SelectionEvents.CountDownListener?) {
        // Visibility must be switched before filling, because each branch below writes only into
        // its own group.
        applyLayoutState(category)
        // Inside this method the parameter shadows this property, so the countdown in category 6
        // receives the argument directly.
        this.callback = callback
        val typeface = DensityUtils.priceTypeface()
        // In category 2 the formatted minPayment is split at the dot. For a formatted value such
        // as "12.50", the prefix view gets "12" and "50" is inserted into the
        // stages_detail_suffix_price string; the period count is shown as plain text. Category 3
        // shows the formatted periodizationPrice as the total, plus minPayment and period in the
        // forbid views.
        when (category) {

        //普通
            1 -> {
                (findCachedView(StagesResources.Id.pv_price) as PriceViewStyle).setText(data.baseInfo.price)
                // The monthly sales row appears only for a positive displaySalesCount; a zero or
                // negative count, or a null productAttributeResult, hides it.
                if (data.productAttributeResult != null && data.productAttributeResult.displaySalesCount > 0) {
                    (findCachedView(StagesResources.Id.ll_sale_num) as LinearLayout).visibility = View.VISIBLE
                    (findCachedView(StagesResources.Id.tv_month_sale_num) as TextView).text = PriceFormatter.formatPrice(data.productAttributeResult.displaySalesCount)
                } else {
                    (findCachedView(StagesResources.Id.ll_sale_num) as LinearLayout).visibility = View.GONE
                }
                // The struck-through suggested price is shown only when suggestPriceStr is
                // non-empty and isVip equals 1. Assigning paint.flags replaces every existing
                // paint flag, anti-aliasing included, so isAntiAlias is set again right after it.
                if (!TextUtils.isEmpty(data.baseInfo.suggestPriceStr) && data.baseInfo.isVip == 1) {
                    (findCachedView(StagesResources.Id.tv_suggest_price) as TextView).visibility = View.VISIBLE
                    (findCachedView(StagesResources.Id.tv_suggest_price) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    (findCachedView(StagesResources.Id.tv_suggest_price) as TextView).paint.isAntiAlias = true
                    (findCachedView(StagesResources.Id.tv_suggest_price) as TextView).text = context.getString(StagesResources.String.stages_rmb, data.baseInfo.suggestPriceStr)
                } else {
                    (findCachedView(StagesResources.Id.tv_suggest_price) as TextView).visibility = View.GONE
                }
            }
        //分期 可分期
            2 -> {
                (findCachedView(StagesResources.Id.tv_prefix_period_price) as TextView).text = splitPrice(PriceFormatter.formatPrice(data.baseInfo.periodInfo.minPayment))[0]
                (findCachedView(StagesResources.Id.tv_suffix_period_price) as TextView).text = context.getString(StagesResources.String.stages_detail_suffix_price, splitPrice(PriceFormatter.formatPrice(data.baseInfo.periodInfo.minPayment))[1])
                (findCachedView(StagesResources.Id.tv_period_num) as TextView).text = data.baseInfo.periodInfo.period.toString() + ""

                (findCachedView(StagesResources.Id.tv_prefix_period_price) as TextView).typeface = typeface
                (findCachedView(StagesResources.Id.tv_suffix_period_price) as TextView).typeface = typeface
                (findCachedView(StagesResources.Id.tv_period_num) as TextView).typeface = typeface
            }
        //分期 不可分期
            3 -> {
                (findCachedView(StagesResources.Id.pv_period_total_price) as PriceViewStyle).setText(PriceFormatter.formatPrice(data.periodizationPrice))
                (findCachedView(StagesResources.Id.tv_forbid_period_price) as TextView).text = PriceFormatter.formatPrice(data.baseInfo.periodInfo.minPayment)
                (findCachedView(StagesResources.Id.tv_forbid_period_num) as TextView).text = data.baseInfo.periodInfo.period.toString() + ""

                (findCachedView(StagesResources.Id.tv_forbid_period_price) as TextView).typeface = typeface
                (findCachedView(StagesResources.Id.tv_forbid_period_num) as TextView).typeface = typeface
            }

        //秒杀
            4 -> {
                // A null productAttributeResult, or an empty or "0" soldPercentStr, hides both the
                // progress label and the bar. Otherwise the string is used twice: for example "35"
                // becomes the label argument "35%" and progress 35 through toInt. The countdown
                // started at the end of this branch gets null as its listener, so its finish
                // notifies nobody.
                if (data.productAttributeResult != null && !TextUtils.isEmpty(data.productAttributeResult.soldPercentStr) && !data.productAttributeResult.soldPercentStr.equals("0")) {
                    (findCachedView(StagesResources.Id.tv_progress) as TextView).visibility = View.VISIBLE
                    (findCachedView(StagesResources.Id.pb_kill) as ProgressBar).visibility = View.VISIBLE
                    (findCachedView(StagesResources.Id.tv_progress) as TextView).text = context.getString(StagesResources.String.stages_detail_kill_progress, data.productAttributeResult.soldPercentStr + "%")
                    (findCachedView(StagesResources.Id.pb_kill) as ProgressBar).progress = data.productAttributeResult.soldPercentStr.toInt()
                } else {
                    (findCachedView(StagesResources.Id.tv_progress) as TextView).visibility = View.GONE
                    (findCachedView(StagesResources.Id.pb_kill) as ProgressBar).visibility = View.GONE
                }
                (findCachedView(StagesResources.Id.pvs_price) as PriceViewStyle).setText(data.productAttributeResult.secKillPriceStr)
                (findCachedView(StagesResources.Id.tv_second_kill_suggest_price) as TextView).text = context.getString(StagesResources.String.stages_common_price_no_space, data.baseInfo.suggestPriceStr)
                (findCachedView(StagesResources.Id.tv_second_kill_suggest_price) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                (findCachedView(StagesResources.Id.tv_second_kill_suggest_price) as TextView).paint.isAntiAlias = true

                (findCachedView(StagesResources.Id.cd_time) as StagesDetailCountDownView).startCountDown(data.productAttributeResult.createTime(), context.getString(StagesResources.String.stages_detail_to_end), null)
            }
        //待开始秒杀
            6 -> {
                (findCachedView(StagesResources.Id.tv_will_price) as PriceViewStyle).setText(data.baseInfo.salesPrice.toString() + "")
                // The full price text is stages_common_price_no_space with secKillPriceStr
                // inserted. That same substring and a size of 16 run through DensityUtil.toPixels
                // go to setSubstringSize. The countdown below receives the caller's callback, so
                // its onFinish reaches that listener when the wait ends.
                TextViewUtil.setSubstringSize(findCachedView(StagesResources.Id.tv_will_second_price) as TextView,
                        context.getString(StagesResources.String.stages_common_price_no_space, data.productAttributeResult.secKillPriceStr),
                        data.productAttributeResult.secKillPriceStr, DensityUtil.toPixels(context, 16f))
                (findCachedView(StagesResources.Id.cd_will_time) as StagesDetailCountDownView).startCountDown(data.productAttributeResult.createWillTime(), context.getString(StagesResources.String.stages_detail_to_start), callback)

                (findCachedView(StagesResources.Id.tv_will_second_price) as TextView).typeface = DensityUtils.secKillPriceTypeface()
            }
        }
    }

    /**
     * Uses String.split on a literal dot, so "8.00" yields ["8", "00"] and a string without a dot
     * yields a one-element list.
     */
    private fun splitPrice(price: String): List<String> {
        return price.split(".")
    }

    /**
     * Each branch makes one of the five groups visible and sets the other four to GONE, except 5,
     * which hides all five; unknown values leave visibility unchanged. The groups are cl_common
     * for 1, cl_period_common for 2, cl_period_forbid for 3, cl_second_kill for 4 and cl_will_kill
     * for 6.
     */
    private fun applyLayoutState(category: Int) {
        when (category) {

            1 -> {
                (findCachedView(StagesResources.Id.cl_period_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_forbid) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_second_kill) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_common) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedView(StagesResources.Id.cl_will_kill) as ConstraintLayout).visibility = View.GONE
            }

            2 -> {
                (findCachedView(StagesResources.Id.cl_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_forbid) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_second_kill) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_common) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedView(StagesResources.Id.cl_will_kill) as ConstraintLayout).visibility = View.GONE
            }

            3 -> {
                (findCachedView(StagesResources.Id.cl_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_second_kill) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_forbid) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedView(StagesResources.Id.cl_will_kill) as ConstraintLayout).visibility = View.GONE
            }

            4 -> {
                (findCachedView(StagesResources.Id.cl_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_forbid) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_second_kill) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedView(StagesResources.Id.cl_will_kill) as ConstraintLayout).visibility = View.GONE
            }

            //全部隐藏
            5 -> {
                (findCachedView(StagesResources.Id.cl_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_forbid) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_second_kill) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_will_kill) as ConstraintLayout).visibility = View.GONE
            }

            6 -> {
                (findCachedView(StagesResources.Id.cl_will_kill) as ConstraintLayout).visibility = View.VISIBLE
                (findCachedView(StagesResources.Id.cl_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_common) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_period_forbid) as ConstraintLayout).visibility = View.GONE
                (findCachedView(StagesResources.Id.cl_second_kill) as ConstraintLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Looks in viewCache first and falls back to findViewById on a miss. Found views are stored,
     * so later calls skip the tree search; a null result is not stored, so a missing id is
     * searched again on every call. Entries stay current because the layout is inflated only once,
     * in init.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var result: View? = viewCache?.get(resId)

        if (result == null) {
            result = findViewById(resId)
            result?.let { viewCache?.put(resId, it) }
        }

        return result
    }




}
