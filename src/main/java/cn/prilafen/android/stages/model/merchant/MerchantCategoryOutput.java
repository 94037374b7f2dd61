package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;
import java.util.List;

public class MerchantCategoryOutput implements Serializable {
    public List<MerchantCategoryBean> productCateList;
}
