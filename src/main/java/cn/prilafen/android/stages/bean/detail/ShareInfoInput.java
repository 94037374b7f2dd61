package cn.prilafen.android.stages.bean.detail;

import java.io.Serializable;
import java.util.List;

public class ShareInfoInput implements Serializable {
    public String productId;
}
