package cn.prilafen.android.billmanager.model.bean.response;

import java.io.Serializable;

public class ImportStatusResponse implements Serializable {
    /**
     * -1 超时，其余为导入状态
     */
    public int importStatus;
}
