package cn.prilafen.android.stages.model.merchant;

public class MerchantHomeInput {
    public String merchantId;
}
