/*
 * Collects an after-sale request for one ordered product and submits it through ApplyPresenter.
 * initData copies the launch extras into a single AfterSaleApplyInput and asks the presenter for
 * the prepared data. showReadyApply then fills the page and selects the first offered type and
 * return way. Clicks, the three picker overlays and the picture events keep writing into that same
 * input, while descImgUrls links each local picture path to its uploaded URL so a deleted picture
 * can take its URL out again. On submit, the edit boxes are copied into the input and
 * validateInput checks it; only then does the presenter send it.
 */
package cn.prilafen.android.stages.aftersale.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import android.support.v4.content.FileProvider
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.lib.base.common.PermissionUtils
import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.login.LoginFacade
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.aftersale.adapter.AfterSaleDescImgAdapter
import cn.prilafen.android.stages.aftersale.presenter.ApplyPresenter
import cn.prilafen.android.stages.aftersale.view.ReadyApplyView
import cn.prilafen.android.stages.commonview.ChooseAddressView
import cn.prilafen.android.stages.commonview.StagesTitleView
import cn.prilafen.android.stages.commonview.aftersale.AfterSaleReasonView
import cn.prilafen.android.stages.commonview.aftersale.ChooseTimeView
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.config.H5UrlConfig
import cn.prilafen.android.stages.dialog.ItemsDialogFragment
import cn.prilafen.android.stages.event.StagesAfterSaleImgEvent
import cn.prilafen.android.stages.model.aftersale.AfterSaleApplyInput
import cn.prilafen.android.stages.model.aftersale.AfterSaleReasonBean
import cn.prilafen.android.stages.model.aftersale.OrderAddressBean
import cn.prilafen.android.stages.model.aftersale.ReadyApplyBean
import cn.prilafen.android.stages.model.aftersale.RefundTrialBean
import cn.prilafen.android.stages.util.ActivityTracker
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.formatJsonParams
import cn.prilafen.android.stages.util.hideKeyboard
import cn.prilafen.android.stages.util.FormatUtils
import cn.prilafen.android.stages.util.uploadImage
import cn.prilafen.android.stages.util.NavigationHelper
import cn.prilafen.android.stages.util.SpanBuilder

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

/**
 * 售后申请页I
 */
class ApplyAfterSaleActivity : BaseActivity(), ReadyApplyView {

    companion object Launcher {

        /**
         * Starts this page with the three keys that initData reads back. The key strings here and
         * in initData must stay equal, or initData silently falls back to zero.
         */
        fun launch(context: Context, orderId: Long, productId: Long, productNum: Int) {
            val intent = Intent(context, ApplyAfterSaleActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("productId", productId)
            intent.putExtra("productNum", productNum)
            ActivityUtils.prepareIntent(context, intent)
            context.startActivity(intent)
        }
    }

    /**
     * Filled from the launch extras in initData and copied into applyInput; a missing extra leaves
     * zero.
     */
    private var orderId = 0L
    private var productId = 0L
    private var productNum = 0
    /**
     * Target file of the latest camera capture. launchCamera sets it and onActivityResult reads it
     * for request code 2, so a second capture started before the first result arrives replaces it.
     */
    private var photoFile: File? = null
    /**
     * P层
     */
    private var presenter: ApplyPresenter? = null
    /**
     * 描述图片适配
     */
    private var descImgAdapter: AfterSaleDescImgAdapter? = null
    /**
     * 已上传图片的本地路径与地址
     */
    private val descImgUrls = HashMap<String, String>()
    /**
     * 收货地址选择目标
     * 1、商品服务地址
     * 2、商品收货地址
     */
    private var addressTarget = 1

    /**
     * The one request object that every selector, listener, upload reply and the submit click
     * write into. validateInput and submitApply read only this object, so any new field must be
     * stored here before the submit branch runs.
     */
    private val applyInput = AfterSaleApplyInput()

    override fun getContentLayout(): Int {
        return R.layout.stages_activity_apply_after_sale
    }

    /**
     * Marks the title view as the status-bar title bar and passes the dark-font flag before init.
     */
    override fun initStatusBar(statusBarConfig: StatusBarConfig?) {
        statusBarConfig?.setTitleBar(R.id.title_view)?.setDarkFont(true, 1f)?.init()
    }

    /**
     * Wires every view once: title actions, the picture grid, click targets routed to onClick, the
     * callbacks of the three picker overlays and the text watchers. No server data is shown here;
     * that arrives later through showReadyApply.
     */
    override fun initContentView() {
        super.initContentView()
        (findViewById<StagesTitleView>(R.id.title_view)!!).setTitle(R.string.stages_title_apply_after_sale)
        (findViewById<StagesTitleView>(R.id.title_view)!!).setRightIconResId(R.drawable.stages_icon_custom_service)
        (findViewById<StagesTitleView>(R.id.title_view)!!).setOnBackClickListener { super.onBackPressed() }
        (findViewById<StagesTitleView>(R.id.title_view)!!).setOnRightIconClickListener { NavigationHelper.openCustomerServiceWithCommodity(this) }
        //图片回显recyclerview
        findViewById<RecyclerView>(R.id.img_recycler_view)!!.layoutManager = GridLayoutManager(this, 6)
        // The adapter holds the local paths of added pictures. onActivityResult adds to it,
        // addOrDeleteDescPicture reads it by position and uploadDescImage checks it by path.
        descImgAdapter = AfterSaleDescImgAdapter(this)
        findViewById<RecyclerView>(R.id.img_recycler_view)!!.adapter = descImgAdapter
        // With nested scrolling off, the grid moves with the outer NestedScrollView instead of
        // scrolling on its own.
        findViewById<RecyclerView>(R.id.img_recycler_view)!!.isNestedScrollingEnabled = false
        //售后类型点击
        setOnClickListener(findViewById<TextView>(R.id.type_refund), findViewById<TextView>(R.id.type_exchange),
                findViewById<TextView>(R.id.type_indoor), findViewById<TextView>(R.id.type_mail_back))
        //地址栏点击
        setOnClickListener(findViewById<RelativeLayout>(R.id.indoor_address_layout), findViewById<RelativeLayout>(R.id.exchange_address_layout))
        //售后原因和进门时间点击
        setOnClickListener(findViewById<TextView>(R.id.reason_tv), findViewById<TextView>(R.id.indoor_time_tv))
        //提交按钮
        setOnClickListener(findViewById<Button>(R.id.submit_btn))
        //售后条款点击
        setOnClickListener(findViewById<TextView>(R.id.service_info_tv), findViewById<TextView>(R.id.refund_info_tv))
        //地址组件回调
        (findViewById<ChooseAddressView>(R.id.choose_address_view))!!.setAddressChosenListener(addressChosenListener)
        //售后原因组件回调
        (findViewById<AfterSaleReasonView>(R.id.reason_view))!!.setOnCompleteListener(reasonCompleteListener)
        //时间选择组件回调
        (findViewById<ChooseTimeView>(R.id.choose_time_view))!!.setOnCompleteListener(timeCompleteListener)
        (findViewById<EditText>(R.id.reason_detail_et))!!.addTextChangedListener(object : TextWatcher {
            // Refreshes the length counter after every edit, passing the current text length into
            // the format string.
            override fun afterTextChanged(s: Editable?) {
                (findViewById<TextView>(R.id.detail_input_length))!!.text = getString(R.string.stages_apply_after_sale_desc_input_num, s?.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        //页面滚动问题
        (findViewById<NestedScrollView>(R.id.scroll_view))!!.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Any scroll hides the keyboard and moves focus to the wrapper layout, so an edit box
            // that scrolls away stops holding focus.
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                //消软键盘
                this@ApplyAfterSaleActivity.hideKeyboard()
                (findViewById<LinearLayout>(R.id.wrapper))!!.requestFocus()
            }
        })
        //是否使用同一地址
        (findViewById<CheckBox>(R.id.same_address_cb))!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            // Ticking the box copies the service address into the receive address. Unticking
            // changes nothing, so the receive fields keep the copied values until the user edits
            // them.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                applySameAddress(isChecked)
            }
        })
        (findViewById<EditText>(R.id.indoor_address_et))!!.addTextChangedListener(object : TextWatcher {
            // While the box stays ticked, each edit of the service detail is mirrored into the
            // receiver detail box and the receive address is reset from the service address.
            override fun afterTextChanged(s: Editable?) {
                applySameAddress((findViewById<CheckBox>(R.id.same_address_cb))!!.isChecked)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * 服务地址与收货地址同一个地址的逻辑处理
     */
    private fun applySameAddress(isChecked: Boolean) {
        // Does nothing when unticked. When ticked, the receive address is set from the service
        // address only if one is known.
        if (isChecked) {
            if (applyInput.productAddress != null) {
                applyInput.receiveAddress = applyInput.productAddress
                (findViewById<TextView>(R.id.exchange_address_tv))!!.text = formatAddress(applyInput.receiveAddress!!)
                (findViewById<TextView>(R.id.exchange_address_tv))!!.setTextColor(resources.getColor(R.color.lib_text_black))
            }
            (findViewById<EditText>(R.id.receiver_address_et))!!.setText((findViewById<EditText>(R.id.indoor_address_et))!!.text)
        }
    }

    /**
     * Runs before any server data is shown. Its defaults must be in place before showReadyApply
     * and the submit click read applyInput.
     */
    override fun initData() {
        super.initData()
        orderId = intent.getLongExtra("orderId", 0L)
        productId = intent.getLongExtra("productId", 0L)
        productNum = intent.getIntExtra("productNum", 0)
        applyInput.orderId = orderId
        applyInput.productId = productId
        applyInput.productNum = productNum
        // These login defaults count only until submit, when the contact fields are overwritten
        // with the two contact edit boxes, which showReadyApply fills from the server data.
        applyInput.contactsName = LoginFacade.getUserName()
        applyInput.contactsPhone = LoginFacade.getPhone()
        // Must be a fresh list before any upload reply adds to it or a delete removes from it.
        applyInput.imgUrlList = arrayListOf()
        presenter = ApplyPresenter(this)
        // The reply comes back through showReadyApply, the ReadyApplyView callback.
        presenter?.loadReadyApply(orderId, productId, productNum)

    }

    /**
     * Each branch compares the clicked view's id. The ids are distinct, so at most one branch acts
     * per click.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        // The two terms links open in-app pages through the router, using URLs from H5UrlConfig.
        if (R.id.service_info_tv == id) {
            UrlRouter.open(this, H5UrlConfig.AFTER_SALE_SERVICE_INFO.url)
        }
        if (R.id.refund_info_tv == id) {
            UrlRouter.open(this, H5UrlConfig.AFTER_SALE_REFUND_INFO.url)
        }
         //售后类型
        if (R.id.type_refund == id) {
            // 1 is the refund type and 2 the exchange type, the same values showAfterSalesTypes
            // reads from the server list.
            selectAfterSalesType(1)
        }
        if (R.id.type_exchange == id) {
            selectAfterSalesType(2)
        }
        if (R.id.type_indoor == id) {
            // For the back way, 1 is the at-home pickup and 2 is mail back, matching showBackWays.
            selectBackWay(1)
        }
        if (R.id.type_mail_back == id) {
            selectBackWay(2)
        }
        //地址
        if (R.id.indoor_address_layout == id) {
            // addressTarget tells onAddressChosen which address the next pick fills. The picker is
            // initialised again on every open before it is shown.
            addressTarget = 1
            (findViewById<ChooseAddressView>(R.id.choose_address_view))!!.init(this)
            (findViewById<ChooseAddressView>(R.id.choose_address_view))!!.visibility = View.VISIBLE
        }
        if (R.id.exchange_address_layout == id) {
            addressTarget = 2
            (findViewById<ChooseAddressView>(R.id.choose_address_view))!!.init(this)
            (findViewById<ChooseAddressView>(R.id.choose_address_view))!!.visibility = View.VISIBLE
        }
        //原因选择
        if (R.id.reason_tv == id) {
            (findViewById<AfterSaleReasonView>(R.id.reason_view))!!.visibility = View.VISIBLE
        }
        //时间选择
        if (R.id.indoor_time_tv == id) {
            (findViewById<ChooseTimeView>(R.id.choose_time_view))!!.visibility = View.VISIBLE
        }
        //最后提交
        if (R.id.submit_btn == id) {
            // Copies the free-text boxes into the input first, because validateInput reads only
            // applyInput.
            applyInput.afterSalesReasonDetail = (findViewById<EditText>(R.id.reason_detail_et))!!.text.toString()
            applyInput.contactsName = (findViewById<EditText>(R.id.apply_contact_name_et))!!.text.toString()
            applyInput.contactsPhone = (findViewById<EditText>(R.id.apply_contact_phone_et))!!.text.toString()
            // The typed service detail is written into the service address only when at-home
            // pickup is chosen and an address exists. Otherwise the address stays null and
            // validateInput reports it.
            if (applyInput.productBackWay == 1 && applyInput.productAddress != null) {
                applyInput.productAddress!!.detail = (findViewById<EditText>(R.id.indoor_address_et))!!.text.toString()
            }
            // The receiver detail is written only for an exchange with a receive address. For a
            // refund, receiveAddress keeps whatever it held.
            if (applyInput.afterSalesType == 2 && applyInput.receiveAddress != null) {
                applyInput.receiveAddress!!.detail = (findViewById<EditText>(R.id.receiver_address_et))!!.text.toString()
            }
            // Nothing is sent when validation fails; validateInput has already shown the toast for
            // the first missing item.
            if (validateInput()) {
                presenter?.submitApply(applyInput)
            }
        }
    }

    /**
     * Fills the page from the prepared data and sets the defaults the submit path needs: supplier
     * id, the first offered type and back way, and the order address as the default service
     * address.
     */
    override fun showReadyApply(data: ReadyApplyBean) {
        applyInput.supplierId = data.supplierId
        // Builds one styled text: a fixed first part, the service description at size 12 in one
        // brown, and a fixed second part at size 11 in another brown.
        val supplierDesc = SpanBuilder.create(getString(R.string.stages_supplier_desc_part1))
                .append(data.serviceDesc).setTextSize(12).setForegroundColor(R.color.stages_brown_92541E)
                .append(getString(R.string.stages_supplier_desc_part2)).setTextSize(11).setForegroundColor(R.color.stages_brown_B98252)
                .build()
        (findViewById<TextView>(R.id.tv_supplier_desc))!!.text = supplierDesc
        (findViewById<TextView>(R.id.order_id_tv))!!.text = getString(R.string.stages_title_apply_after_sale_order_id, data.orderId)
        (findViewById<TextView>(R.id.order_time_tv))!!.text = getString(R.string.stages_title_apply_after_sale_order_time, data.bookTime)
        (findViewById<BFImageView>(R.id.product_img))!!.setImageURL(data.productImgUrl)
        (findViewById<TextView>(R.id.product_name))!!.text = data.productName
        (findViewById<TextView>(R.id.product_spec))!!.text = formatJsonParams(data.productSpec)
        (findViewById<TextView>(R.id.product_price))!!.text = getString(R.string.stages_goods_price_sign, FormatUtils.formatPrice(data.productPrice))
        (findViewById<TextView>(R.id.product_num))!!.text = getString(R.string.stages_num_x_no_space, data.productQuantity)
        //售后类型
        val afterSalesTypeList = data.afterSalesTypeList
        // Shows only the offered types and selects the first, so afterSalesType is set before the
        // user clicks anything.
        showAfterSalesTypes(afterSalesTypeList)
        //上门方式
        val productBackWayList = data.productBackWayList
        // Same rule for the back way: only offered buttons show, and the first listed way is
        // selected.
        showBackWays(productBackWayList)
        //售后原因(传入View)
        (findViewById<AfterSaleReasonView>(R.id.reason_view))!!.setData(data.afterSalesReasonList)
        //退款信息
        (findViewById<EditText>(R.id.apply_contact_name_et))!!.setText(data.contactsName)
        (findViewById<EditText>(R.id.apply_contact_phone_et))!!.setText(data.contactsPhone)
        val refundTrialList = data.refundTrialList
        // At most five refund rows are filled; further entries are not shown.
        showRefundItems(refundTrialList)
        //地址
        if (data.orderAddress != null) {
            (findViewById<TextView>(R.id.indoor_address_tv))!!.text = formatAddress(data.orderAddress)
            (findViewById<TextView>(R.id.indoor_address_tv))!!.setTextColor(resources.getColor(R.color.lib_text_black))
            (findViewById<EditText>(R.id.indoor_address_et))!!.setText(data.orderAddress.detail)
            // The order address becomes the default service address. The same-address box is
            // applied afterwards so that, if already ticked, the receive address follows.
            applyInput.productAddress = data.orderAddress
            applySameAddress((findViewById<CheckBox>(R.id.same_address_cb))!!.isChecked)
        }

    }

    /**
     * Joins province, city and county with no separator and skips empty or null parts; the detail
     * line lives in its own edit box instead. For example, province "A", empty city and county "C"
     * give "AC".
     */
    private fun formatAddress(bean: OrderAddressBean): String {
        val stringBuilder = StringBuilder()
        if (!TextUtils.isEmpty(bean.provinceName))
            stringBuilder.append(bean.provinceName)
        if (!TextUtils.isEmpty(bean.cityName))
            stringBuilder.append(bean.cityName)
        if (!TextUtils.isEmpty(bean.countyName))
            stringBuilder.append(bean.countyName)
        return stringBuilder.toString()
    }

    /**
     * 默认选中第一个
     */
    private fun showAfterSalesTypes(list: List<Int>) {
        // When CollectionUtils reports the list empty, both type buttons keep their layout
        // visibility and afterSalesType keeps its initial value.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        if (list.contains(1)) {
            (findViewById<TextView>(R.id.type_refund))!!.visibility = View.VISIBLE
        }
        if (list.contains(2)) {
            (findViewById<TextView>(R.id.type_exchange))!!.visibility = View.VISIBLE
        }
        // The first entry is selected even if it is neither 1 nor 2; then selectAfterSalesType
        // stores it but changes no view.
        selectAfterSalesType(list[0])
    }

    /**
     * Stores the type, then swaps the selected button and shows either the refund section or the
     * exchange section.
     */
    private fun selectAfterSalesType(afterSalesType: Int) {
        applyInput.afterSalesType = afterSalesType
        if (1 == afterSalesType) {
            (findViewById<TextView>(R.id.type_refund))!!.isSelected = true
            (findViewById<TextView>(R.id.type_exchange))!!.isSelected = false
            (findViewById<LinearLayout>(R.id.refund_info_layout))!!.visibility = View.VISIBLE
            (findViewById<LinearLayout>(R.id.exchange_layout))!!.visibility = View.GONE
        }
        if (2 == afterSalesType) {
            (findViewById<TextView>(R.id.type_refund))!!.isSelected = false
            (findViewById<TextView>(R.id.type_exchange))!!.isSelected = true
            (findViewById<LinearLayout>(R.id.refund_info_layout))!!.visibility = View.GONE
            (findViewById<LinearLayout>(R.id.exchange_layout))!!.visibility = View.VISIBLE
        }
    }

    /**
     * 默认选中第一个
     */
    private fun showBackWays(list: List<Int>) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        if (list.contains(1)) {
            (findViewById<TextView>(R.id.type_indoor))!!.visibility = View.VISIBLE
        }
        if (list.contains(2)) {
            (findViewById<TextView>(R.id.type_mail_back))!!.visibility = View.VISIBLE
        }
        // The first listed way is selected; a value other than 1 or 2 is stored without changing
        // any view.
        selectBackWay(list[0])
    }

    /**
     * Way 1 shows the at-home section and the same-address row. Way 2 shows the mail-back section
     * and hides that row, but the box keeps its checked state, so its listeners can still copy
     * addresses.
     */
    private fun selectBackWay(productBackWay: Int) {
        applyInput.productBackWay = productBackWay
        if (1 == productBackWay) {
            (findViewById<TextView>(R.id.type_indoor))!!.isSelected = true
            (findViewById<TextView>(R.id.type_mail_back))!!.isSelected = false
            (findViewById<LinearLayout>(R.id.indoor_layout))!!.visibility = View.VISIBLE
            (findViewById<LinearLayout>(R.id.mail_back_layout))!!.visibility = View.GONE
            (findViewById<RelativeLayout>(R.id.same_as_indoor_layout))!!.visibility = View.VISIBLE
        }
        if (2 == productBackWay) {
            (findViewById<TextView>(R.id.type_indoor))!!.isSelected = false
            (findViewById<TextView>(R.id.type_mail_back))!!.isSelected = true
            (findViewById<LinearLayout>(R.id.indoor_layout))!!.visibility = View.GONE
            (findViewById<LinearLayout>(R.id.mail_back_layout))!!.visibility = View.VISIBLE
            (findViewById<RelativeLayout>(R.id.same_as_indoor_layout))!!.visibility = View.GONE
        }
    }

    /**
     * Each of the five fixed row pairs is filled only when the list reaches that size. For
     * example, three entries fill rows 0 to 2 and leave rows 3 and 4 as the layout set them.
     */
    private fun showRefundItems(list: List<RefundTrialBean>) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        if (list.isNotEmpty()) {
            (findViewById<TextView>(R.id.refund_name0))!!.text = list[0].name
            (findViewById<TextView>(R.id.refund_value0))!!.text = getString(R.string.stages_goods_price_sign, FormatUtils.formatPrice(list[0].amount))
        }
        if (list.size >= 2) {
            (findViewById<TextView>(R.id.refund_name1))!!.text = list[1].name
            (findViewById<TextView>(R.id.refund_value1))!!.text = getString(R.string.stages_goods_price_sign, FormatUtils.formatPrice(list[1].amount))
        }
        if (list.size >= 3) {
            (findViewById<TextView>(R.id.refund_name2))!!.text = list[2].name
            (findViewById<TextView>(R.id.refund_value2))!!.text = getString(R.string.stages_goods_price_sign, FormatUtils.formatPrice(list[2].amount))
        }
        if (list.size >= 4) {
            (findViewById<TextView>(R.id.refund_name3))!!.text = list[3].name
            (findViewById<TextView>(R.id.refund_value3))!!.text = getString(R.string.stages_goods_price_sign, FormatUtils.formatPrice(list[3].amount))
        }
        if (list.size >= 5) {
            (findViewById<TextView>(R.id.refund_name4))!!.text = list[4].name
            (findViewById<TextView>(R.id.refund_value4))!!.text = getString(R.string.stages_goods_price_sign, FormatUtils.formatPrice(list[4].amount))
        }
    }

    /**
     * One listener serves both address rows; addressTarget, set in onClick, decides which address
     * a pick fills. A null pick changes nothing.
     */
    private val addressChosenListener = object : ChooseAddressView.OnAddressChosenListener {

        override fun onAddressChosen(productAddress: OrderAddressBean?) {
            if (productAddress != null) {
                if (1 == addressTarget) {
                    (findViewById<TextView>(R.id.indoor_address_tv))!!.text = formatAddress(productAddress)
                    (findViewById<TextView>(R.id.indoor_address_tv))!!.setTextColor(resources.getColor(R.color.lib_text_black))
                    applyInput.productAddress = productAddress
                    // Applies the same-address box again so that, when ticked, the new service
                    // address is copied into the receive address.
                    applySameAddress((findViewById<CheckBox>(R.id.same_address_cb))!!.isChecked)
                } else if (2 == addressTarget) {
                    (findViewById<TextView>(R.id.exchange_address_tv))!!.text = formatAddress(productAddress)
                    (findViewById<TextView>(R.id.exchange_address_tv))!!.setTextColor(resources.getColor(R.color.lib_text_black))
                    // A direct receive pick does not untick the box. A later service pick or
                    // service-detail edit made with the box ticked overwrites this value.
                    applyInput.receiveAddress = productAddress
                }
            }
        }
    }
    /**
     * 售后原因回调
     */
    private val reasonCompleteListener = object : AfterSaleReasonView.OnCompleteListener {
        // Shows the chosen reason and stores both its text and its id; validateInput checks only
        // the text.
        override fun onComplete(bean: AfterSaleReasonBean?) {
            if (bean != null) {
                (findViewById<TextView>(R.id.reason_tv))!!.text = bean.afterSalesReason
                (findViewById<TextView>(R.id.reason_tv))!!.setTextColor(resources.getColor(R.color.lib_text_black))
                applyInput.afterSalesReason = bean.afterSalesReason
                applyInput.afterSalesReasonId = bean.afterSalesReasonId
            }
        }
    }
    /**
     * 时间选择回调
     */
    private val timeCompleteListener = object : ChooseTimeView.OnCompleteListener {

        // Shows the date and time range built from the holder's display fields, and stores the
        // holder's date, start and end values for submission.
        override fun onComplete(holder: ChooseTimeView.IndoorDateHolder) {
            (findViewById<TextView>(R.id.indoor_time_tv))!!.text = getString(R.string.stages_apply_after_sale_display_time,
                    holder.displayDate, holder.displayStartTime, holder.displayEndTime)
            applyInput.getProductDate = holder.date
            applyInput.getProductStartTime = holder.startTime
            applyInput.getProductEndTime = holder.endTime
        }
    }

    /**
     * Handles picture events from the grid. Type 1 asks where a new picture comes from; type 2
     * drops the uploaded URL of the picture at event.position.
     */
    @Subscribe
    fun addOrDeleteDescPicture(event: StagesAfterSaleImgEvent) {
        if (event.type == 1) {
            //拍照和选图
            val itemsDialog = ItemsDialogFragment()
            // Index 0 of this array leads to the camera and index 1 to the gallery, so the array
            // order must match the branches below.
            val pic = resources.getStringArray(R.array.stages_pic_source)
            itemsDialog.setItems(pic, { dialog, which ->
                dialog?.dismiss()
                if (which == 0) {
                    // The camera path asks for camera and storage permissions together, and
                    // permissionCallback starts the camera when they are granted.
                    cn.prilafen.android.lib.base.common.PermissionUtils.requestPermissions(this@ApplyAfterSaleActivity,
                            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE), permissionCallback)
                }
                if (which == 1) {
                    // The gallery path needs only read access to storage, handled by
                    // pickPermissionCallback.
                    cn.prilafen.android.lib.base.common.PermissionUtils.requestPermission(this@ApplyAfterSaleActivity, Manifest.permission
                            .READ_EXTERNAL_STORAGE, pickPermissionCallback)
                }
            })
            itemsDialog.show(supportFragmentManager, "")
        }
        if (event.type == 2) {
            // The adapter still shows the picture at event.position: the URL uploaded for its path
            // is removed, and a picture with no uploaded URL removes nothing.
            applyInput.imgUrlList.remove(descImgUrls.remove(descImgAdapter?.getImage(event.position)))
        }
    }

    /**
     * 拍照权限回调
     */
    private val permissionCallback = object : PermissionUtils.PermissionCallback() {

        // Single-permission result: starts the camera when the permission is granted.
        override fun onPermissionRequest(requestState: Boolean, permission: String?) {
            super.onPermissionRequest(requestState, permission)
            if (requestState) {
                launchCamera()
            }

        }

        // Multi-permission result: starts the camera only when all requested permissions are
        // granted.
        override fun onPermissionRequest(isAllGranted: Boolean, permissions: Array<out String>, grantResults: IntArray?) {
            super.onPermissionRequest(isAllGranted, permissions, grantResults)
            if (isAllGranted) {
                launchCamera()
            }
        }
    }
    /**
     * 选图权限回调
     */
    private val pickPermissionCallback = object : PermissionUtils.PermissionCallback() {

        // Only the single-permission result is overridden here, matching the single permission the
        // gallery path requests.
        override fun onPermissionRequest(requestState: Boolean, permission: String?) {
            if (requestState) {
                launchGallery()
            }
        }
    }

    /**
     * Builds a jpg path in an images folder of external storage, named after the current time in
     * milliseconds, and creates the folder. It then gives the camera a FileProvider URI for that
     * file so the full picture is written there. Request code 2 sends the result back to
     * onActivityResult.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //创建图片文件存放的位置
        photoFile = File(Environment.getExternalStorageDirectory().absolutePath + "/" + "images" + "/" + System.currentTimeMillis() + ".jpg")
        if (photoFile != null) {
            val file = photoFile as File
            if (file.parentFile != null) {
                file.parentFile.mkdirs()
            }
        }
        // Lets the camera app read through the URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //获取URI后拍照存入URI指定的文件
        if (photoFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "cn.prilafen.host.fileProvider", photoFile as File))
        }
        startActivityForResult(intent, 2)
    }

    /**
     * Request code 3 marks the gallery result in onActivityResult.
     */
    private fun launchGallery() {
        val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, 3)
    }

    /**
     * Passes the system permission result on to PermissionUtils as well as to the base class.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        cn.prilafen.android.lib.base.common.PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, null)
    }

    /**
     * Both branches add the picture to the grid before uploading it. uploadDescImage keeps the
     * returned URL only if the grid still holds that path when the reply arrives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //拍照获取原图
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // photoFile is the file launchCamera created for this capture.
            descImgAdapter?.addImage(photoFile?.path)
            uploadDescImage(photoFile)
        }
        //选图获取图片路径
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The gallery returns a content URI, and the file path is read from its DATA column.
            // Nothing is added when the query gives no cursor, no row, no such column or a null
            // path.
            val selectedImage = data?.data
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null) ?: return
            var picturePath: String? = null
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex)
                }
            }
            // The cursor is closed before the null-path return below, so it is closed on every
            // path past the query.
            cursor.close()
            if (picturePath == null) {
                return
            }
            descImgAdapter?.addImage(picturePath)
            uploadDescImage(File(picturePath))
        }
    }

    /**
     * 校验提交数据的合法性
     */
    private fun validateInput(): Boolean {
        //售后原因
        if (TextUtils.isEmpty(applyInput.afterSalesReason) || TextUtils.isEmpty(applyInput.afterSalesReasonDetail)) {
            // Checks run in a fixed order and stop at the first failure, so only one toast shows.
            // Both the picked reason and the typed detail are required.
            ToastUtils.show(this, R.string.stages_apply_after_sale_reason_incomplete)
            return false
        }
        //联系人
        if (TextUtils.isEmpty(applyInput.contactsName) || TextUtils.isEmpty(applyInput.contactsPhone) || !FormatUtils.isMobileNumber(applyInput.contactsPhone)) {
            // The phone must be non-empty and also pass FormatUtils.isMobileNumber.
            ToastUtils.show(this, R.string.stages_apply_after_sale_contact_incomplete)
            return false
        }
        //上门方式
        if (applyInput.productBackWay == 1) {
            //上门地址
            if (applyInput.productAddress == null || TextUtils.isEmpty(applyInput.productAddress!!.detail)) {
                // The service address is required only for at-home pickup, and its detail must be
                // non-empty.
                ToastUtils.show(this, R.string.stages_apply_after_sale_indoor_incomplete)
                return false
            }
        }
        //换货
        if (applyInput.afterSalesType == 2) {
            //收货地址
            if (applyInput.receiveAddress == null || TextUtils.isEmpty(applyInput.receiveAddress!!.detail)) {
                // The receive address is required only for an exchange, with a non-empty detail as
                // well.
                ToastUtils.show(this, R.string.stages_apply_after_sale_exchange_incomplete)
                return false
            }

        }
        return true
    }


    /**
     * 描述图片上传
     */
    private fun uploadDescImage(file: File?) {
        // A null file starts no upload, so no URL is ever recorded for it.
        if (file != null) {
            uploadImage(file, object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                }

                override fun onResponse(call: Call?, response: Response?) {
                    // Reads the reply body as a string; a missing response or body leaves it null
                    // and no URL is kept.
                    var callBackData: String? = null
                    if (response != null) {
                        if (response.body() != null) {
                            callBackData = response.body()!!.string()
                        }
                    }
                    var imgUrl: String? = null
                    if (!TextUtils.isEmpty(callBackData)) {
                        try {
                            // Expects a JSON object whose data object holds imgUrl. A parse error
                            // or a missing data object leaves imgUrl null, and a missing key gives
                            // an empty value that the next check rejects.
                            val jsonObject = NBSJSONObjectInstrumentation.init(callBackData).optJSONObject("data")
                            if (jsonObject != null) {
                                imgUrl = jsonObject.optString("imgUrl")
                            }
                        } catch (e: JSONException) {
                            imgUrl = null
                        }
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // If the grid no longer holds this path when the reply arrives, the URL is
                        // dropped. Otherwise it joins the submitted list, and descImgUrls records
                        // it under the path so a later delete can remove exactly this URL.
                        if (descImgAdapter != null && descImgAdapter!!.containsImage(file.path)) {
                            applyInput.imgUrlList.add(imgUrl!!)
                            descImgUrls[file.path] = imgUrl
                        }
                    }
                }
            })
        }
    }

    /**
     * 如果有弹窗，优先关闭
     */
    override fun onBackPressed() {
        // Back first closes whichever overlay is open, checked in the order address, reason, time.
        // The page itself closes only when none is open.
        if ((findViewById<ChooseAddressView>(R.id.choose_address_view))!!.visibility == View.VISIBLE) {
            (findViewById<ChooseAddressView>(R.id.choose_address_view))!!.visibility = View.GONE
        } else if ((findViewById<AfterSaleReasonView>(R.id.reason_view))!!.visibility == View.VISIBLE) {
            (findViewById<AfterSaleReasonView>(R.id.reason_view))!!.visibility = View.GONE
        } else if ((findViewById<ChooseTimeView>(R.id.choose_time_view))!!.visibility == View.VISIBLE) {
            (findViewById<ChooseTimeView>(R.id.choose_time_view))!!.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The presenter's loading state is shown with the base class progress dialog.
     */
    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun setLoading(loading: Boolean) {

    }

    /**
     * Gives the presenter this activity as its host.
     */
    override fun getHostActivity(): FragmentActivity {
        return this
    }

    override fun onResume() {
        super.onResume()
        // The page stays registered with ActivityTracker only while in the foreground; onPause
        // removes it.
        ActivityTracker.register(this)
    }

    override fun onPause() {
        super.onPause()
        ActivityTracker.unregister(this)
    }
}
