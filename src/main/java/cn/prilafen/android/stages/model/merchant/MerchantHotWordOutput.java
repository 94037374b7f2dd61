package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;
import java.util.List;

public class MerchantHotWordOutput implements Serializable {
    public List<MerchantHotWordBean> hotWordList;
}
