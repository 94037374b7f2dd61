package cn.prilafen.dnh.model.response;

import java.util.List;

/**
 * 某月账单的已还明细
 */
public class QueryPayedOutput {
    public List<QueryPayedDetailListBean> detailList;

    public static class QueryPayedDetailListBean {
        public String payTitle;
        public String payTime;
        public String payAmount;
    }
}
