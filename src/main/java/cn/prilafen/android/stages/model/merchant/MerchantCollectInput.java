package cn.prilafen.android.stages.model.merchant;

public class MerchantCollectInput {
    public String merchantId;
    public String merchantName;
}
