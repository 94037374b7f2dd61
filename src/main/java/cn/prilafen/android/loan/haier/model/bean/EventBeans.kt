package cn.prilafen.android.loan.haier.model.bean

import cn.prilafen.android.lib.base.net.error.NetError
import cn.prilafen.android.loan.haier.model.response.RecordsResponse

/** 银行卡有变化（绑卡、签约完成） */
class EventBeanRefreshBankCard

/** 账单需重新查询（还款后） */
class EventBeanRefreshRecord

/** 授信结果需重新查询 */
class EventBeanRefreshCertStatus

/** 当期账单查询结果 */
class EventBeanRecordCurrent(val exception: NetError? = null) {
    var current: RecordsResponse.Current? = null
}

/** 全部账单查询结果 */
class EventBeanRecordAll(val exception: NetError? = null) {
    var total: ArrayList<RecordsResponse.Total>? = null
}
