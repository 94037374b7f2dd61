package cn.prilafen.android.billmanager.model.bank;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

/**
 * The banks offered for net-bank import when the server's list can't be had.
 */
public class BillTypeRegistry {

    private static final String[][] BANKS = {
            {"ICBC", "工商银行"}, {"CCB", "建设银行"}, {"ABC", "农业银行"}, {"BOC", "中国银行"},
            {"CMB", "招商银行"}, {"COMM", "交通银行"}, {"CITIC", "中信银行"}, {"CEB", "光大银行"},
            {"CMBC", "民生银行"}, {"SPDB", "浦发银行"}, {"CIB", "兴业银行"}, {"GDB", "广发银行"},
            {"PAB", "平安银行"}, {"HXB", "华夏银行"}
    };

    public static List<BillTypeBean> defaultBankTypes() {
        List<BillTypeBean> banks = new ArrayList<>();
        for (String[] bank : BANKS) {
            BillTypeBean bean = new BillTypeBean(0, bank[1], null);
            bean.abbr = bank[0];
            banks.add(bean);
        }
        return banks;
    }
}
