package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;

public class MerchantCategoryBean implements Serializable {
    public String title;
    public String linkUrl;
}
