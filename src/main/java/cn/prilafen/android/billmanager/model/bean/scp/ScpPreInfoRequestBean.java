package cn.prilafen.android.billmanager.model.bean.scp;

import java.io.Serializable;

public class ScpPreInfoRequestBean implements Serializable {
}
