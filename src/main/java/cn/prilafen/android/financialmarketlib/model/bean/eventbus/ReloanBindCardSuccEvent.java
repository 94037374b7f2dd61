package cn.prilafen.android.financialmarketlib.model.bean.eventbus;

import java.io.Serializable;

/**
 * 复贷绑卡已提交
 */
public class ReloanBindCardSuccEvent implements Serializable {
}
