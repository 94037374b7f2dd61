package cn.prilafen.android.billmanager.model.bean;

/**
 * Carries the id of the one remind detail that a delete request targets.
 */
public class DeleteRemindRequestBean {

    public long remindDetailId;

    public DeleteRemindRequestBean(long remindDetailId) {
        this.remindDetailId = remindDetailId;
    }
}
