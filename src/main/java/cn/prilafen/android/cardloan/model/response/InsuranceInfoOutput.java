package cn.prilafen.android.cardloan.model.response;

import java.util.List;

/**
 * 保险详情：逐行的名称与内容
 */
public class InsuranceInfoOutput {

    public List<Item> details;

    public static class Item {
        public String label;
        public String value;
    }
}
