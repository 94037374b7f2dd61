package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class BillOverviewRequestBean implements Serializable {
}
