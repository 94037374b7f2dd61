package cn.prilafen.android.billmanager.model.bean.stage;

import java.io.Serializable;

public class StageBillListRequest implements Serializable {
}
