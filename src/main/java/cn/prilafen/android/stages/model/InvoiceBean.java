package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class InvoiceBean implements Serializable {
    public long invoiceId;
    public String invoiceName;
    public String invoiceTitleName;

}
