package cn.prilafen.android.lib.base.customerservice.bean;

import java.io.Serializable;

/**
 * 客服会话附带的一项用户信息（key/value，type 为 crm_param 等，hidden 为 "true" 时不展示）
 */
public class LibServiceCrm implements Serializable {

    public String key;
    public String value;
    public String type;
    public String hidden;
}
