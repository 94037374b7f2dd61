package cn.prilafen.android.stages.bean;

import java.io.Serializable;

/**
 * 海外购的实名信息
 */
public class AuthInfoBean implements Serializable {
    public String realName;
    public String idCardNumber;
}
