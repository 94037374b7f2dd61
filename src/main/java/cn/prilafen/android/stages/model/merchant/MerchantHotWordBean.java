package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;

/**
 * 搜索热词：keyType 1 为搜索框的提示词，2 为高亮的热词
 */
public class MerchantHotWordBean implements Serializable {
    public int keyType;
    public String hotKeyword;
}
