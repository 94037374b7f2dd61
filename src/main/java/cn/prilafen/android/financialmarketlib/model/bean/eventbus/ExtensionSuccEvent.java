package cn.prilafen.android.financialmarketlib.model.bean.eventbus;

import java.io.Serializable;

/**
 * 续期（或结清）已提交
 */
public class ExtensionSuccEvent implements Serializable {
}
