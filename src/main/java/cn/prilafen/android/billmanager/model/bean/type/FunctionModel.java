package cn.prilafen.android.billmanager.model.bean.type;

import java.io.Serializable;

public class FunctionModel implements Serializable {
}
