package cn.prilafen.android.stages.virtual;

import cn.prilafen.android.stages.model.virtual.RechargeAmountBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 娱乐充值的商品按充值类型分组：amountList 每种类型一项（类型选择用），amountsByUnit 为各类型的面额
 */
public class RechargeHolder {
    public final List<RechargeAmountBean> amountList = new ArrayList<>();
    public final Map<String, List<RechargeAmountBean>> amountsByUnit = new LinkedHashMap<>();
}
