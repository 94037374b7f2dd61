package cn.prilafen.android.billmanager.model.bean.bld;

import java.io.Serializable;

public class BldHomePageResponseBean implements Serializable {
}
