package cn.prilafen.android.loan.haier.model.request

/**
 * 申请额度：同意的协议模板，逗号分隔
 */
class ApplyQuotaRequest {
    var contractTemplateIds: String? = null
}
