/*
 * Presenter for a recharge screen. It fetches account-format regular expressions, product amounts
 * and recent recharge history from the server, keeps them in three in-memory lists, and passes
 * them to the RechargeView. The local lookups (matchRegularExpression, hasHistoryAccount,
 * filterHistory, removeHistory) read only those lists, so they reflect server data only after the
 * matching fetch has returned. buyAmount turns a chosen amount into a one-item order and opens the
 * order submission screen. The view-facing callbacks return early if the activity is already
 * finished.
 */
package cn.prilafen.android.stages.virtual.recharge

import android.content.Intent
import android.text.TextUtils
import cn.prilafen.android.lib.base.net.NetCallback
import cn.prilafen.android.lib.base.net.NetClient
import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.stages.api.ApiUrls
import cn.prilafen.android.stages.model.OrderBean
import cn.prilafen.android.stages.model.OrderVGoods
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryBean
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryInput
import cn.prilafen.android.stages.model.virtual.RechargeAddHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeAmountBean
import cn.prilafen.android.stages.model.virtual.RechargeBean
import cn.prilafen.android.stages.model.virtual.RechargeDeleteHistoryItem
import cn.prilafen.android.stages.model.virtual.RechargeHistoryItemBean
import cn.prilafen.android.stages.model.virtual.RechargeInput
import cn.prilafen.android.stages.model.virtual.RechargeQueryHistoryBean
import cn.prilafen.android.stages.model.virtual.RechargeQueryHistoryInput
import cn.prilafen.android.stages.model.virtual.RechargeRegularBean
import cn.prilafen.android.stages.model.virtual.RechargeRegularInput
import cn.prilafen.android.stages.model.virtual.RegularExpressionItemBean
import cn.prilafen.android.stages.model.virtual.VirtualProductExtraCondition
import cn.prilafen.android.stages.order.SubmitOrderActivity
import cn.prilafen.android.stages.util.ActivityUtils
import cn.prilafen.android.stages.util.CollectionUtils
import cn.prilafen.android.stages.util.SpecFormatter
import cn.prilafen.android.stages.virtual.view.RechargeView
import java.io.Serializable
import java.util.regex.Pattern

/**
 * 充值
 */
class RechargePresenter(iView: RechargeView) {

  private val view:RechargeView

  /**
   * Patterns tried in list order by matchRegularExpression. The list holds the built-in default
   * until a non-empty server list replaces it.
   */
  private val regularExpressions = ArrayList<RegularExpressionItemBean>()
  /**
   * History from the last queryHistory response. hasHistoryAccount and filterHistory search it
   * locally, and removeHistory prunes it.
   */
  private val historyItems = ArrayList<RechargeHistoryItemBean>()
  /**
   * Products from the last queryProducts response. getAmountList returns this same instance, so
   * the caller sees later refills.
   */
  private val amountList = ArrayList<RechargeAmountBean>()

  init {
    this.view = iView
  }

  //手机号正则表达式，先加入默认的，再从服务端拉取替换
  public fun fetchRegularExpressions(type: Int) {
    // The default is added before the request, so matching works while the request is pending and
    // after it fails.
    val def = RegularExpressionItemBean()
    def.regularExpression = "^1[3-9][0-9]{9}$"
    regularExpressions.add(def)
    val input = RechargeRegularInput()
    input.type = type
    NetClient.request(view.getActivity(), ApiUrls.STAGE_VIRTUAL_RECHARGE_REGULAR, input, object: NetCallback<RechargeRegularBean>() {
      override fun onSuccess(data: RechargeRegularBean?, processed: Boolean) {
        if (!ActivityUtils.isFinished(view.getActivity())) {
          view.hideLoading()
          // The list is replaced only by a non-empty server list. A null or empty response keeps
          // the current patterns, including the default.
          if (data != null && !CollectionUtils.isEmpty(data.regularExpressions)) {
            regularExpressions.clear()
            regularExpressions.addAll(data.regularExpressions)
          }
        }
      }

      override fun onError(error: NetError?) {
        if (!ActivityUtils.isFinished(view.getActivity())) {
          view.hideLoading()
          // Error handling is the same as in queryProducts.
          view.setLoading(true)
        }
      }
    })
  }

  public fun queryProducts(unitId: Int, extraCondition: VirtualProductExtraCondition) {
    view.showLoading()
    val input = RechargeInput()
    input.unitId = unitId
    input.extraCondition = extraCondition
    NetClient.request(view.getActivity(), ApiUrls.STAGE_VIRTUAL_PRODUCT_QUERY, input, object : NetCallback<RechargeBean>() {
      override fun onSuccess(data: RechargeBean?, processed: Boolean) {
        if (!ActivityUtils.isFinished(view.getActivity())) {
          view.hideLoading()
          // The list is cleared before the null check. A response without productList leaves the
          // amounts empty, and showRecharge is not called.
          amountList.clear()
          if (data?.productList != null) {
            amountList.addAll(data.productList)
            view.showRecharge(data)
          }
        }
      }

      override fun onError(error: NetError?) {
        if (!ActivityUtils.isFinished(view.getActivity())) {
          view.hideLoading()
          view.setLoading(true)
        }
      }
    })
  }


  public fun addHistory(item: RechargeAddHistoryItem) {
    val input = RechargeAddHistoryInput()
    input.list = ArrayList<RechargeAddHistoryItem>()
    input.list.add(item)
    // No activity is passed and both callbacks are empty, so the outcome is ignored and
    // historyItems is not updated here.
    NetClient.request(ApiUrls.STAGE_VIRTUAL_ADD_HISTORY, input, object : NetCallback<RechargeAddHistoryBean>() {
      override fun onSuccess(data: RechargeAddHistoryBean, processed: Boolean) {
      }

      override fun onError(error: NetError) {
      }
    })
  }

  /**
   * @param typeId 类型
   * @param spu  可不传
   * @param maxSize 默认查3条
   */
  fun queryHistory(typeId: Int, spu: Int = 0, maxSize: Int = 3) {
    // With the defaults, the request sends spu 0 and a limit of 3.
    val input = RechargeQueryHistoryInput()
    input.typeId = typeId
    input.spu = spu
    input.limit = maxSize

    NetClient.request(
            view.getActivity(),
            ApiUrls.STAGE_VIRTUAL_QUERY_HISTORY,
            input,
            object : NetCallback<RechargeQueryHistoryBean>() {
      override fun onSuccess(beanQuery: RechargeQueryHistoryBean?, processed: Boolean) {
        if (ActivityUtils.isFinished(view.getActivity())) {
          return
        }
        // The list is cleared first. A null list leaves the history empty and only hides the
        // progress indicator.
        historyItems.clear()
        if (beanQuery?.list != null) {
          historyItems.addAll(beanQuery.list)
          view.showHistory(beanQuery.list)
        } else {
          view.hideProgress()
        }
      }

      override fun onError(error: NetError?) {
        if (ActivityUtils.isFinished(view.getActivity())) {
          return
        }
        view.hideProgress()
      }
    })
  }

  public fun deleteHistory(input: RechargeDeleteHistoryItem) {
    // The outcome is ignored here too. The local cache is changed only through removeHistory.
    NetClient.request(ApiUrls.STAGE_VIRTUAL_DELETE_HISTORY, input, object : NetCallback<RechargeAddHistoryBean>() {
      override fun onSuccess(data: RechargeAddHistoryBean, processed: Boolean) {
      }

      override fun onError(error: NetError) {
      }
    })
  }

  fun buyAmount(item: RechargeAmountBean?, vGoods: OrderVGoods) {
    val order = OrderBean()
    // The parameter is nullable, but a null item throws NullPointerException at this line.
    order.name = item!!.name
    order.imgPath = item.imgPath
    order.spec = SpecFormatter().format(item.spec)
    order.salesPrice = item.salesPrice
    order.productId = item.productId
    // Each purchase is one unit of the chosen amount, marked as loanable.
    order.loanable = true
    order.num = 1

    val list = ArrayList<OrderBean>()
    list.add(order)

    val data = Intent(view.getActivity(), SubmitOrderActivity::class.java)
    data.putExtra("product_info_list", list)
    data.putExtra("is_virtual", true)
    data.putExtra("virtual_info", vGoods as Serializable)
    // The submission result comes back to the activity under request code 23.
    view.getActivity().startActivityForResult(data, 23)
  }

  fun getAmountList(): ArrayList<RechargeAmountBean> {
    return amountList
  }

  fun matchRegularExpression(input: String): RegularExpressionItemBean? {
    for (item in regularExpressions) {
      // Each pattern is compiled on every call, and the first full-string match wins. For example,
      // "13812345678" matches the default pattern (eleven digits, starting 1 then 3–9), but
      // "12812345678" does not.
      if (Pattern.compile(item.regularExpression).matcher(input).matches()) {
        return item
      }
    }
    return null
  }

  fun hasHistoryAccount(input: String): Boolean {
    if (TextUtils.isEmpty(input)) {
      return false
    }
    for (i in historyItems) {
      // This is a substring test, so input "138" matches account "13812345678".
      if (i.account.contains(input)) {
        return true
      }
    }
    return false
  }

  fun filterHistory(input: String): List<RechargeHistoryItemBean> {
    val result = ArrayList<RechargeHistoryItemBean>()
    // Empty input returns an empty list rather than all history.
    if (TextUtils.isEmpty(input)) {
      return result
    }
    for (i in historyItems) {
      if (i.account.contains(input)) {
        result.add(i)
      }
    }
    return result
  }

  /**
   * Every entry whose account equals the argument exactly is removed. Matches are collected first
   * because removing inside the for-each loop would throw ConcurrentModificationException.
   */
  fun removeHistory(account: String?) {
    if (!TextUtils.isEmpty(account)) {
      val removeItems = ArrayList<RechargeHistoryItemBean>()
      for (item in historyItems) {
        if (account == item.account) {
          removeItems.add(item)
        }
      }

      for (i in removeItems) {
        historyItems.remove(i)
      }
    }
  }
}
