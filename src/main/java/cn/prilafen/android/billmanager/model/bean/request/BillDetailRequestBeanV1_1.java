package cn.prilafen.android.billmanager.model.bean.request;

import java.io.Serializable;

public class BillDetailRequestBeanV1_1 implements Serializable {
}
