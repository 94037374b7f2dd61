package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * 交易状态：4 成功，2、5 失败，其余处理中
 */
public class TransactionStatusBean implements Serializable {
    public int status;
}
