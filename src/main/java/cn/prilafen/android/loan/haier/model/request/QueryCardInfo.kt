package cn.prilafen.android.loan.haier.model.request

/**
 * 绑卡信息查询；重新签约已有的卡时带上 cardId
 */
class QueryCardInfo(var cardId: Int? = null)
