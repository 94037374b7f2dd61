package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class StagesDetailInput implements Serializable {
    public String productId;
}
