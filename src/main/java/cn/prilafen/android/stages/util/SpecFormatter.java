package cn.prilafen.android.stages.util;

import android.text.TextUtils;

import cn.prilafen.android.stages.model.virtual.RechargeAmountBean;
import cn.prilafen.android.stages.model.virtual.RechargeBean;
import cn.prilafen.android.stages.model.virtual.RechargeListItemBean;
import cn.prilafen.android.stages.model.virtual.RechargeServerInfoBean;
import cn.prilafen.android.stages.virtual.LetterGroups;
import cn.prilafen.android.stages.virtual.RechargeHolder;
import cn.prilafen.android.stages.virtual.RechargeServerGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 充值商品的规格文字与分组
 */
public class SpecFormatter {

    /**
     * 规格 JSON {"面值":"100元"} 显示为 面值:100元；不是 JSON 的原样返回
     */
    public String format(String spec) {
        if (TextUtils.isEmpty(spec)) {
            return "";
        }
        try {
            return StagesExtensionsKtKt.formatJsonParams(spec);
        } catch (Exception e) {
            return spec;
        }
    }

    public RechargeServerGroup group(RechargeBean.ServerBean server) {
        RechargeServerGroup group = new RechargeServerGroup();
        if (server != null && server.serverInfoList != null) {
            for (RechargeServerInfoBean bean : server.serverInfoList) {
                if (bean != null) {
                    group.add(bean);
                }
            }
        }
        return group;
    }

    /**
     * 按 unitType 分组；每种类型的第一项进 amountList
     */
    public RechargeHolder buildHolder(List<RechargeAmountBean> productList) {
        RechargeHolder holder = new RechargeHolder();
        if (productList == null) {
            return holder;
        }
        for (RechargeAmountBean bean : productList) {
            String type = bean.unitType == null ? "" : bean.unitType;
            List<RechargeAmountBean> list = holder.amountsByUnit.get(type);
            if (list == null) {
                list = new ArrayList<>();
                holder.amountsByUnit.put(type, list);
                holder.amountList.add(bean);
            }
            list.add(bean);
        }
        return holder;
    }

    /**
     * 按拼音首字母（大写）分组，非字母的归到 #
     */
    public LetterGroups groupByLetter(List<RechargeListItemBean> units) {
        LetterGroups groups = new LetterGroups();
        if (units == null) {
            return groups;
        }
        for (RechargeListItemBean unit : units) {
            String letter = TextUtils.isEmpty(unit.pinyin) ? "#" : unit.pinyin.substring(0, 1).toUpperCase(Locale.US);
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            List<RechargeListItemBean> list = groups.groups.get(letter);
            if (list == null) {
                list = new ArrayList<>();
                groups.groups.put(letter, list);
            }
            list.add(unit);
        }
        return groups;
    }

    /**
     * 标题或拼音含 hit 的商品（不含字母标题行）
     */
    public List<RechargeListItemBean> filter(List<RechargeListItemBean> items, String hit) {
        List<RechargeListItemBean> result = new ArrayList<>();
        if (items == null || TextUtils.isEmpty(hit)) {
            return result;
        }
        String key = hit.toLowerCase(Locale.US);
        for (RechargeListItemBean item : items) {
            if (item.title == null) {
                continue;
            }
            if (item.title.toLowerCase(Locale.US).contains(key)
                    || (item.pinyin != null && item.pinyin.toLowerCase(Locale.US).contains(key))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 全部面额（不按类型筛）
     */
    public List<RechargeAmountBean> formatList(List<RechargeAmountBean> amounts) {
        return amounts == null ? new ArrayList<RechargeAmountBean>() : new ArrayList<>(amounts);
    }

    /**
     * 号码匹配出的类型（如中石化）下的面额；没有这一类型的面额时给全部
     */
    public List<RechargeAmountBean> formatFor(String type, List<RechargeAmountBean> amounts) {
        List<RechargeAmountBean> result = new ArrayList<>();
        if (amounts == null) {
            return result;
        }
        for (RechargeAmountBean bean : amounts) {
            if (type != null && type.equals(bean.unitType)) {
                result.add(bean);
            }
        }
        return result.isEmpty() ? new ArrayList<>(amounts) : result;
    }

    public int indexOfUnit(int unitId, List<RechargeBean.UnitBean> units) {
        if (units != null) {
            for (int i = 0; i < units.size(); i++) {
                if (units.get(i).unitId == unitId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<RechargeAmountBean> filterByUnit(int unitId, List<RechargeAmountBean> products) {
        List<RechargeAmountBean> result = new ArrayList<>();
        if (products != null) {
            for (RechargeAmountBean bean : products) {
                if (bean.unitId == unitId) {
                    result.add(bean);
                }
            }
        }
        return result;
    }
}
