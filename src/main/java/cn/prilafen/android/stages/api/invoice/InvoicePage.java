package cn.prilafen.android.stages.api.invoice;

import cn.prilafen.android.stages.config.H5Page;

/**
 * 选择发票页，%s 为已选发票 id（0 未选）
 */
public class InvoicePage {

    private static final H5Page PAGE = new H5Page("mall/invoice/select?invoiceId=%s");

    public static String getUrl() {
        return PAGE.getUrl();
    }
}
