package cn.prilafen.android.financialmarketlib.model.bean.request;

import java.io.Serializable;

/**
 * 保存设备信息
 */
public class ApiDeviceInfoSaveRequest implements Serializable {
    public String deviceId;
    public String deviceModel;
    public String osVersion;
}
