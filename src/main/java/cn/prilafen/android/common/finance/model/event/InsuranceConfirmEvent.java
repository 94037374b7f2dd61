package cn.prilafen.android.common.finance.model.event;

/**
 * Posted on the EventBus when the user answers the insurance confirm dialog: true for confirm,
 * false for cancel.
 */
public class InsuranceConfirmEvent {

    private final boolean confirmed;

    public InsuranceConfirmEvent(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
