package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;

public class MerchantCollectionStatusOutput implements Serializable {
    public boolean favorite;
}
