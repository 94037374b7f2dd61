package cn.prilafen.dnh.model.response;

import cn.prilafen.dnh.model.beans.MonthBillsInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 历史账单：按年分组（键为年，保持接口给出的顺序）
 */
public class HistoryBillsOutput {
    public int total;
    public LinkedHashMap<String, List<MonthBillsInfo>> map;
}
