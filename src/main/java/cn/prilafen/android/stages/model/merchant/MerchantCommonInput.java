package cn.prilafen.android.stages.model.merchant;

public class MerchantCommonInput {
    public String merchantId;
}
