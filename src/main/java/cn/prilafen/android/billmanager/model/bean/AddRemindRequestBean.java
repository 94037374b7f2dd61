package cn.prilafen.android.billmanager.model.bean;

import java.io.Serializable;

public class AddRemindRequestBean implements Serializable {
    public long billId;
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
     * Copies every reminder field from remindInfo; a null remindInfo throws NullPointerException.
     * The default appMessageFlag of 1 is always replaced here.
     */
    public AddRemindRequestBean(RemindInfo remindInfo) {
        this.billId = remindInfo.billId;
        this.remindTime = remindInfo.remindTime;
        this.appMessageFlag = remindInfo.appMessageFlag;
        this.smsFlag = remindInfo.smsFlag;
        this.emailFlag = remindInfo.emailFlag;
        this.email = remindInfo.email;
        this.voiceFlag = remindInfo.voiceFlag;
        this.voicePhone = remindInfo.voicePhone;
    }
}
