package cn.prilafen.android.stages.model.virtual;

import java.io.Serializable;
import java.util.List;

public class RechargeRegularBean implements Serializable {
    public List<RegularExpressionItemBean> regularExpressions;
}
