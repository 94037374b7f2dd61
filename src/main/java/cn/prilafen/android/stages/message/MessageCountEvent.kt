package cn.prilafen.android.stages.message

/**
 * 购物车件数（文字，"0" 或 null 表示没有）
 */
class MessageCountEvent(val count: String?)
