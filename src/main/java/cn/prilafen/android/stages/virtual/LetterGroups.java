package cn.prilafen.android.stages.virtual;

import cn.prilafen.android.stages.model.virtual.RechargeListItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 按拼音首字母分组的充值商品：getItems 是展开的列表，每组前有一条只带字母（pinyin）的标题行，
 * getLetterIndex 为各字母标题行的位置
 */
public class LetterGroups {

    public final Map<String, List<RechargeListItemBean>> groups = new TreeMap<>();
    private List<RechargeListItemBean> items;
    private Map<String, Integer> letterIndex;

    public List<RechargeListItemBean> getItems() {
        if (items == null) {
            build();
        }
        return items;
    }

    public Map<String, Integer> getLetterIndex() {
        if (letterIndex == null) {
            build();
        }
        return letterIndex;
    }

    private void build() {
        items = new ArrayList<>();
        letterIndex = new HashMap<>();
        for (Map.Entry<String, List<RechargeListItemBean>> entry : groups.entrySet()) {
            RechargeListItemBean header = new RechargeListItemBean();
            header.pinyin = entry.getKey();
            letterIndex.put(entry.getKey(), items.size());
            items.add(header);
            items.addAll(entry.getValue());
        }
    }
}
