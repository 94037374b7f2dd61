package cn.prilafen.android.financialmarketlib.model.bean;

import java.io.Serializable;

/**
 * 常用工具
 */
public class MineToolsResponse implements Serializable {
    public java.util.List<UserCenterToolsBean> tools;
}
