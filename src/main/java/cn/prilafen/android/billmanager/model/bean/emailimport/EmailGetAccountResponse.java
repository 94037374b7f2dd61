package cn.prilafen.android.billmanager.model.bean.emailimport;

import java.io.Serializable;

public class EmailGetAccountResponse implements Serializable {
}
