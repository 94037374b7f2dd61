package cn.prilafen.android.cert.model;

/**
 * 卡号确认框的结果：用户改好的卡号，或要求重新扫描
 */
public class CertBankCardEditEvent {
    private final String cardNo;
    private final boolean redo;

    public CertBankCardEditEvent(String cardNo, boolean redo) {
        this.cardNo = cardNo;
        this.redo = redo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public boolean isRedo() {
        return redo;
    }
}
