package cn.prilafen.android.cert.model;

import java.io.Serializable;

/**
 * 路由 parameters 里的认证参数
 */
public class H5Param implements Serializable {
    public int bizCode;
    public int status;
    public int code;
    public boolean forceQuota;
    public String phoneNum;
    public boolean authOnce;
    public int showAuthList;
    public String callback;
    public boolean needCompareResult;
    public int authType;
    public boolean hideOtherAuthType;
}
