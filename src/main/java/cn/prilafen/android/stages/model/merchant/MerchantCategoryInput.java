package cn.prilafen.android.stages.model.merchant;

public class MerchantCategoryInput {
    public String merchantId;
}
