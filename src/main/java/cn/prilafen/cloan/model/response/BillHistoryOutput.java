package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.MonthBillsInfo;

import java.util.List;
import java.util.Map;

/**
 * 历史账单，按年分组
 */
public class BillHistoryOutput {

    public int total;
    public Map<String, List<MonthBillsInfo>> map;
}
