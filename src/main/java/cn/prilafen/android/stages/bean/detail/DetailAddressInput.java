package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class DetailAddressInput implements Serializable {
    public int level;
    public int parentId;

}
