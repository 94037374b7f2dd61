/*
 * Binds bill cards for a vlayout list in which each row is a SwipeLayout holding a card view and a
 * toolbar behind it. onBindViewHolder sends each position to the credit-card path or the loan
 * path, chosen once by the constructor's isCredit. The credit path splits into a showcase sample,
 * a not-imported card and a normal card, and bindInstallmentCard or bindRepayDetail finishes a
 * normal card's labels. Swipe state lives in one SwipeItemRecyclerMangerImpl, and the swipe
 * manager methods forward to it. Taps never change data here: they go to BillActionListener,
 * BillMarkListener or the base adapter's mListener, and a null listener drops the action.
 */
package cn.prilafen.android.billmanager.view.recombine.adapter

import android.content.Context
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import cn.prilafen.android.billmanager.R
import cn.prilafen.android.billmanager.common.BmCommonDialog
import cn.prilafen.android.billmanager.common.util.BillDateFormatter
import cn.prilafen.android.billmanager.common.util.StringUtils
import cn.prilafen.android.billmanager.common.widget.BillItemCardView
import cn.prilafen.android.billmanager.common.widget.BillToolBarView
import cn.prilafen.android.billmanager.common.widget.recyclerview.AbstractSingleDataTypeAdapter
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.daimajia.swipe.util.Attributes
import cn.prilafen.android.billmanager.event.EventTracker
import cn.prilafen.android.billmanager.model.bean.BillInfo
import cn.prilafen.android.billmanager.model.bean.response.BmHomeCardInfo
import cn.prilafen.android.billmanager.view.main.dialog.BmDeleteBillAskDialog
import cn.prilafen.android.billmanager.view.main.dialog.RepaymentDialog
import cn.prilafen.android.lib.base.common.util.Formatter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2 as BaseViewHolder

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 账单列表Adapter
 */
class BillCardAdapter(context: Context, private val isCredit: Boolean, isShowCase: Boolean) : AbstractSingleDataTypeAdapter<BmHomeCardInfo>(context), SwipeAdapterInterface, SwipeItemMangerInterface {

    /**
     * Receives repay and import actions from the card's right-hand button; while null, those taps
     * do nothing beyond any event tracking.
     */
    private var billActionListener: BillActionListener? = null
    /**
     * Receives toolbar marking and delete results; while null, the toolbar buttons and their
     * dialogs still appear but the results are dropped.
     */
    private var markListener: BillMarkListener? = null
    /**
     * Decides whether the credit list shows one fixed sample card instead of data. It starts from
     * the constructor value, setBills turns it off for a non-empty list, and setShowCase sets it
     * directly. It has no effect when isCredit is false.
     */
    private var isShowCase = false
    /**
     * Holds the open or closed state of each swiped row; the SwipeItemMangerInterface overrides
     * below only forward to it.
     */
    private val swipeManager = SwipeItemRecyclerMangerImpl(this)

    init {
        this.isShowCase = isShowCase
    }

    override fun getMode(): Attributes.Mode {
        return swipeManager.mode
    }

    override fun openItem(position: Int) {
        swipeManager.openItem(position)
    }

    override fun closeItem(position: Int) {
        swipeManager.closeItem(position)
    }

    override fun closeAllExcept(layout: SwipeLayout?) {
        swipeManager.closeAllExcept(layout)
    }

    override fun closeAllItems() {
        swipeManager.closeAllItems()
    }

    override fun getOpenItems(): List<Int> {
        return swipeManager.openItems
    }

    override fun getOpenLayouts(): List<SwipeLayout> {
        return swipeManager.openLayouts
    }

    override fun removeShownLayouts(layout: SwipeLayout?) {
        swipeManager.removeShownLayouts(layout)
    }

    override fun isOpen(position: Int): Boolean {
        return swipeManager.isOpen(position)
    }

    override fun setMode(mode: Attributes.Mode?) {
        swipeManager.setMode(mode)
    }

    /**
     * Every row uses the same layout, so the swipe manager finds the SwipeLayout under one fixed
     * id for any position.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.bm_swipe
    }

    fun notifyDatasetChanged() {
        notifyDataSetChanged()
    }

    fun setBillActionListener(listener: BillActionListener?) {
        this.billActionListener = listener
    }

    fun setMarkListener(listener: BillMarkListener?) {
        this.markListener = listener
    }

    override fun getItemViewLayout(viewType: Int): Int {
        return R.layout.bm_item_view_bill_card_recombine
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * In credit showcase mode the list reports exactly one row, whatever the data holds, and
     * bindCreditCard fills it with fixed sample values. Otherwise the count is the base adapter's
     * data count. Example: isCredit true, isShowCase true and five bills gives 1.
     */
    override fun getItemCount(): Int {
        return if (isCredit && isShowCase) {
            1
        } else {
            dataCount
        }
    }

    /**
     * Refreshes the whole list because the flag changes both the row count and what the first
     * credit row shows.
     */
    fun setShowCase(flag: Boolean) {
        this.isShowCase = flag
        notifyDataSetChanged()
    }

    /**
     * A null or empty list leaves the showcase flag as it was, so an empty credit list can keep
     * its sample. A list with at least one bill turns showcase off before the data is stored, so
     * getItemCount switches to the real count.
     */
    fun setBills(list: List<BmHomeCardInfo>?) {
        if (list != null && !list.isEmpty()) {
            isShowCase = false
        }
        setData(list)
    }

    /**
     * All rows report one fixed type; getItemViewLayout returns the same layout for any type.
     */
    override fun getItemViewType(position: Int): Int {
        return 444
    }

    /**
     * Registers the row with the swipe manager before binding content, then picks the bind path by
     * isCredit. A recycled row keeps whatever an earlier position set on it, so the bind paths
     * reset many card fields explicitly.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        swipeManager.bindView(holder.itemView, position)
        val frontView = holder.itemView
        frontView?.let {
            swipeManager.bindView(frontView, position)
        }

        if (isCredit) {
            bindCreditCard(holder, position)
        } else {
            bindLoanCard(holder, position)
        }
    }

    /**
     * 非信用卡账单
     */
    private fun bindLoanCard(holder: BaseViewHolder, position: Int) {
        // getData may return null, and every later use is null-safe. A null entry lands in the
        // no-bill branch because hasBill defaults to false.
        val info = getData(position)
        val cardView = holder.getView(R.id.v_bill) as BillItemCardView?
        holder.getView<View>(R.id.v_bill_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                EventTracker.track("110330001003", "点击账单进入详情")
                val listener = mListener
                listener?.onItemClick(holder.itemView, position, info)
            }
        })

        // Loan rows never swipe, so the toolbar behind the card cannot be reached on this path.
        val swipeLayout = holder.getView(R.id.bm_swipe) as SwipeLayout?
        swipeLayout?.setSwipeEnabled(false)

        cardView?.setCardLogo(info?.cardIcon)
        cardView?.setCardName(info?.cardName)
        cardView?.setWatermarkVisible(false)

        // hasBill chooses between the no-bill layout and the billed layouts. In the unpaid branch,
        // restDay (days until repayment, negative once the bill shows as overdue) picks the text
        // and the button colour.
        val hasBill = info?.hasBill ?: false
        val restDay = info?.restDay ?: 0

        if (hasBill) {
            // 有账单
            if (info != null && info.repaymentFlag == 2) {//本期已还清
                cardView?.setLeftLabelName("本期已还")
                cardView?.setLeftLabelValue(Formatter.formatMoney(info.currentRepayment))
                cardView?.setEmptyText(context.getString(R.string.bm_txt_current_repay_clear))
                cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))

                cardView?.setRightButtonText("查看详情")
                cardView?.setRightButtonEnable(true)
                cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_8fd40a))
                cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_continue_repayment_green))
                cardView?.setRightButtonClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        EventTracker.track("110330001003", "点击账单进入详情")
                        val listener = mListener
                        listener?.onItemClick(holder.itemView, position, info)
                    }
                })
            } else {
                // Flag 3 with billTypeId 9 shows the paid amount as given, without
                // Formatter.formatMoney, and keeps a green continue-repay button. Every other
                // unpaid bill falls through to the restDay ladder.
                if (info != null && info.repaymentFlag == 3 && info.billTypeId == 9) {
                    cardView?.setLeftLabelName("本期已还")
                    cardView?.setLeftLabelValue(info.paidAmount)

                    cardView?.setEmptyText(context.getString(R.string.bm_paid_for_the_owed))

                    cardView?.setRightButtonText(context.getString(R.string.bm_txt_continue_repay))
                    cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_8fd40a))
                    cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_continue_repayment_green))
                } else {
                    cardView?.setLeftLabelName("本期剩余应还")
                    cardView?.setLeftLabelValue(Formatter.formatMoney(info?.shouldPayAmount))

                    cardView?.setRightButtonText("立即还款")
                    // restDay 0, 1 and 2 get fixed day words and a yellow button. A count of 3 or
                    // more is shown with the formatted repayment day. A negative value turns the
                    // text and the button red. Example: restDay 5 is shown as "5", unpadded,
                    // unlike the credit paths.
                    if (restDay == 0) {
                        cardView?.setEmptyText("今日还款")
                        cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                        cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                        cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))
                    } else if (restDay == 1) {
                        cardView?.setEmptyText("明日还款")
                        cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                        cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                        cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))
                    } else if (restDay == 2) {
                        cardView?.setEmptyText("后天还款")
                        cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                        cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                        cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))
                    } else if (restDay >= 3) {
                        cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                        cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))
                        cardView?.setDayText(restDay.toString(), "天内还款", StringUtils.formatDay(info?.repaymentDay))
                    } else if (restDay < 0) {
                        cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_ff5827))
                        cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_red))
                        cardView?.setEmptyText("已逾期")
                        cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.bm_color_ff5827))
                    }
                }

                // Both unpaid sub-branches share this enabled button, which reports the entry to
                // onRepayNow; with a null entry the tap does nothing.
                cardView?.setRightButtonEnable(true)
                cardView?.setRightButtonClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        info?.let {
                            EventTracker.track("110330001007", "立即还款")
                            billActionListener?.onRepayNow(it)
                        }
                    }
                })
            }

        } else {
            // 无账单
            cardView?.setLeftLabelName("本期剩余应还")
            // With no bill, the button is disabled and greyed and its click is cleared, so a
            // recycled row cannot keep an earlier repay handler.
            cardView?.setLeftLabelValue(Formatter.formatMoney(info?.shouldPayAmount))

            cardView?.setEmptyText(context.getString(R.string.bm_txt_stage_nobill))
            cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))

            cardView?.setRightButtonText(context.getString(R.string.bm_txt_repay_soon))
            cardView?.setRightButtonEnable(false)
            cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_C5C5C5))
            cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_unable))
            cardView?.setRightButtonClick(null)
        }
    }

    /**
     * 信用卡
     */
    private fun bindCreditCard(holder: BaseViewHolder, position: Int) {
        val swipeLayout = holder.getView(R.id.bm_swipe) as SwipeLayout?
        val cardView = holder.getView(R.id.v_bill) as BillItemCardView?
        val toolbarView = holder.getView(R.id.v_bill_tool_bar) as BillToolBarView?
        cardView?.setLeftLabelName("本期账单")
        cardView?.setCenterLabelName("剩余额度")
        cardView?.setRightLabelName("免息期")
        // Showcase mode ignores the data and fills the single row with hard-coded sample values
        // and a watermark. Swipe is disabled, and the right button and card clicks are cleared.
        if (isShowCase) {
            // 示例卡片
            swipeLayout?.setSwipeEnabled(false)

            cardView?.setCardLogo(R.drawable.bm_bank_sample)
            cardView?.setCardName("招商银行 **8872")
            cardView?.setWatermarkVisible(true)

            cardView?.setEmptyText("今日还款")
            cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
            cardView?.setUpdateTagVisible(true)
            // The update tag text comes from an HTML-formatted string resource filled with two
            // arguments.
            cardView?.setUpdateTagText(Html.fromHtml(context.getString(R.string.bm_text_update_tag_arg, "1", "天前更新")))

            cardView?.setRightButtonText(context.getString(R.string.bm_txt_repay_soon))
            cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
            cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))

            cardView?.setLeftLabelValue("8888.00")
            cardView?.setCenterLabelValue("8888.00")
            cardView?.setRightLabelValue("19天")
            cardView?.setRightButtonClick(null)
            cardView?.setOnClickListener(null)

        } else {
            val info = getData(position)
            cardView?.setCardLogo(info?.cardIcon)

            val nameStr = StringBuilder()
            cardView?.setWatermarkVisible(false)
            // billTypeId 11 is a card whose bill has not been imported. It gets no swipe,
            // placeholder values and an import button.
            if (info != null && info.billTypeId == 11) {
                // 未导入账单
                nameStr.append(info.cardName).append(" **").append(info.cardNumber)
                // The name is built as card name, a space, two asterisks and the number. For
                // example, name "Card" and number "1234" give "Card **1234".
                cardView?.setCardName(nameStr)

                cardView?.setOnClickListener(null)
                swipeLayout?.setSwipeEnabled(false)
                cardView?.setUpdateTagVisible(false)

                cardView?.setEmptyText("未导入账单")
                cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))

                cardView?.setRightButtonVisible(true)
                cardView?.setRightButtonText(context.getString(R.string.bm_txt_import_bill))
                cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))

                cardView?.setLeftLabelValue("--")
                cardView?.setCenterLabelValue("--")
                cardView?.setRightLabelValue("--")

                cardView?.setRightButtonClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        billActionListener?.onImportBill(position, info)
                    }
                })
            } else {
                // 正常
                toolbarView?.setOnDeleteClick(BillDeleteClickListener(info, position, swipeLayout))
                toolbarView?.setOnMarkClearClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        info?.let {
                            EventTracker.track("110330002004", "标记已还清")
                            markListener?.onMarkPaid(position, it, it.paidAmount)

                        }
                    }
                })

                toolbarView?.setOnMarkUnClearClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        info?.let {
                            EventTracker.track("110330002006", "标记未还清")
                            val isPartPay = if (it.paidAmount.toDouble() > 0) 1 else 0
                            markListener?.onMarkUnpaid(position, it, it.paidAmount, isPartPay)
                        }
                    }
                })

                toolbarView?.setOntMarkPartialClick(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (info != null) {
                            // 弹出金额录入框
                            val dialog = RepaymentDialog(context, "标识还部分", "手动\n标识")
                            // The hint shows the remaining amount to two decimals; for example,
                            // 1234.5 appears as 1234.50 inside the hint text.
                            val shouldRepayment = String.format("剩余应还%.2f元", info.getShoulPayment())
                            dialog.setHint(shouldRepayment)
                            dialog.setListener(object : RepaymentDialog.AmountListener {
                                override fun onAmountEntered(amount: String?) {
                                    // Empty input, or an amount that parses to zero, is rejected
                                    // with a toast and no callback. Otherwise the raw entered
                                    // string, not a reformatted number, goes to onMarkPartialPaid.
                                    if (TextUtils.isEmpty(amount) || 0.0 == amount!!.toDouble()) {
                                        Toast.makeText(context, "还款金额不能为0", Toast.LENGTH_SHORT).show()
                                    } else {
                                        EventTracker.track("110330002005", "标记还部分")
                                        markListener?.onMarkPartialPaid(position, info, amount)

                                    }
                                }
                            })
                            // Dismissing the dialog closes the swiped row whether or not an amount
                            // was accepted.
                            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(dialog: DialogInterface) {
                                    swipeLayout?.close()
                                }
                            })

                            dialog.show()
                        }
                    }
                })
                // A cleared bill (flag 2) offers only mark-unpaid. Any other bill offers
                // mark-paid, plus mark-partial unless it is an installment (billTypeId 3), whose
                // partial handler is also removed. bindRepayDetail runs later and may hide more
                // buttons, so it must stay after this block.
                if (info != null && info.repaymentFlag == 2) {
                    // 已还清
                    toolbarView?.markPartialVisible(false)
                    toolbarView?.markClearVisible(false)
                    toolbarView?.markUnclearVisible(true)
                } else {
                    // 未还清
                    toolbarView?.markClearVisible(true)
                    toolbarView?.markUnclearVisible(false)
                    if (info != null && info.billTypeId == 3) {
                        toolbarView?.markPartialVisible(false)
                        toolbarView?.setOntMarkPartialClick(null)
                    } else {
                        toolbarView?.markPartialVisible(true)
                    }
                }

                // 卡的名称(分期特殊处理)
                if (info != null && info.billTypeId == 3) {
                    // Installment cards show the card name and the bill name, each passed through
                    // StringUtils.clean, instead of a masked card number.
                    nameStr.append(StringUtils.clean(info.cardName)).append(" ").append(StringUtils.clean(info.billName))
                } else {
                    nameStr.append(info?.cardName).append(" **").append(info?.cardNoStr)
                }

                cardView?.setCardName(nameStr)
                // Only this normal path enables swipe, and every other path disables it. This
                // matters because rows are recycled across paths.
                swipeLayout?.setSwipeEnabled(true)
                swipeLayout?.setShowMode(SwipeLayout.ShowMode.PullOut)

                cardView?.setUpdateTagVisible(true)
                cardView?.setUpdateTagText(info?.imptMsg)

                cardView?.setCenterLabelValue(Formatter.formatMoney(info?.balance))
                // A null grace period shows "--"; otherwise the value goes through a string
                // resource.
                cardView?.setRightLabelValue(if (info?.gracePeriod == null) "--" else context.getString(R.string.bm_grace_period_arg, info?.gracePeriod))

                // Installment cards get their left, center and right values from
                // bindInstallmentCard. Other cards get their texts and toolbar limits from
                // bindRepayDetail.
                if (info != null && info.billTypeId == 3) {
                    //分期
                    bindInstallmentCard(cardView, position)
                } else {
                    bindRepayDetail(holder, position)
                }


                //设置按钮状态
                val isCurrentMonth = info?.isCurrentMonth ?: true
                val restDay = info?.restDay ?: 0
                if (isCurrentMonth) {
                    // Flags 2 and 3 both show a green continue-repay button. Any other flag shows
                    // repay-soon, red when overdue and yellow otherwise. The click goes to
                    // onRepayClick, not to the onRepayNow that loan cards use.
                    if (info != null && info.repaymentFlag == 2 || info != null && info.repaymentFlag == 3) {
                        cardView?.setRightButtonText(context.getString(R.string.bm_txt_continue_repay))
                        cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_8fd40a))
                        cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_continue_repayment_green))

                    } else {
                        cardView?.setRightButtonText(context.getString(R.string.bm_txt_repay_soon))
                        if (restDay < 0) {
                            cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_ff5827))
                            cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_red))
                        } else {
                            cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                            cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))
                        }
                    }

                    cardView?.setRightButtonClick(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            info?.let {
                                EventTracker.track("110330002007", "立即还款")
                                billActionListener?.onRepayClick(it)
                            }
                        }
                    })
                } else {
                    // For a card outside the current period, the button uses the auto-update text
                    // when getBmParam returns a value and the import text otherwise. Either way,
                    // the tap calls onImportBill.
                    cardView?.setRightButtonTextColor(ContextCompat.getColor(context, R.color.bm_color_F5A623))
                    cardView?.setRightButtonBackground(ContextCompat.getDrawable(context, R.drawable.bm_btn_repayment_yellow))

                    val `val` = info?.getBmParam()
                    if (`val` != null) {
                        cardView?.setRightButtonText(context.getString(R.string.bm_txt_update_auto))
                    } else {
                        cardView?.setRightButtonText(context.getString(R.string.bm_txt_import_bill))
                    }

                    cardView?.setRightButtonClick(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            info?.let {
                                billActionListener?.onImportBill(position, it)
                            }
                        }
                    })

                }

                // A tap on an open row only closes it, so the user must tap again to open details.
                // A null SwipeLayout counts as Open, so on such a row the tap neither closes
                // anything nor opens details.
                holder.getView<View>(R.id.v_bill_container)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val status = swipeLayout?.openStatus ?: SwipeLayout.Status.Open
                        if (status == SwipeLayout.Status.Open) {
                            swipeLayout?.close()
                        } else {
                            EventTracker.track("110330002003", "点击卡片进入详情")
                            val listener = mListener
                            listener?.onItemClick(holder.itemView, position, info)
                        }
                    }
                })
            }
        }
    }

    /**
     * 分期卡片内容绑定
     */
    private fun bindInstallmentCard(view: BillItemCardView?, position: Int) {
        view?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))

        val info = getData(position)
        // The installment path blanks the center column, hides the right button and shows period
        // progress on the right. For example, currentMonth 3 and totalMonth 12 show "3/12".
        view?.setCenterLabelName("")//分期不显示中间数据
        view?.setCenterLabelValue("")

        view?.setRightLabelName("还款期数")
        view?.setRightButtonVisible(false)
        view?.setRightLabelValue("${info?.currentMonth}/${info?.totalMonth}")

        // A cleared installment shows the amount repaid this period. Otherwise it shows the amount
        // due plus a day text built from getRestDay.
        if (info != null && info.repaymentFlag == 2) {
            // 已还清
            view?.setLeftLabelName(context.getString(R.string.bm_txt_current_repay_clear))
            view?.setLeftLabelValue(Formatter.formatMoney(info.currentRepayment))
            view?.setEmptyText("已还清")
            view?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            view?.setLeftLabelName("本期账单")

            view?.setLeftLabelValue(Formatter.formatMoney(info?.shouldPayAmount))
            // An overdue bill shows the absolute day count; for example, -4 gives 4 in the overdue
            // text. Values 0 to 2 use getRestDesc. Values of 3 or more are padded to two digits (5
            // becomes "05", 12 stays "12") and followed by the formatted repayment day.
            val restDay = (info?.getRestDay() ?: 0)
            if (restDay < 0) {
                view?.setEmptyText("已逾期" + Math.abs(restDay) + "天")
                view?.setEmptyTextColor(ContextCompat.getColor(context, R.color.bm_color_ff5827))
            } else if (restDay < 3) {
                view?.setEmptyText(info?.getRestDesc())
                view?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
            } else {
                val day: String
                if (restDay < 10) day = "0" + restDay
                else day = restDay.toString()

                view?.setDayText(day, "天内还款", StringUtils.formatDay(info?.repaymentDay))
            }
        }
    }

    /**
     * 剩余应还 || 还款日期 的解析
     */
    private fun bindRepayDetail(holder: BaseViewHolder, position: Int) {
        // Runs after bindCreditCard has set the shared parts of a normal, non-installment credit
        // card, and finishes its left label, status text and toolbar limits.
        val data = getData(position)
        val isNewCard = data?.isNewCard ?: false

        val cardView = holder.getView(R.id.v_bill) as BillItemCardView?
        cardView?.setRightButtonVisible(true)
        val toolbarView = holder.getView(R.id.v_bill_tool_bar) as BillToolBarView?

        if (isNewCard) {
            // 新卡
            toolbarView?.markPartialVisible(false)
            // A new card hides mark-partial and mark-paid and leaves mark-unpaid as bindCreditCard
            // set it. It also clears the day text with empty strings before showing its pending
            // placeholder.
            toolbarView?.markClearVisible(false)

            cardView?.setDayText("", "", "")
            cardView?.setEmptyText("新卡")
            cardView?.setLeftLabelName("下期剩余应还")
            cardView?.setLeftLabelValue("待出账")
        } else {
            // restDay, defaulting to 0, drives the status text in both the current and the
            // non-current branches below.
            val restDay = data?.restDay ?: 0
            // A null entry counts as the current period.
            if (data?.isCurrentMonth ?: true) {
                // 本期
                if (data != null && data.repaymentFlag == 2) {
                    // 已还清
                    cardView?.setLeftLabelName(context.getString(R.string.bm_txt_current_repay_clear))
                    cardView?.setLeftLabelValue(Formatter.formatMoney(data.currentRepayment))

                    cardView?.setEmptyText(context.getString(R.string.bm_txt_current_repay_clear))
                    cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                } else if (data != null && data.repaymentFlag == 3) {
                    // 本期已还部分
                    cardView?.setEmptyText(context.getString(R.string.bm_paid_for_the_owed))
                    cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                    cardView?.setLeftLabelName("本期已还")
                    cardView?.setLeftLabelValue(Formatter.formatMoney(data.paidAmount))
                } else {
                    // For an unpaid current bill, a negative restDay shows the overdue days (-2
                    // shows 2). Values 0 to 2 use getRestDesc. Values of 3 or more show a
                    // two-digit count and the next bill day formatted by BillDateFormatter.
                    if (restDay < 0) {
                        // 逾期
                        cardView?.setEmptyText("已逾期" + Math.abs(restDay) + "天")
                        cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.bm_color_ff5827))
                    } else if (restDay < 3) {
                        // 三天内
                        cardView?.setEmptyText(data?.getRestDesc())
                        cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                    } else {
                        val day: String
                        if (restDay < 10) day = "0" + Math.abs(restDay)
                        else day = "" + Math.abs(restDay)

                        cardView?.setDayText(day, "天内还款", BillDateFormatter.format(data?.nextBillDay, false))
                    }

                    // 剩余应还
                    cardView?.setLeftLabelValue(Formatter.formatMoney(data?.shouldPayAmount))
                    cardView?.setLeftLabelName(context.getString(R.string.bm_txt_rest_repayment_current))
                }
            } else {

                // Outside the current period, the text colour depends only on restDay: red when
                // negative, black otherwise.
                if (restDay < 0) {
                    cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.bm_color_ff5827))
                } else {
                    cardView?.setEmptyTextColor(ContextCompat.getColor(context, R.color.black))
                }

                // 非本期
                toolbarView?.markPartialVisible(false)
                toolbarView?.markClearVisible(false)
                toolbarView?.markUnclearVisible(false)

                cardView?.setLeftLabelName(context.getString(R.string.bm_txt_rest_repayment_current))
                cardView?.setLeftLabelValue(context.getString(R.string.bm_txt_wait_update))

                // A restDay of 0 shows only the rest description. Any other value shows the count
                // before it, padded to two digits when it is from 1 to 9.
                if (restDay == 0) {
                    cardView?.setEmptyText(data?.getRestDesc())
                } else {
                    // A negative restDay keeps its sign (-3 shows as "-3"), and the text after the
                    // count is empty.
                    var day = if (restDay in 0..9) "0$restDay" else restDay.toString()
                    cardView?.setDayText(day, "", data?.getRestDesc())
                }
            }
        }
    }

    /**
     * Actions from the card's right-hand button. onImportBill serves not-imported and
     * non-current-period credit cards, onRepayClick serves current-period credit cards, and
     * onRepayNow serves unpaid loan bills.
     */
    interface BillActionListener {
        fun onImportBill(position: Int, info: BillInfo)
        fun onRepayClick(info: BillInfo)

        fun onRepayNow(info: BillInfo)
    }

    /**
     * Toolbar and delete results from credit cards; every call carries the bound position and the
     * entry.
     */
    interface BillMarkListener {
        /**
         * deleteType is 1 when it comes from the installment confirmation dialog. For bill types 0
         * to 2 it is the type picked in BmDeleteBillAskDialog.
         */
        fun onDeleteBill(position: Int, info: BillInfo, deleteType: Int)

        fun onMarkPartialPaid(position: Int, info: BillInfo, payment: String)

        /**
         * hasPaidFlag is 1 when the bill already has a paid amount above zero, else 0.
         */
        fun onMarkUnpaid(position: Int, info: BillInfo, payment: String, hasPaidFlag: Int)

        /**
         * 标记已还清
         */
        fun onMarkPaid(position: Int, info: BillInfo, payment: String)
    }

    /**
     * Chooses a delete flow by billTypeId and closes the swiped row when that flow's dialog is
     * dismissed; layout is the row's SwipeLayout as it was at bind time.
     */
    inner class BillDeleteClickListener(private val info: BmHomeCardInfo?, private val position: Int, private val layout: SwipeLayout?) : View.OnClickListener {

        override fun onClick(view: View) {

            info?.let {
                // Types 0, 1 and 2 let the user pick a delete type in BmDeleteBillAskDialog. Type
                // 3 asks only for confirmation and always deletes with type 1. Any other type does
                // nothing, so the row stays swiped open.
                when (it.billTypeId) {
                    0, 1, 2 -> {
                        val dialog = BmDeleteBillAskDialog(context)
                        dialog.setTitle("删除" + it.cardName + it.cardNoStr)
                        dialog.setListener(DeleteBillAskCallback())
                        dialog.setOnDismissListener(DeleteBillAskDismissListener())
                        dialog.show()
                    }

                    3//分期
                    -> {
                        // The common dialog passes the entry into DeleteCommonDialogClickListener,
                        // which always reports delete type 1.
                        val dialog = BmCommonDialog.Builder(context)
                                .setType(0)
                                .setResultIcon(R.drawable.bm_big_icon_billdetail)
                                .setMessage("确定删除该账单吗？")
                                .setLeftButtonText("确定")
                                .setRightButtonText("取消")
                                .showCancelIcon()
                                .setNegativeListener(DeleteCommonDialogClickListener(it))
                                .create()
                        dialog.setOnDismissListener(DeleteCommonDialogDismissListener())
                        dialog.show()

                    }

                    else//其他
                    -> {

                    }
                }
            }

        }

        /**
         * Both dismiss listeners close the row that was swiped open to reach delete, one for each
         * dialog kind.
         */
        inner class DeleteBillAskDismissListener : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                layout?.close()
            }
        }

        inner class DeleteCommonDialogDismissListener : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                layout?.close()
            }
        }

        inner class DeleteCommonDialogClickListener(private val billInfo: BmHomeCardInfo) : DialogInterface.OnClickListener {

            /**
             * Reports the deletion before cancelling the dialog, so the callback runs while the
             * dialog is still showing.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                markListener?.onDeleteBill(position, billInfo, 1)
                dialog.cancel()
            }
        }

        inner class DeleteBillAskCallback : BmDeleteBillAskDialog.DeleteTypeListener {
            /**
             * The entry cannot be null here, because onClick only shows this dialog inside
             * info?.let; the check only satisfies the nullable type.
             */
            override fun onTypeSelected(type: Int) {
                info?.let {
                    markListener?.onDeleteBill(position, it, type)
                }
            }
        }
    }
}
