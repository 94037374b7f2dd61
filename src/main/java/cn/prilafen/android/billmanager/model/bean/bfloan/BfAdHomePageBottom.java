package cn.prilafen.android.billmanager.model.bean.bfloan;

import java.io.Serializable;

public class BfAdHomePageBottom implements Serializable {
    public String imagePath;
    public String url;
}
