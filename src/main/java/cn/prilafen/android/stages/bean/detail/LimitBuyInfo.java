package cn.prilafen.android.stages.bean.detail;

/**
 * 规格的限购信息（字段同热卖限购）
 */
public class LimitBuyInfo extends HotProductDetailBean {
}
