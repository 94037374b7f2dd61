package cn.prilafen.android.billmanager.model.bean;

public class ChangeRemindRequestBean {
    public long remindDetailId;
    public String remindTime;
    public int appMessageFlag = 1;
    public int smsFlag;

    public int emailFlag;

    // 接收email地址
    public String email;

    public int voiceFlag;

    // 接收语音短信手机号码
    public String voicePhone;

    /**
     * Same copy as AddRemindRequestBean, but keyed by remindDetailId instead of billId. A null
     * remindInfo throws, and the default appMessageFlag is always replaced.
     */
    public ChangeRemindRequestBean(RemindInfo remindInfo) {
        this.remindDetailId = remindInfo.remindDetailId;
        this.remindTime = remindInfo.remindTime;
        this.appMessageFlag = remindInfo.appMessageFlag;
        this.smsFlag = remindInfo.smsFlag;
        this.emailFlag = remindInfo.emailFlag;
        this.email = remindInfo.email;
        this.voiceFlag = remindInfo.voiceFlag;
        this.voicePhone = remindInfo.voicePhone;
    }
}
