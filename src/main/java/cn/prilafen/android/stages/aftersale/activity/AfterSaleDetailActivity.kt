/*
 * Displays one after-sale application and lets the user either cancel it or submit return-shipping
 * details. launch puts the application id in the intent. initData reads it back, builds an
 * AfterSalePresenter and asks it to load the detail, and the presenter answers through the
 * AfterSaleDetailView callbacks, chiefly showDetail. showDetail fills the static fields and then
 * runs the update helpers, which also decide what the single confirm button does by setting
 * confirmAction. Taps on that button read confirmAction to either cancel through the presenter or
 * validate and send the courier company and tracking number picked in the ChooseMailCompanyView
 * overlay, whose choices land in selectedCompanyId.
 */
package cn.prilafen.android.stages.aftersale.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.aftersale.adapter.AfterSaleDetailImgAdapter
import cn.prilafen.android.stages.aftersale.presenter.AfterSalePresenter
import cn.prilafen.android.stages.aftersale.view.AfterSaleDetailView
import cn.prilafen.android.stages.commonview.StagesTitleView
import cn.prilafen.android.stages.commonview.aftersale.ChooseMailCompanyView
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.config.H5UrlConfig
import cn.prilafen.android.stages.model.aftersale.AfterSaleDetailBean
import cn.prilafen.android.stages.model.aftersale.MailCompanyBean
import cn.prilafen.android.stages.util.PriceFormatter
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.SpanBuilder
import cn.prilafen.android.stages.util.NavigationHelper
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.formatJsonParams

/**
 * Shows the details of a single after-sale application.
 */
class AfterSaleDetailActivity : BaseActivity(), AfterSaleDetailView {
    companion object {

        /**
         * Starts the detail screen for the given application id, stored under the "applyId" extra
         * that initData reads; the intent passes through ActivityUtils.prepareIntent before being
         * started from the supplied context.
         */
        fun launch(context: Context, applyId: Long) {
            val intent = Intent(context, AfterSaleDetailActivity::class.java)
            intent.putExtra("applyId", applyId)
            ActivityUtils.prepareIntent(context, intent)
            context.startActivity(intent)
        }
    }

    /**
     * Created in initData; the safe calls on it mean taps arriving before then send no request.
     */
    private var presenter: AfterSalePresenter? = null
    private var imgAdapter: AfterSaleDetailImgAdapter? = null
    /**
     * Read from the intent in initData, defaulting to 0 when the extra is missing, and sent
     * unchanged with every presenter request and in the progress page URL.
     */
    private var applyId: Long = 0
    // 1: the confirm button cancels the application, 2: it saves the delivery info
    private var confirmAction: Int = 0
    // 999 stands for a company typed in by the user
    private var selectedCompanyId: Int = 0

    override fun getContentLayout(): Int = R.layout.stages_activity_after_sale_detail

    /**
     * Binds the status bar styling to the title view; the safe-call chain makes a null config a
     * no-op.
     */
    override fun initStatusBar(config: StatusBarConfig?) {
        config?.withTitleBar(R.id.title_view)?.withStyle(true, 1.0f)?.commit()
    }

    override fun initContentView() {
        super.initContentView()
        (findViewById<StagesTitleView>(R.id.title_view)!!).setTitle(R.string.stages_title_after_sale_detail)
        (findViewById<StagesTitleView>(R.id.title_view)!!).setRightIconResId(R.drawable.stages_icon_custom_service)
        (findViewById<StagesTitleView>(R.id.title_view)!!).setOnBackClickListener(object : View.OnClickListener {
            // Calls the base class onBackPressed directly, bypassing this activity's override, so
            // the title back arrow leaves the screen even while the company picker is open,
            // whereas the system back key first closes the picker.
            override fun onClick(v: View) {
                super@AfterSaleDetailActivity.onBackPressed()
            }
        })

        (findViewById<StagesTitleView>(R.id.title_view)!!).setOnRightIconClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NavigationHelper.openCustomerServiceWithCommodity(this@AfterSaleDetailActivity)
            }
        })

        (findViewById<RecyclerView>(R.id.img_recycler_view)!!).layoutManager = GridLayoutManager(this, 6)
        // The image list uses a six-column grid, and nested scrolling is switched off so the grid
        // moves with the surrounding NestedScrollView instead of scrolling on its own.
        imgAdapter = AfterSaleDetailImgAdapter(this)
        (findViewById<RecyclerView>(R.id.img_recycler_view)!!).adapter = imgAdapter
        (findViewById<RecyclerView>(R.id.img_recycler_view)!!).isNestedScrollingEnabled = false

        // Registers these views with the base class click handling, which routes their taps to
        // onClick below.
        setOnClickListener(findViewById<RelativeLayout>(R.id.rl_choose_company)!!, findViewById<Button>(R.id.confirm_btn)!!)
        setOnClickListener(findViewById<Button>(R.id.apply_detail_progress)!!,
                findViewById<TextView>(R.id.service_info_tv)!!,
                findViewById<TextView>(R.id.refund_info_tv)!!)
        (findViewById<ChooseMailCompanyView>(R.id.choose_company_view)!!).setOnCompleteListener(onCompleteListener)
        (findViewById<LinearLayout>(R.id.wrapper)!!).requestFocus()
    }

    override fun initData() {
        super.initData()
        applyId = intent.getLongExtra("applyId", 0)
        presenter = AfterSalePresenter(this)
        // The result arrives later through showDetail; until then the detail sections are not
        // filled.
        presenter?.loadDetail(applyId)
    }

    /**
     * Dispatches taps by view id; a null view yields a null id that matches no branch.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val i = v?.id
        if (i == R.id.apply_detail_progress) {
            // The progress URL is a format template whose placeholder receives the application id
            // as text; for example, id 42 is filled in as "42".
            UrlRouter.open(this, String.format(H5UrlConfig.AFTER_SALE_PROGRESS.url, applyId.toString()))

        } else if (i == R.id.service_info_tv) {
            UrlRouter.open(this, H5UrlConfig.AFTER_SALE_SERVICE_INFO.url)

        } else if (i == R.id.refund_info_tv) {
            UrlRouter.open(this, H5UrlConfig.AFTER_SALE_REFUND_INFO.url)

        } else if (i == R.id.rl_choose_company) {
            (findViewById<ChooseMailCompanyView>(R.id.choose_company_view)!!).visibility = View.VISIBLE

        } else if (i == R.id.confirm_btn) {
            // confirmAction is set only by updateStatus; while it is still 0, for example before
            // the detail has loaded, tapping confirm does nothing.
            if (2 == confirmAction) {
                submitDelivery()
            } else if (1 == confirmAction) {
                presenter?.cancelApply(applyId)
            }
        }
    }

    /**
     * Runs once the presenter delivers the detail. The scroll view is made visible first, then the
     * header, product and reason fields are filled directly, and the remaining sections are handed
     * to the update helpers.
     */
    override fun showDetail(bean: AfterSaleDetailBean) {
        (findViewById<NestedScrollView>(R.id.scroll_view)!!).visibility = View.VISIBLE
        val builder = SpanBuilder.create(getString(R.string.stages_supplier_desc_part1))
                .append(bean.serviceDesc).setTextSize(12).setColor(R.color.stages_brown_92541E)
                .append(getString(R.string.stages_supplier_desc_part2)).setTextSize(11).setColor(R.color.stages_brown_B98252).build()
        (findViewById<TextView>(R.id.tv_supplier_desc)!!).text = builder
        (findViewById<TextView>(R.id.order_id_tv)!!).text = getString(R.string.stages_title_apply_after_sale_apply_id,
                bean.applyId)
        (findViewById<TextView>(R.id.order_time_tv)!!).text = getString(R.string.stages_title_apply_after_sale_apply_time,
                bean.applyTime)
        (findViewById<BFImageView>(R.id.product_img)!!).setImageURL(bean.productImgUrl)
        (findViewById<TextView>(R.id.product_name)!!).text = bean.productName
        (findViewById<TextView>(R.id.product_spec)!!).text = formatJsonParams(bean.spec)
        (findViewById<TextView>(R.id.product_price)!!).text = getString(R.string.stages_goods_price_sign, PriceFormatter.formatPrice(bean.productPrice))
        (findViewById<TextView>(R.id.product_num)!!).text = getString(R.string.stages_num_x_no_space, bean.productQuantity)
        (findViewById<TextView>(R.id.after_sale_type_tv)!!).text = if (bean.afterSalesType == 1)
            // afterSalesType 1 shows the refund label; every other value falls to the exchange
            // label.
            getString(R.string.stages_apply_after_sale_type_refund)
        else
            getString(R.string.stages_apply_after_sale_type_change)
        (findViewById<TextView>(R.id.after_sale_reason_tv)!!).text = bean.afterSalesReason
        (findViewById<TextView>(R.id.after_sale_detail_tv)!!).text = bean.afterSalesReasonDetail
        // Hands the image URL list to the grid adapter.
        imgAdapter?.setImages(bean.imgUrlList)
        // updateStatus and updateReturnWay test the same status-3 and missing-delivery condition,
        // so the save button and the company entry row appear together.
        updateStatus(bean)
        updateReturnWay(bean)
        updateContact(bean)
        updateRefundInfo(bean)
    }

    /**
     * Presenter callback after delivery info is sent. It shows each non-empty company or number in
     * its read-only row, hides the confirm button, and then closes the activity.
     */
    override fun showStatus(deliverCompany: String, deliverNo: String) {
        if (!TextUtils.isEmpty(deliverCompany)) {
            (findViewById<RelativeLayout>(R.id.mail_company_layout)!!).visibility = View.VISIBLE
            (findViewById<TextView>(R.id.mail_company_tv)!!).text = deliverCompany
        }
        if (!TextUtils.isEmpty(deliverNo)) {
            (findViewById<RelativeLayout>(R.id.mail_id_layout)!!).visibility = View.VISIBLE
            (findViewById<TextView>(R.id.mail_id_tv)!!).text = deliverNo
        }
        (findViewById<Button>(R.id.confirm_btn)!!).visibility = View.GONE
        finish()
    }

    /**
     * Receives the choice from the company picker overlay; a null pick leaves the label, its color
     * and selectedCompanyId as they were.
     */
    private val onCompleteListener = object : ChooseMailCompanyView.OnCompleteListener {
        override fun onComplete(bean: MailCompanyBean?) {
            if (bean != null) {
                (findViewById<TextView>(R.id.choose_company_tv)!!).text = bean.enumName
                // Stored for submitDelivery, which treats 0 as nothing chosen yet.
                selectedCompanyId = bean.enumId
                (findViewById<TextView>(R.id.choose_company_tv)!!).setTextColor(resources.getColor(R.color.lib_text_black))
                // The free-text company row is shown only for id 999, and it is hidden again when
                // any other company is picked afterwards.
                if (bean.enumId == 999) {
                    (findViewById<RelativeLayout>(R.id.other_company_layout)!!).visibility = View.VISIBLE
                } else {
                    (findViewById<RelativeLayout>(R.id.other_company_layout)!!).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The checks are independent ifs, not an else chain. Statuses 9, 12 and 10 only swap the icon,
     * while statuses 1 and 3 also show the confirm button and set confirmAction; any other status
     * leaves the icon and the button as the layout defines them.
     */
    private fun updateStatus(bean: AfterSaleDetailBean) {
        (findViewById<TextView>(R.id.status_tv)!!).text = bean.afterSalesStatusName
        if (bean.afterSalesStatus == 9) {
            (findViewById<ImageView>(R.id.status_icon)!!).setImageResource(R.drawable.stages_icon_money1)
        }
        if (bean.afterSalesStatus == 12) {
            (findViewById<ImageView>(R.id.status_icon)!!).setImageResource(R.drawable.stages_icon_after_sale_cancel)
        }
        if (bean.afterSalesStatus == 10) {
            (findViewById<ImageView>(R.id.status_icon)!!).setImageResource(R.drawable.stages_icon_after_sale_complete)
        }
        // With status 3 and mail return (productBackWay 2), a save button is offered only while
        // the company or the tracking number is still empty; if both are already filled,
        // confirmAction stays 0.
        if (bean.afterSalesStatus == 3 && bean.productBackWay == 2 && (TextUtils.isEmpty(bean.deliverCompany) || TextUtils.isEmpty(bean.deliverNo))) {
            (findViewById<Button>(R.id.confirm_btn)!!).visibility = View.VISIBLE
            (findViewById<Button>(R.id.confirm_btn)!!).text = getString(R.string.stages_save)
            confirmAction = 2
        }
        if (bean.afterSalesStatus == 1) {
            (findViewById<Button>(R.id.confirm_btn)!!).visibility = View.VISIBLE
            (findViewById<Button>(R.id.confirm_btn)!!).text = getString(R.string.stages_app_cancel)
            // Status 1 turns the button into a cancel action, handled in onClick by
            // presenter.cancelApply.
            confirmAction = 1
        }
    }

    /**
     * productBackWay 1 shows the in-store address block and 2 shows the mail block; any other
     * value shows neither. Inside the mail block, each optional row appears only when its text is
     * non-empty.
     */
    private fun updateReturnWay(bean: AfterSaleDetailBean) {
        if (bean.productBackWay == 1) {
            (findViewById<LinearLayout>(R.id.indoor_back_layout)!!).visibility = View.VISIBLE
            (findViewById<TextView>(R.id.indoor_address_tv)!!).text = bean.productAddress
        }
        if (bean.productBackWay == 2) {
            (findViewById<LinearLayout>(R.id.mail_back_layout)!!).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(bean.productToAddress)) {
                (findViewById<RelativeLayout>(R.id.product_to_address_layout)!!).visibility = View.VISIBLE
                (findViewById<TextView>(R.id.mail_back_address_tv)!!).text = bean.productToAddress
            }
            if (!TextUtils.isEmpty(bean.vendorContacts)) {
                (findViewById<RelativeLayout>(R.id.vendor_contacts_layout)!!).visibility = View.VISIBLE
                (findViewById<TextView>(R.id.vendor_contacts_tv)!!).text = bean.vendorContacts
            }
            if (!TextUtils.isEmpty(bean.vendorContactsPhone)) {
                (findViewById<RelativeLayout>(R.id.vendor_contacts_phone_layout)!!).visibility = View.VISIBLE
                (findViewById<TextView>(R.id.vendor_contacts_phone_tv)!!).text = bean.vendorContactsPhone
            }
            // Loads the courier list into the picker only in the same case where updateStatus
            // offers the save button, so the picker has data whenever saving is possible.
            if (bean.afterSalesStatus == 3 && (TextUtils.isEmpty(bean.deliverCompany) || TextUtils.isEmpty(bean.deliverNo))) {
                (findViewById<LinearLayout>(R.id.choose_company_layout)!!).visibility = View.VISIBLE
                (findViewById<ChooseMailCompanyView>(R.id.choose_company_view)!!).setData(bean.deliverCompanyList)
            }
            // An already recorded company or number is shown read-only even while the entry row is
            // also visible; for example, this happens when the company is filled but the number is
            // empty.
            if (!TextUtils.isEmpty(bean.deliverCompany)) {
                (findViewById<RelativeLayout>(R.id.mail_company_layout)!!).visibility = View.VISIBLE
                (findViewById<TextView>(R.id.mail_company_tv)!!).text = bean.deliverCompany
            }
            if (!TextUtils.isEmpty(bean.deliverNo)) {
                (findViewById<RelativeLayout>(R.id.mail_id_layout)!!).visibility = View.VISIBLE
                (findViewById<TextView>(R.id.mail_id_tv)!!).text = bean.deliverNo
            }

        }
    }

    /**
     * Copies the contact name and phone as given, with no checks.
     */
    private fun updateContact(bean: AfterSaleDetailBean) {
        (findViewById<TextView>(R.id.contact_name)!!).text = bean.contactsName
        (findViewById<TextView>(R.id.contact_phone)!!).text = bean.contactsPhone
    }

    private fun updateRefundInfo(bean: AfterSaleDetailBean) {
        // The refund block is made visible for refund applications (type 1) unless the status is
        // 12; the rows below are filled even when the block stays hidden.
        if (bean.afterSalesType == 1 && bean.afterSalesStatus != 12) {
            (findViewById<LinearLayout>(R.id.refund_info_layout)!!).visibility = View.VISIBLE
        }

        val refundTrialList = bean.refundTrialList
        // An empty list leaves every refund row as laid out.
        if (CollectionUtils.isEmpty(refundTrialList)) return
        // Up to five entries fill the fixed rows 0 to 4, and entries beyond the fifth are ignored.
        // Only rows 1 to 3 also get a flag text; for example, a three-entry list fills names and
        // amounts for rows 0 to 2 and flags for rows 1 and 2.
        if (refundTrialList.size > 0) {
            (findViewById<TextView>(R.id.refund_name0)!!).text = refundTrialList[0].name
            (findViewById<TextView>(R.id.refund_value0)!!).text = getString(R.string.stages_goods_price_sign, PriceFormatter.formatAmount(refundTrialList[0].amount))
        }
        if (refundTrialList.size >= 2) {
            (findViewById<TextView>(R.id.refund_name1)!!).text = refundTrialList[1].name
            (findViewById<TextView>(R.id.refund_value1)!!).text = getString(R.string.stages_goods_price_sign, PriceFormatter.formatAmount(refundTrialList[1].amount))
            (findViewById<TextView>(R.id.refund_flag1)!!).text = refundTrialList[1].flag
        }
        if (refundTrialList.size >= 3) {
            (findViewById<TextView>(R.id.refund_name2)!!).text = refundTrialList[2].name
            (findViewById<TextView>(R.id.refund_value2)!!).text = getString(R.string.stages_goods_price_sign, PriceFormatter.formatAmount(refundTrialList[2].amount))
            (findViewById<TextView>(R.id.refund_flag2)!!).text = refundTrialList[2].flag
        }
        if (refundTrialList.size >= 4) {
            (findViewById<TextView>(R.id.refund_name3)!!).text = refundTrialList[3].name
            (findViewById<TextView>(R.id.refund_value3)!!).text = getString(R.string.stages_goods_price_sign, PriceFormatter.formatAmount(refundTrialList[3].amount))
            (findViewById<TextView>(R.id.refund_flag3)!!).text = refundTrialList[3].flag
        }
        if (refundTrialList.size >= 5) {
            (findViewById<TextView>(R.id.refund_name4)!!).text = refundTrialList[4].name
            (findViewById<TextView>(R.id.refund_value4)!!).text = getString(R.string.stages_goods_price_sign, PriceFormatter.formatAmount(refundTrialList[4].amount))
        }

    }

    private fun submitDelivery() {
        // The checks run in order and stop at the first failure, all showing the same
        // incomplete-info toast: no company chosen, typed company missing when the id is 999, then
        // an empty tracking number.
        if (selectedCompanyId == 0) {
            ToastUtils.show(this, R.string.stages_apply_after_sale_company_incomplete)
            return
        }
        if (selectedCompanyId == 999 && TextUtils.isEmpty((findViewById<EditText>(R.id.other_company_et)!!).text)) {
            ToastUtils.show(this, R.string.stages_apply_after_sale_company_incomplete)
            return
        }
        val mailIDStr = (findViewById<EditText>(R.id.mail_id_et)!!).text
        if (TextUtils.isEmpty(mailIDStr)) {
            ToastUtils.show(this, R.string.stages_apply_after_sale_company_incomplete)
            return
        }
        // For 999 the company sent is the typed text; otherwise it is the picked company's label,
        // which the picker listener set to its enumName.
        var company = ""
        if (selectedCompanyId == 999) {
            company = (findViewById<EditText>(R.id.other_company_et)!!).text.toString()
        } else {
            company = (findViewById<TextView>(R.id.choose_company_tv)!!).text.toString()
        }
        // Sends the id, company and tracking number to the presenter, which reports back through
        // showStatus.
        presenter?.addMailCompany(applyId, company, mailIDStr.toString())
    }

    override fun onBackPressed() {
        // A visible company picker is closed first, so one back press dismisses the overlay and a
        // second one leaves the screen.
        if ((findViewById<ChooseMailCompanyView>(R.id.choose_company_view)!!).visibility == View.VISIBLE) {
            (findViewById<ChooseMailCompanyView>(R.id.choose_company_view)!!).visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Returns this activity as the host that AfterSaleDetailView requires.
     */
    override fun getHostActivity(): FragmentActivity = this

    override fun showLoading() {
        // The loading state is shown with the base class progress dialog, and hideLoading
        // dismisses it.
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setLoading(b: Boolean) {

    }
}
