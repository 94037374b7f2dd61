package cn.prilafen.dnh.model.viewmodel;

/**
 * 借款/还款记录一行的展示数据
 */
public class BillRecordViewModel {
    public final String bankLogo;
    public final String bankName;
    public final String billDate;
    public final String billAmount;
    public final int billStatus;
    public final String statusText;
    public final String colorStart;
    public final String colorEnd;

    public BillRecordViewModel(String bankLogo, String bankName, String billDate, String billAmount, int billStatus,
                               String statusText, String colorStart, String colorEnd) {
        this.bankLogo = bankLogo;
        this.bankName = bankName;
        this.billDate = billDate;
        this.billAmount = billAmount;
        this.billStatus = billStatus;
        this.statusText = statusText;
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
    }
}
