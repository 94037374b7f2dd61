package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class CertEntryBean implements Serializable {
    public boolean flag;
    public String idenUrl;
    public String imgUrl;
}
