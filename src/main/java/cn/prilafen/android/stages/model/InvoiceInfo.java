package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class InvoiceInfo implements Serializable {
    public long invoiceId;
    public String invoiceName;
    public String invoiceTitleName;
    public boolean isSelected;

    public InvoiceInfo() {
    }

    /**
     * 发票页返回的发票（null 为不开发票）
     */
    public InvoiceInfo(InvoiceBean bean) {
        if (bean != null) {
            invoiceId = bean.invoiceId;
            invoiceName = bean.invoiceName;
            invoiceTitleName = bean.invoiceTitleName;
            isSelected = true;
        }
    }
}
