package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * 一项资质认证：code 1 手机，2 银行卡，3 身份证，4 个人信息，5 芝麻分，7 公积金，9 账单；
 * authState 1 已认证，4 审核中，其余待认证
 */
public class CertItemBean implements Serializable {
    public String code;
    public String name;
    public String desc;
    public int authState;
}
